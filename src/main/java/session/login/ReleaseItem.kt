package session.login

/**
 * The logger of the session login steps.
 */
object ReleaseItem {
    @JvmField
    val logger = AppLog
}
