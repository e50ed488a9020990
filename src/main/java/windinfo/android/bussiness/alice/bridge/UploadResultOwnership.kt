package windinfo.android.bussiness.alice.bridge

/**
 * Which FilePickerDelegate owns each upload key. UploadService posts its results to every
 * delegate; only the owner of the key acts on one. A key has at most one owner at a time.
 */
object UploadResultOwnership {

    enum class Kind { NATIVE, LINK }

    private class Claim(val owner: String, val kind: Kind)

    private val claims = HashMap<String, Claim>()

    /** False (and nothing changes) when the key is empty or already claimed. */
    @Synchronized
    fun claim(owner: String, uploadKey: String?, kind: Kind): Boolean {
        if (uploadKey.isNullOrEmpty() || claims.containsKey(uploadKey)) return false
        claims[uploadKey] = Claim(owner, kind)
        return true
    }

    /** The kind the owner claimed the key as, or null when it is not the owner's. */
    @Synchronized
    fun kindOf(owner: String, uploadKey: String?): Kind? =
        claims[uploadKey]?.takeIf { it.owner == owner }?.kind

    @Synchronized
    fun release(owner: String, uploadKey: String?) {
        if (claims[uploadKey]?.owner == owner) claims.remove(uploadKey)
    }

    @Synchronized
    fun releaseAll(owner: String) {
        claims.values.removeAll { it.owner == owner }
    }
}
