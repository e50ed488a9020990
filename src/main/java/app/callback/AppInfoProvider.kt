package app.callback

/**
 * Provider for common app metadata.
 */
interface AppInfoProvider {
    /**
     * Mobile number of the logged-in user.
     */
    fun getMobile(): String

    /**
     * Login name of the logged-in user.
     */
    fun getLoginName(): String

    /**
     * Whether the app is in debug mode.
     */
    fun isDebugMode(): Boolean

    /**
     * Link status of the server connection.
     */
    fun getLinkStatus(): String

    /**
     * Device identifier.
     */
    fun getDeviceId(): String
}
