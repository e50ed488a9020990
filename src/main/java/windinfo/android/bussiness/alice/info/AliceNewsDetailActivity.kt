/*
 * Shows a news page in a web view, and lets the user share it once the loaded page grants
 * permission through a JS bridge call. Sharing builds an image from a screenshot and a news QR
 * code, then opens a share preview. The login captured at creation, the URL passed in the intent
 * and the web view's current URL form the share context, and every step rechecks it.
 * pageGeneration is bumped on each page start and on destroy, and each async step compares it with
 * the generation it captured, so results from an earlier page are dropped. permissionGranted and
 * sharePending gate prepareShare, which runs at most one preparation at a time under a 45-second
 * timeout.
 */
package windinfo.android.bussiness.alice.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import app.resources.DrawableRes2

import com.selmetix.app.share.ShareChannelEnum
import com.selmetix.base.BaseInit
import com.selmetix.init.config.CommonValue
import com.selmetix.log.log1.Logger
import com.selmetix.shell.delegate.AnnotationDelegate
import com.selmetix.shell.jsintf.JSBridge
import com.selmetix.sky.ServerConfig2
import com.selmetix.sky.SkyProcessor
import com.selmetix.util.AppLanguageUtils

import app.common.ToastHelper

import share.impl.ShareUtils
import share.model.ShareParams
import share.qrcode.QRCodeMakeUtils

import app.share2.ShareHelper

import share.view.AbsSharePopupView
import share.view.SharePopupTypeEnum

import windinfo.android.bussiness.shell.ConfigSettingActivity

/**
 * Alice 新闻详情页，支持生成带二维码的分享图片
 */
class AliceNewsDetailActivity : ConfigSettingActivity() {

    /**
     * Async results are posted back through this main-looper handler before they touch page state,
     * and onDestroy clears it so pending timeouts and results are dropped.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 分享预览弹窗 */
    var sharePopup: AbsSharePopupView? = null

    /** 本页面使用的用户id，页面重新登录，需要重新打开。 */
    var userId = ""

    /** 本页面使用的用户token，页面重新登录，需要重新打开。 */
    var userToken = ""

    /**
     * Share URL handed over by launch; isShareContextValid requires the web view's current URL to
     * match it.
     */
    var commonUrl = ""
    /**
     * News id from the intent: onCreate checks it and closes the page if it is invalid, and
     * prepareShare turns it into the QR code.
     */
    var newsId = ""

    /** 记录分享动作绑定的页面跳转次数，过期回调不影响当前页面 */
    @Volatile
    var pageGeneration = 0

    /** 当前页面是否已允许分享，跳转后必须重新认领权限 */
    var permissionGranted = false

    /** 当前页面是否有一个分享准备流程正在执行 */
    var sharePending = false


    companion object {

        @JvmStatic
        fun launch(activity: Activity, request: AliceInfoProtocol.AliceNewsRequest) {
            try {
                // The URL is built from the configured server URL, the news id, the language flag,
                // the app version and the channel, which defaults to "original". If buildShareUrl
                // returns null, no activity is started.
                val shareUrl = AliceNewsShareProtocol.buildShareUrl(ServerConfig2.getInstance().getUrl(ServerConfig2.KEY_ALICE_NEWS), request.newsId(), AppLanguageUtils.isEnglishSetting(), BaseInit.config.getVersion(), CommonValue.appChannel ?: "original")
                        ?: return
                // onCreate reads the id and URL back under these same extra keys.
                activity.startActivity(Intent(activity, AliceNewsDetailActivity::class.java).putExtra("alice.news.id", request.newsId()).putExtra("stock_commom_url", shareUrl).putExtra("title", "新闻").putExtra("hassearchbtn", false).putExtra(CommonValue.StyleType.SKIN_KEY.toString(), CommonValue.StyleType.STYLE_WHITE.toString()))
            }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity\$Companion", t) }
        }
    }

