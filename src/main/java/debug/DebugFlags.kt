package debug

import env.ServerEnvironment

/**
 * 调试相关的开关。
 */
object DebugFlags {
    /**
     * True while the app is pointed at the test servers.
     */
    fun isTestEnvironment(): Boolean = ServerEnvironment.current() == ServerEnvironment.TEST
}
