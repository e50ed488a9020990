package app.callback

/**
 * Provider for common app metadata.
 */
interface AppInfoProvider {
    /**
     * App identifier.
     */
    fun getAppId(): String

    /**
     * App version string.
     */
    fun getAppVersion(): String

    /**
     * Whether the app is in debug mode.
     */
    fun isDebugBuild(): Boolean

    /**
     * Channel name.
     */
    fun getChannel(): String

    /**
     * Device identifier.
     */
    fun getDeviceId(): String
}
