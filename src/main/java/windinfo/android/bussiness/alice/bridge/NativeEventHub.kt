/*
 * Routes calls into JavaScript through per-tab JsCallers keyed by tab id. Direct events and
 * callbacks go to a single tab. CrossTabEvent and SharedStateChangedEvent messages, received on
 * the main thread, go out to every registered tab except their source. Failures are logged, and
 * the Boolean methods report them as false.
 */
package windinfo.android.bussiness.alice.bridge

import com.selmetix.log.log1.Logger
import com.selmetix.messagechannel.processor.Receiver
import com.selmetix.messagechannel.util.ThreadType

class NativeEventHub {
    /**
     * Insertion-ordered, so fan-out visits tabs in the order they were registered; registering an
     * existing tab id replaces its caller.
     */
    private val callers = linkedMapOf<String, JsCaller>()

    fun dispatchNativeEvent(tabId: String, name: String, data: Any?): Boolean = runCatching {
        // True only if the tab is registered and callFunction returns true; an unknown tab id
        // gives false.
        callers[tabId]?.callFunction("onNativeEvent", name, data) == true
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(NativeEventHub::class.java.name, error)
        false
    }

    fun invokeCallback(tabId: String, callback: String, requestId: String, data: Any?): Boolean = runCatching {
        callers[tabId]?.callFunction(callback, requestId, data) == true
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(NativeEventHub::class.java.name, error)
        false
    }

    fun register(tabId: String, caller: JsCaller) {
        runCatching { callers[tabId] = caller }
            .onFailure { error -> Logger.getInstance().tryCatchLog(NativeEventHub::class.java.name, error) }
    }

    fun unregister(tabId: String) {
        runCatching { callers.remove(tabId) }
            .onFailure { error -> Logger.getInstance().tryCatchLog(NativeEventHub::class.java.name, error) }
    }

    @Receiver(threadType = ThreadType.MAIN)
    fun onCrossTabEvent(event: CrossTabEvent?) {
        if (event == null) return
        runCatching {
            val sourceTabId = event.sourceTabId
            // Forward to every registered tab except the one that raised the event.
            callers.entries.toList().forEach { (tabId, caller) ->
                if (tabId != sourceTabId) {
                    caller.callFunction("onNativeEvent", event.name, event.data)
                }
            }
        }.onFailure { error ->
            Logger.getInstance().tryCatchLog(NativeEventHub::class.java.name, error)
        }
    }

    @Receiver(threadType = ThreadType.MAIN)
    fun onSharedStateChanged(event: SharedStateChangedEvent?) {
        if (event == null) return
        runCatching {
            val sourceTabId = event.sourceTabId
            callers.entries.toList().forEach { (tabId, caller) ->
                if (tabId != sourceTabId) {
                    // Only the module and key are forwarded, not the new value.
                    caller.callFunction("onSharedStateChanged", event.module, event.key)
                }
            }
        }.onFailure { error ->
            Logger.getInstance().tryCatchLog(NativeEventHub::class.java.name, error)
        }
    }
}
