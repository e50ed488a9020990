/*
 * Models where an entry should navigate: to a direct URL, to shared files or text, or to one of
 * several payload-free outcomes held as singletons. Covariant out T lets the Nothing-typed objects
 * serve as a NavTarget of any type.
 */
package windinfo.android.bussiness.alice.entry

/**
 * Alice 入口的导航目标。
 */
sealed class NavTarget<out T> {

    /** 直接打开 Alice 的地址，附带拒绝原因。*/
    data class DirectAlice(val url: String, val rejectReason: String?) : NavTarget<Nothing>()

    /** 分享的单个文件。*/
    data class SharedFile<T : Any>(val uri: T) : NavTarget<T>()

    /** 分享的多个文件及文本。*/
    data class SharedContent<T>(val files: List<T>, val text: String?) : NavTarget<T>()

    object NoneTarget : NavTarget<Nothing>()

    object BackTarget : NavTarget<Nothing>()

    /** 已登录且没有直达目标：交给跳转缓存处理。*/
    object JumpCacheTarget : NavTarget<Nothing>()

    object ExitTarget : NavTarget<Nothing>()
}
