/*
 * Exposes to the page a synchronous JavaScript call that returns a fixed file-chooser capability
 * declaration as compact JSON, or an empty object once disable has been called.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.JavascriptInterface
import com.selmetix.log.log1.Logger

/**
 * Alice H5 文件选择能力桥：向页面同步暴露文件选择能力声明。
 *
 * [getCapabilities] 由页面同步调用，只描述文件选择能力与文件投递形态，不参与文件选择流程。
 */
class WebFileChooserCapabilities {

    companion object {
        private const val CAPABILITIES = """
            {
              "protocol": "alice-file-chooser",
              "version": 1,
              "delivery": "file-input",
              "multiple": true,
              "accept": true,
              "capture": true
            }
        """
    }

    /** 能力开关；false 时仍保留桥对象但返回空对象，便于页面快速判断不支持。 */
    @Volatile
    private var enabled = true

    /**
     * Nothing in this class sets enabled back to true, so disabling is permanent for this
     * instance.
     */
    fun disable() = runCatching {
        enabled = false
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserCapabilities", e)
    }

    /** 同步返回文件选择能力声明（紧凑 JSON）。 */
    @JavascriptInterface
    fun getCapabilities(): String? = runCatching {
        // Stripping every space is lossless only because no key or value in CAPABILITIES contains
        // one. For example, "protocol": "alice-file-chooser" becomes
        // "protocol":"alice-file-chooser".
        if (enabled) CAPABILITIES.trimIndent().replace(" ", "").replace("\n", "")
        else "{}"
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserCapabilities", e)
        null
    }
}
