/*
 * Routes a WebView file-chooser request to WebMediaPicker: it drops any earlier callback,
 * registers the new one as pending, and shows the chooser dialog over the top activity.
 */
package web.chooser

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.blankj.utilcode.util.ActivityUtils

import app.filepicker.WebMediaPicker

object FileChooserHandler {

    // 显示文件选择器
    fun onShowFileChooser(
        webView: WebView?,
        valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        val picker = WebMediaPicker
        picker.clearUrisCallback()
        picker.setPendingUrisCallback(valueCallback)
        val current = ActivityUtils.getTopActivity()
        picker.showChooserDialog(current, fileChooserParams, null, valueCallback)
        // Returning true tells WebView the request is handled, so valueCallback must later be
        // invoked by the picker.
        return true
    }
}
