/*
 * Sends a mini-program card to WeChat through ShareHelper and reports a SendOutcome to callback on
 * the UI thread. send first checks that an application context exists and that the WeChat package
 * is installed, and reports Unavailable if either check fails. Otherwise it maps the listener's
 * success, cancel and failure callbacks to outcomes. Each report goes through postOnMain and
 * runSafely, so exceptions from the context provider, the install check, the share call or the
 * caller's callback are caught and logged instead of thrown.
 */
package windinfo.android.bussiness.alice.share

import android.app.Application
import android.content.Context
import core.AppHolder
import com.selmetix.log.log1.Logger
import app.common.ThreadHelper
import share.model.MiniProgramShareModel
import com.selmetix.app.share.ShareChannelEnum as ShareTypeEnum
import share.model.ShareListener
import share.impl.ShareHelper

/**
 * 把小程序卡片经 `ShareHelper` 发往微信的 [ShareGateway] 实现：
 * 未安装微信时返回 [SendOutcome.Unavailable]，
 * 结果经 [ShareListener] 映射成通用 [SendOutcome] 并经 `ThreadHelper` 回调。
 */
class ShareHelperMiniProgramGateway(
    private val appContextProvider: () -> Context? = { currentApplication() }
) : ShareGateway {

    override fun send(card: MiniProgramShareModel, callback: (SendOutcome) -> Unit) {
        // A provider that throws is treated the same as one that returns null.
        val appContext = runCatching { appContextProvider() }.getOrNull()
        val wechatInstalled = appContext != null &&
            runCatching { ShareHelper.isAppInstalled(appContext, "com.tencent.mm") }.getOrDefault(false)
        if (!wechatInstalled) {
            postOnMain { runSafely { callback(SendOutcome.Unavailable) } }
            return
        }
        try {
            ShareHelper.shareMiniProgramToWeChat(card, object : ShareListener {
                override fun onSuccess(shareType: ShareTypeEnum) {
                    postOnMain { runSafely(LISTENER_TAG) { callback(SendOutcome.Succeeded) } }
                }

                override fun onCancel(shareType: ShareTypeEnum) {
                    postOnMain { runSafely(LISTENER_TAG) { callback(SendOutcome.Cancelled) } }
                }

                // A null errorCode becomes "unknown"; errorMessage is not passed on.
                override fun onShareFailed(errorCode: String?, errorMessage: String?, shareType: ShareTypeEnum) {
                    // 原样透传错误码，缺省时为 "unknown"
                    postOnMain { runSafely(LISTENER_TAG) { callback(SendOutcome.Failed(errorCode ?: "unknown")) } }
                }
            })
        } catch (t: Throwable) {
            // Only a synchronous throw from shareMiniProgramToWeChat reaches this branch; listener
            // results arrive separately.
            postOnMain { runSafely { callback(SendOutcome.Failed("exception")) } }
        }
    }

    private fun postOnMain(block: () -> Unit) {
        try {
            // The block is wrapped again here. An exception from the caller's callback is logged
            // under the inner block's tag, and one from runOnUiThread itself under TAG.
            ThreadHelper.runOnUiThread { runSafely(TAG, block) }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    /** 执行 block，吞掉并记录其抛出的异常。 */
    private fun runSafely(tag: String = TAG, block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(tag, t)
        }
    }

    private companion object {
        const val TAG = "windinfo.android.bussiness.alice.share.ShareHelperMiniProgramGateway"
        /**
         * Separate log tag for failures inside the listener callbacks.
         */
        const val LISTENER_TAG = "windinfo.android.bussiness.alice.share.ShareHelperMiniProgramGateway\$send\$2"

        /**
         * Any exception while reading AppHolder.application is logged and turned into null, which
         * send then reports as Unavailable.
         */
        fun currentApplication(): Application? = try {
            AppHolder.application
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
            null
        }
    }
}
