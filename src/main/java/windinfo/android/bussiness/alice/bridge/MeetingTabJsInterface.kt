/*
 * Adds meeting video window commands to the drawer tab interface. Open and close first check the
 * request JSON with LantaRaRequest, then dispatch lantaRa.open or lantaRa.close through the
 * inherited proxy on the UI thread. The Boolean tells the page whether the command was queued, and
 * any exception yields false.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.JavascriptInterface
import com.selmetix.log.log1.Logger
import app.lantara.LantaRaRequest

/**
 * 在 [DrawerTabJsInterface] 能力基础上，追加会议视频窗的打开/关闭。
 */
class MeetingTabJsInterface(menuBridge: AliceMenuBridge? = null) : DrawerTabJsInterface(null, null, menuBridge) {

    /**
     * 请求打开会议视频窗；请求不合法时返回 false。
     */
    @JavascriptInterface
    fun openLantaRaJson(json: String): Boolean {
        return try {
            if (!LantaRaRequest.isValidRequest(json)) {
                // The log shows the request's mode, or the fallback text when the JSON cannot be
                // parsed or has no mode.
                Logger.getInstance().writeLog(
                    "AliceLantaRa",
                    "openLantaRa 未受理 | mode=${LantaRaRequest.parseJson(json)?.getString("mode") ?: "参数不合法"}，H5 退回网页能力"
                )
                return false
            }
            dispatch("lantaRa.open", json, emptyMap())
            true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.MeetingTabJsInterface", e)
            false
        }
    }

    /**
     * 请求关闭会议视频窗；缺少请求 id 时返回 false。
     */
    @JavascriptInterface
    fun closeLantaRaJson(json: String): Boolean {
        return try {
            if (LantaRaRequest.getRequestId(json) == null) {
                return false
            }
            dispatch("lantaRa.close", json, emptyMap())
            true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.MeetingTabJsInterface", e)
            false
        }
    }
}
