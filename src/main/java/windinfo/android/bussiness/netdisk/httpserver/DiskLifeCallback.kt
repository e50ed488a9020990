/*
 * Wraps a DiskErrorCallback so that results stop reaching it once the owning lifecycle is
 * destroyed. call and onError forward to the wrapped callback while it is set. onRelease runs on
 * ON_DESTROY and clears both references. After that, any result just runs onRelease again and is
 * dropped. The constructor only stores the two arguments.
 */
package windinfo.android.bussiness.netdisk.httpserver

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selmetix.log.log1.Logger

class DiskLifeCallback<T>(lifecycle: Lifecycle?, callback: DiskErrorCallback<T>?) : DiskErrorCallback<T>, LifecycleObserver {
    @JvmField
    var callback: DiskErrorCallback<T>? = null

    @JvmField
    var lifecycle: Lifecycle? = null
    /**
     * A null callback here means it was released or never given, so the error is dropped.
     */
    override fun onError(code: Int, msg: String?) {
        try {
            if (callback != null) {
                callback!!.onError(code, msg)
            } else {
                onRelease()
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskLifeCallback", throwable)
        }
    }

    override fun call(t: T) {
        try {
            if (callback != null) {
                callback!!.call(t)
            } else {
                onRelease()
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskLifeCallback", throwable)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onRelease() {
        try {
            callback = null
            lifecycle = null
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskLifeCallback", throwable)
        }
    }

    init {
        this.lifecycle = lifecycle
        this.callback = callback
    }
}
