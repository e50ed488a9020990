package update.log

/**
 * Where the patch manager's log lines go.
 */
interface TinkerLogger {
    fun log(tag: String, message: String)
}
