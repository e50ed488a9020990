package windinfo.android.bussiness.alice.bridge

import android.webkit.ValueCallback

/**
 * Forwards a value to the page's callback. WebFileChooserClient wraps each request's callback in a
 * new instance, so a pending request is told apart by identity even when the page passes the same
 * callback object again.
 */
class ValueCallbackWrapper<T>(private val target: ValueCallback<T>) {
    fun deliver(value: T) = target.onReceiveValue(value)
}