    /** 只有完整的分享上下文才允许解锁按钮 */
    fun isShareContextValid(): Boolean {
        try {
            if (isFinishing || isDestroyed) {
                return false
            }
            // The check fails after a logout, or when the current id or token differ from those
            // captured in onCreate, so a page opened under one login cannot share under another.
            if (!SkyProcessor.isLoggedIn() || userId != SkyProcessor.getInstance().getUserId().toString() || userToken != SkyProcessor.getInstance().getUserToken()) {
                return false
            }
            // The web view must still show the launch URL, compared by
            // AliceNewsShareProtocol.isSameUrl.
            return AliceNewsShareProtocol.isSameUrl(webView?.url, commonUrl)
        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
        // Reached only after a throw was logged, and that case counts as an invalid context.
        return false
    }

    /** 记录从权限回传到打开分享预览的关键节点 */
    fun logShareStep(operation: String, result: String) {
        try {
            Logger.getInstance().writeLog("AliceNewsDetail", "新闻详情 | op=$operation, result=$result")
        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
    }

    /**
     * 生成新闻二维码和分享图片，成功后打开分享预览。
     * 同一时间只允许一个准备流程，45秒内未完成则提示超时。
     */
    fun prepareShare() {
        try {
            // There are three gates: a valid context, permission from the page's getNewsOpenStyle
            // call, and no preparation already running. A second tap while one is pending does
            // nothing.
            if (!isShareContextValid() || !permissionGranted || sharePending) {
                return
            }
            // The captured generation ties every later callback to this page load. Once
            // onPageStarted or onDestroy has incremented pageGeneration, those callbacks return
            // without acting.
            val currentGeneration = pageGeneration
            sharePending = true
            logShareStep("share", "preparing")
            // The timeout clears the flag and shows a toast only while this same page load still
            // has a preparation pending. If a result already finished it, or the page changed, it
            // does nothing.
            val timeoutRunnable = Runnable {
                try {
                    if (sharePending && currentGeneration == pageGeneration) {
                        sharePending = false
                        ToastHelper.showText("新闻分享准备超时，请重试")
                        logShareStep("share", "timeout")
                    }
                }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
            }
            // 45000 ms is 45 s. The QR failure, image result and synchronous-throw paths below
            // remove this runnable, so it fires only when none of them was reached in time.
            mainHandler.postDelayed(timeoutRunnable, 45000L)
            // The QR result is re-posted to mainHandler and every gate is rechecked there, because
            // the page, login or permission may have changed while the code was being made.
            QRCodeMakeUtils.createNewsQrCode(newsId) { bitmap ->
                try {
                    mainHandler.post {
                        try {
                            if (!isShareContextValid() || !permissionGranted || !sharePending || currentGeneration != pageGeneration) {
                                return@post
                            }
                            // A null bitmap ends this attempt: the timeout is cancelled and the
                            // pending flag is released, so the user can tap again.
                            if (bitmap == null) {
                                mainHandler.removeCallbacks(timeoutRunnable)
                                sharePending = false
                                ToastHelper.showText("新闻二维码生成失败，请重试")
                                logShareStep("share", "qrFailed")
                                return@post
                            }
                            // runCatching only catches a synchronous throw from captureScreenWithCode.
                            // Results delivered to its callback are handled inside.
                            val createImageSucceed = runCatching {
                                // The screenshot is combined with the QR bitmap, and the image
                                // path comes back through the callback, which again hops to
                                // mainHandler.
                                ShareUtils.captureScreenWithCode(this, false, bitmap) { imagePath ->
                                    try {
                                        mainHandler.post {
                                            try {
                                                // The timer is removed before the gate check, so
                                                // even a result that is then ignored cancels the
                                                // timeout of this preparation.
                                                mainHandler.removeCallbacks(timeoutRunnable)
                                                if (!isShareContextValid() || !permissionGranted || !sharePending || currentGeneration != pageGeneration) {
                                                    return@post
                                                }
                                                // The flag is released before the path check, so
                                                // both failure and success leave the page ready for
                                                // another share.
                                                sharePending = false
                                                // A null or empty path counts as a failed image.
                                                if (imagePath.isNullOrEmpty()) {
                                                    ToastHelper.showText("分享图片生成失败，请重试")
                                                    logShareStep("share", "imageFailed")
                                                    return@post
                                                }
                                                // The preview popup with the three listed channels
                                                // is kept in sharePopup, so that a page change or
                                                // destroy can dismiss it.
                                                sharePopup = ShareHelper.newShare(this)
                                                        .setPopupType(SharePopupTypeEnum.PREVIEW_PICTURE_POPUPVIEW)
                                                        .setChannels(ShareChannelEnum.SHARE_WECHAT, ShareChannelEnum.SHARE_WECHAT_MOMENTS, ShareChannelEnum.SHARE_ALBUM)
                                                        .setShareParams(ShareParams.Builder().setImagePath(imagePath).build())
                                                        .show(false)
                                                logShareStep("share", "previewOpened")
                                            }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
                                        }
                                    }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
                                }
                            }.isSuccess
                            // captureScreenWithCode threw, so the timeout is cancelled and the pending flag
                            // released right away.
                            if (!createImageSucceed) {
                                mainHandler.removeCallbacks(timeoutRunnable)
                                sharePending = false
                                ToastHelper.showText("分享图片生成失败，请重试")
                                logShareStep("share", "imageFailed")
                            }
                        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
                    }
                }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
            }
        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
    }

    /**
     * Adds a synchronous JS bridge action, getNewsOpenStyle, that the page calls to report whether
     * sharing is allowed. This is the only place the share button is set up.
     */
    override fun initDelegate() {
        try {
            super.initDelegate()
            webView.addDelegate(object : AnnotationDelegate() {

                @JSBridge(action = "getNewsOpenStyle", isSyncResult = true)
                fun openStyle(params: Map<String, String>): String? {
                    try {
                        val data = params["data"]
                        // 切回主线程，再用generation确认当前页面确实是触发授权的页面
                        val currentGeneration = pageGeneration
                        mainHandler.post {
                            try {
                                if (isShareContextValid() && currentGeneration == pageGeneration) {
                                    // Permission is reassessed on every call, so a later call can
                                    // revoke it. visible is then called with the inverse of the
                                    // result.
                                    permissionGranted = AliceNewsShareProtocol.isWindShare(data)
                                    visible(!permissionGranted)
                                    if (permissionGranted) {
                                        // 只在这里解锁分享按钮，分享由用户点击按钮触发
                                        rightImage(DrawableRes2.news_icon_share_b) { _ ->
                                            prepareShare()
                                        }
                                    }
                                    // Logged only when the posted check passed. A stale or invalid
                                    // page leaves the state as it was and writes no log.
                                    logShareStep("permission", if (permissionGranted) "allowed" else "denied")
                                }
                            }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity\$initDelegate\$1", t) }
                        }
                        // The empty string goes back to the page at once, before the posted check
                        // runs, so the page receives no verdict.
                        return ""
                    }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity\$initDelegate\$1", t) }
                    // null is returned only after a logged throw.
                    return null
                }
            })
        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // The login captured here is the one that isShareContextValid and onResume compare
            // against. A null token is stored as an empty string.
            userId = SkyProcessor.getInstance().getUserId().toString()
            userToken = SkyProcessor.getInstance().getUserToken() ?: ""
            newsId = intent.getStringExtra("alice.news.id") ?: ""
            commonUrl = intent.getStringExtra("stock_commom_url") ?: ""
            super.onCreate(savedInstanceState)
            // An invalid id or a missing login closes the page at once, and visible(true) is
            // skipped.
            if (!AliceInfoProtocol.isValidNewsId(newsId) || !SkyProcessor.isLoggedIn()) {
                finish()
                return
            }
            visible(true)
        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
    }

    override fun onDestroy() {
        try {
            // Raising the generation makes any in-flight callback drop out, and
            // removeCallbacksAndMessages(null) also clears the pending timeout and the queued
            // results.
            pageGeneration++
            mainHandler.removeCallbacksAndMessages(null)
            // Any open preview is dismissed and the reference is released before the base class
            // tears down.
            sharePopup?.dismiss()
            sharePopup = null
            super.onDestroy()
        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
    }

    override fun onResume() {
        try {
            super.onResume()
            // The page closes if the login changed while it was in the background. The isNotEmpty
            // check skips this when no id was recorded.
            if (userId.isNotEmpty() && (userId != SkyProcessor.getInstance().getUserId().toString() || userToken != SkyProcessor.getInstance().getUserToken())) {
                finish()
            }
        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
    }

    override fun onPageStarted(view: WebView?, url: String?) {
        try {
            // A new page load starts a fresh generation and revokes permission, so the new page
            // must call getNewsOpenStyle again before sharing. Any pending preparation and any
            // open preview are abandoned.
            pageGeneration++
            permissionGranted = false
            sharePending = false
            visible(true)
            sharePopup?.dismiss()
            sharePopup = null
        }  catch (t:Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsDetailActivity", t) }
    }
}
