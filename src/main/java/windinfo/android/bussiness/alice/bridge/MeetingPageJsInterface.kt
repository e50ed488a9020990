/*
 * Gives a standalone meeting page the video window commands by wrapping a private
 * MeetingTabJsInterface and delegating open and close to it.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.JavascriptInterface
import com.selmetix.shell.handler.ReactHandler

/**
 * 会议独立页面专属 JS 接口。
 *
 * 继承 [AlicePageJsInterface]，额外转发会议视频窗的打开/关闭命令。
 */
class MeetingPageJsInterface(menuBridge: AliceMenuBridge?) : AlicePageJsInterface(null, null, menuBridge) {

    private val videoBridge = MeetingTabJsInterface()

    /**
     * 请求打开会议视频窗。
     */
    @JavascriptInterface
    fun openLantaRaJson(json: String): Boolean {
        return videoBridge.openLantaRaJson(json)
    }

    /**
     * 请求关闭会议视频窗。
     */
    @JavascriptInterface
    fun closeLantaRaJson(json: String): Boolean {
        return videoBridge.closeLantaRaJson(json)
    }

    override fun setShellProxy(converter: ReactHandler) {
        super.setShellProxy(converter)
        // Without this forward the wrapped bridge has no proxy, so its dispatches do nothing while
        // still returning true.
        videoBridge.setShellProxy(converter)
    }
}
