/*
 * Exposes methods to a verification web page's JavaScript. It reports the current theme and
 * language, answers session requests, and turns the page's pass, quit and close events into
 * callback results. A pass stores the page's result in the second slot of verifyCondition and
 * delivers that same pair object.
 */
package com.selmetix.login.ui.verify

import android.webkit.JavascriptInterface
import app.pair.TextPair
import callback.ValueCallback2
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.init.iface.IData
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.sky.SkyProcessor
import language.AppLanguage

class WebViewJavascriptInterface(var callback: ValueCallback2<TextPair>? , private val verifyCondition: TextPair):
    IData {
    
    @JavascriptInterface
    fun getskin():String{
        return if (ThemeConfig.isLightTheme()) "white" else "black"
    }
    
    @JavascriptInterface
    fun localLanguage():String{
        return if(AppLanguage.isEnglish()) "en" else "cn"
    }
    
    @JavascriptInterface
    fun onMachineCheckQuit() {
        // Bridge methods run off the main thread, so callback results are posted to the UI thread.
        ThreadUtils.runOnUiThread {
            callback?.onError(-1 , "")
        }
    }
    
    @JavascriptInterface
    fun onMachineCheckPass(result: String?) {
        if (result != null) {
            ThreadUtils.runOnUiThread {
                verifyCondition.second = result
                callback?.call(verifyCondition)
            }
        } else {
            // A pass without a result is reported like a quit, but it runs on the calling thread.
            callback?.onError(-1 , "")
        }
    }
    
    @JavascriptInterface
    fun closeWebview(){
        ThreadUtils.runOnUiThread {
            callback?.onError(-1 , "")
        }
    }

    // 页面请求会话ID或用户信息时调用；同时包含两者时返回用户信息
    @JavascriptInterface
    fun shellreq(jsonData: String?): String? {
        // Stays null when jsonData is null or names neither request.
        var result: String? = null
        if (jsonData != null) {
            if (jsonData.contains("getsessionid")) {
                result = SkyProcessor.getInstance().getCurrentToken()
            }
            if (jsonData.contains("getuserinfo")) {
                // 返回空的用户信息
                result = "{}"
            }
        }
        return result
    }
}
