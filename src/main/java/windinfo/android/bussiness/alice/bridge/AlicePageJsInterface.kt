/*
 * Exposes Alice page, tab, menu and proxy operations to WebView JavaScript. Each call delegates to
 * a PageHandle bound at runtime, to the optional AliceMenuBridge, or to AliceApiProxyInterceptor.
 * Until bindPageBridge supplies a handle, page calls return their fallback: false, an empty token
 * or an empty tab protocol. Opening a menu item goes to the page handle when one is bound and to
 * the menu bridge otherwise. Every delegating method catches any Throwable, logs it and returns
 * false or null, so exceptions do not reach the JavaScript caller.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.JavascriptInterface
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.navigation.PageHandle
import windinfo.android.bussiness.alicechat.AliceImChatInputMenu
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface
import windinfo.android.bussiness.alicechat.UrlTagListener
import windinfo.android.h5.proxy.AliceApiProxyInterceptor

/**
 * WebView bridge that forwards Alice page, tab and menu calls to the bound page bridge or menu bridge.
 */
open class AlicePageJsInterface @JvmOverloads constructor(
    inputMenu: AliceImChatInputMenu?,
    listener: UrlTagListener? = null,
    private val menuBridge: AliceMenuBridge? = null
) : ConfigSettingsJsInterface(inputMenu, listener) {

    /**
     * Volatile so that calls arriving on the WebView's JavaScript bridge thread see a handle bound
     * from another thread.
     */
    @Volatile
    private var pageBridge: PageHandle? = null

    /**
     * Passing null unbinds the handle and returns page calls to their fallbacks.
     */
    fun bindPageBridge(bridge: PageHandle?) {
        try {
            pageBridge = bridge
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
        }
    }

    /**
     * Returns an empty string when no handle is bound or the handle gives null. Null means an
     * exception was caught.
     */
    @JavascriptInterface
    fun getAliceDocumentToken(): String? {
        try {
            return pageBridge?.getDocumentToken() ?: ""
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return null
        }
    }

    /**
     * A fixed tag, unlike getAliceTabProtocol, which reports it only while a page handle is bound.
     */
    @JavascriptInterface
    fun getAlicePageProtocol(): String {
        return "android-json-v1"
    }

    /**
     * requestJson is forwarded unparsed. Returns false when no handle is bound.
     */
    @JavascriptInterface
    fun openAlicePage(requestJson: String): Boolean {
        try {
            return pageBridge?.open(requestJson) ?: false
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog(
                    "windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    /**
     * True only when a handle is bound and reports ready; comparing with == true turns the unbound
     * case into false.
     */
    @JavascriptInterface
    fun isAliceIndependentPage(): Boolean {
        try {
            return pageBridge?.isReady() == true
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    @JavascriptInterface
    fun closeAlicePage(): Boolean {
        try {
            return pageBridge?.close() ?: false
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    @JavascriptInterface
    fun backAlicePage(): Boolean {
        try {
            return pageBridge?.goBack() ?: false
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    @JavascriptInterface
    fun postEvent(requestJson: String): Boolean {
        try {
            return pageBridge?.postEvent(requestJson) ?: false
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    @JavascriptInterface
    fun setTabBadge(requestJson: String): Boolean {
        try {
            return pageBridge?.setTabBadge(requestJson) ?: false
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    /**
     * A null array returns false before the handle is reached. Otherwise the codes are copied into
     * a list and index is passed through as given.
     */
    @JavascriptInterface
    fun openStockDetail(windCodes: Array<String>?, index: Int): Boolean {
        try {
            return pageBridge?.openStockDetail(windCodes?.toList() ?: return false, index) ?: false
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    /**
     * Overload for callers that omit the index; it opens at position 0.
     */
    @JavascriptInterface
    fun openStockDetail(windCodes: Array<String>?): Boolean {
        try {
            return openStockDetail(windCodes, 0)
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    /**
     * The order comes from the menu bridge alone. With no menu bridge, JavaScript receives the
     * empty JSON array "[]".
     */
    @JavascriptInterface
    fun getAliceMenuOrder(requestJson: String): String? {
        try {
            return menuBridge?.getAliceMenuOrder() ?: "[]"
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return null
        }
    }

    /**
     * Returns whatever string the menu bridge reports, or "error" when there is no menu bridge.
     * Null signals a caught exception.
     */
    @JavascriptInterface
    fun setAliceMenuOrder(requestJson: String): String? {
        try {
            return menuBridge?.setAliceMenuOrder(requestJson) ?: "error"
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return null
        }
    }

    /**
     * When a page handle is bound, it alone decides, and its Boolean is mapped to "ok" or "error".
     * The menu bridge is consulted only when no handle is bound. For example, a bound handle
     * returning false gives "error" even if a menu bridge exists.
     */
    @JavascriptInterface
    fun openAliceMenuItem(requestJson: String): String? {
        try {
            if (pageBridge != null) {
                // pageBridge is read again here. If it is unbound between the check and the call,
                // the safe call yields null and the result is "error".
                return if (pageBridge?.openMenu(requestJson) == true) "ok" else "error"
            }
            return menuBridge?.openAliceMenuItem(requestJson) ?: "error"
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return null
        }
    }

    @JavascriptInterface
    fun openAliceAssistantTab(requestJson: String): Boolean {
        try {
            return pageBridge?.openAssistant(requestJson) ?: false
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    /**
     * Forwards to the handle's setMeetingCache. An unbound handle or a null result both give
     * false.
     */
    @JavascriptInterface
    fun invalidateAliceMeetingCache(requestJson: String): Boolean {
        try {
            return pageBridge?.setMeetingCache(requestJson) == true
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    /**
     * Lets JavaScript detect a bound page handle: returns "android-json-v1" while one is bound and
     * an empty string otherwise.
     */
    @JavascriptInterface
    fun getAliceTabProtocol(): String? {
        try {
            return if (pageBridge != null) "android-json-v1" else ""
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return null
        }
    }

    /**
     * Stores a response body produced in JavaScript with AliceApiProxyInterceptor under requestId,
     * with no content type. The result reports whether the interceptor accepted it.
     */
    @JavascriptInterface
    fun aliceProxyBody(requestId: String, body: String): Boolean {
        try {
            return AliceApiProxyInterceptor.storeResponse(requestId, body, null)
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }

    /**
     * Same as the two-argument form, but forwards contentType, which may be null.
     */
    @JavascriptInterface
    fun aliceProxyBody(requestId: String, body: String, contentType: String?): Boolean {
        try {
            return AliceApiProxyInterceptor.storeResponse(requestId, body, contentType)
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.bridge.AlicePageJsInterface", th)
            return false
        }
    }
}
