/*
 * Tracks which object owns share-image fullscreen and calls onChanged only when ownership starts
 * or ends; a second owner taking over emits nothing, and only the current owner, compared by
 * identity, can hide.
 */
package windinfo.android.bussiness.alice.page

/** 分享图片全屏的进入和退出由同一个持有者负责。 */
internal class AliceShareFullscreenState(
    private val onChanged: (Boolean) -> Unit
) {
    private var owner: Any? = null

    val isOwned: Boolean get() = owner != null

    fun setFullscreenOwner(source: Any?, visible: Boolean) {
        if (visible) {
            val wasOwned = isOwned
            owner = source
            if (!wasOwned) onChanged(true)
        } else if (owner === source) {
            releaseOwner()
        }
    }

    fun releaseOwner() {
        if (!isOwned) return
        owner = null
        onChanged(false)
    }
}
