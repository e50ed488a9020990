package update.tinker

/**
 * The patch manager's log: lines go to TinkerManager's logger (kept in memory until flushed, then
 * to BravoFen).
 */
object TinkerLog {
    @JvmStatic
    fun log(tag: String, message: String) = TinkerManager.tinkerLogger.log(tag, message)
}
