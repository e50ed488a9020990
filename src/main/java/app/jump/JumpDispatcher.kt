/*
 * Routes an incoming launch Bundle to one of several JumpHandler objects. Each handler pairs a
 * canHandle key test with a handle action, which either navigates through RouteJumper or starts
 * IndexActivity with shared content. dispatch walks the handlers list in order and runs only the
 * first handler whose canHandle accepts the bundle. The try methods each test and run a single
 * handler, ignoring that order. Each handle force-unwraps the keys its canHandle tested, so handle
 * must only run after canHandle returned true for the same bundle.
 */
package app.jump

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import app.resources.StringIds

import app.common.ToastHelper

import app.jump.PushTracker

import com.alibaba.android.arouter.facade.Postcard
import com.selmetix.log.log1.Logger

import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.share.AliceExternalShareHelper

/**
 * 跳转分发器，按优先级匹配 [JumpHandler]。
 *
 * 全局 handler 列表（按匹配顺序）：
 * 1. [weixinHandler] — 微信入口
 * 2. [shortcutHandler] — 快捷方式入口
 * 3. [fileShareHandler] — 外部文件分享
 * 4. [widgetHandler] — 桌面插件
 *
 * 使用方式：
 * - 全局分发：[dispatch]
 * - 单独分发：[tryWeixin]、[tryShortcut] 等
 */
object JumpDispatcher {

    // ---- 全局可复用单例 ----

    val weixinHandler: JumpHandler = object : JumpHandler {
        // Hands the whole incoming bundle to the postcard as its extras, so the detail page sees
        // every push key.
        private fun applyNewsExtras(bundle: Bundle, postcard: Postcard) {
            postcard.with(bundle)
        }

        // The code goes to PushTracker as a one-element array before the full bundle and a fixed
        // position of 0 are put on the postcard.
        private fun applySpeedExtras(speedCode: String, bundle: Bundle, postcard: Postcard) {
            PushTracker.getInstance().record(arrayOf(speedCode))
            postcard.with(bundle)
            postcard.withInt("position", 0)
        }

        // Builds a title|url string from the split parts. A single part such as "Talk" gives
        // "Talk|", and three parts "a|b|c" keep only "a|b". Index 0 always exists because
        // Regex.split returns at least one element, even for an empty string.
        private fun applyMeetingExtras(meetingParts: Array<String>, postcard: Postcard) {
            if (meetingParts.size < 2) {
                postcard.withString("MeetingTitleAndUrl", meetingParts[0] + "|")
            } else {
                postcard.withString("MeetingTitleAndUrl", meetingParts[0] + "|" + meetingParts[1])
            }
        }

        // Any one of five string keys claims the bundle. The value only has to be non-null, so an
        // empty string still matches.
        override fun canHandle(bundle: Bundle): Boolean {
            return bundle.getString("weixinclick_news") != null ||
                bundle.getString("weixinclick_speed") != null ||
                bundle.getString("weixin_newstock") != null ||
                bundle.getString("WEIXIN_OFFLINEMEETING") != null ||
                bundle.getString("wei_xin_function_jump") != null
        }

        override fun handle(activity: Activity, bundle: Bundle) {
            Logger.getInstance().writeLog("push", "jump wxIntent")
            // Branches run in this order, not in the canHandle order. A bundle carrying both
            // weixinclick_news and weixinclick_speed therefore opens the news detail page.
            when {
                bundle.getString("wei_xin_function_jump") != null -> {
                    FunctionJumper.jumpToFunction(activity, bundle.getString("wei_xin_function_jump"))
                }
                bundle.getString("weixinclick_news") != null -> {
                    RouteJumper.pathRoute("/Info/info_detail_extend") { postcard ->
                        applyNewsExtras(bundle, postcard)
                    }.withOpenType("weixin").navigate(activity)
                }
                bundle.getString("weixinclick_speed") != null -> {
                    val speed = bundle.getString("weixinclick_speed")
                    // Keeps the text before the first pipe: "ABC|extra" yields "ABC", and a value
                    // without a pipe is used whole. The !! relies on canHandle having matched this
                    // key.
                    val speedCode = Regex("\\|").split(speed!!, 0)[0]
                    RouteJumper.pathRoute("/F5Adapter/f5detail") { postcard ->
                        applySpeedExtras(speedCode, bundle, postcard)
                    }.skipInterceptor().navigate(activity)
                }
                bundle.getString("WEIXIN_OFFLINEMEETING") != null -> {
                    val meeting = bundle.getString("WEIXIN_OFFLINEMEETING")
                    // The character class matches a literal pipe, just like the escaped pattern
                    // used for the speed code above.
                    val meetingParts = Regex("[|]").split(meeting!!, 0).toTypedArray()
                    RouteJumper.pathRoute("/windinfo/offlineMeeting") { postcard ->
                        applyMeetingExtras(meetingParts, postcard)
                    }.withOpenType("weixin").skipInterceptor().navigate(activity)
                }
            }
        }
    }

    val shortcutHandler: JumpHandler = object : JumpHandler {
        private fun applyFunctionName(title: String?, postcard: Postcard) {
            postcard.withString("function_name", title)
        }

        override fun canHandle(bundle: Bundle): Boolean {
            // handle force-unwraps this same key, so it is only safe to call once this check has
            // passed.
            return bundle.getString("adfAppeltFuncitonId") != null
        }

        override fun handle(activity: Activity, bundle: Bundle) {
            Logger.getInstance().writeLog("push", "jump shortcutPage")
            // The title is optional and is passed through as function_name even when it is null.
            val title = bundle.getString("adfAppeltTitleKey")
            val functionId = bundle.getString("adfAppeltFuncitonId")
            RouteJumper.functionRoute(functionId!!) { postcard ->
                applyFunctionName(title, postcard)
            }.navigate(activity)
        }
    }

    val fileShareHandler: JumpHandler = object : JumpHandler {
        override fun canHandle(bundle: Bundle): Boolean {
            // Either the disk stream flag or a SEND action marks the bundle as a share. handle
            // then asks AliceExternalShareHelper for the URI, file list and text it holds.
            return bundle.getBoolean("FILE_EXTRA_STREAM_DISK") ||
                "android.intent.action.SEND" == bundle.getString("jump_action")
        }

        override fun handle(activity: Activity, bundle: Bundle) {
            val shareUri: Uri? = AliceExternalShareHelper.run { bundle.getShareUri() }
            val shareFiles: List<Uri> = AliceExternalShareHelper.run { bundle.getShareFiles() }.orEmpty()
            val shareText: String? = AliceExternalShareHelper.run { bundle.getShareText() }
            // A share is rejected only when there are no files and the text is null or blank.
            // Text-only shares and file shares without text both go ahead.
            if (shareFiles.isEmpty() && shareText.isNullOrBlank()) {
                // With no recorded reason, fileUriMissingAfterPrepare is used. Only
                // unsupportedFileType picks the unsupported-type toast; every other reason shows
                // the unreadable-file message.
                val reason = AliceExternalShareHelper.run { bundle.getRejectReason() } ?: "fileUriMissingAfterPrepare"
                ToastHelper.showResId(
                    if (reason == "unsupportedFileType") StringIds.disk_upload_unsupport
                    else StringIds.external_share_file_unreadable
                )
                Logger.getInstance().writeLog("push", "外部文件分享路由已拒绝 | biz=ExternalFileShare, result=routeRejected, reason=$reason")
                return
            }
            Logger.getInstance().writeLog(
                "push",
                "外部分享路由已下发 | biz=ExternalFileShare, result=routeDispatched, count=${shareFiles.size}, hasText=${shareText != null}",
            )
            val intent = Intent(activity, IndexActivity::class.java)
            // The single URI, the file list and the text travel as separate extras, and FROM_SHARE
            // marks the intent as coming from a share.
            intent.putExtra("SHARE_FILE_URI", shareUri)
            intent.putParcelableArrayListExtra(
                "ALICE_SHARE_FILES",
                ArrayList<Uri>(shareFiles),
            )
            intent.putExtra("ALICE_SHARE_TEXT", shareText)
            intent.putExtra("FROM_SHARE", true)
            if (shareFiles.isNotEmpty()) {
                // ClipData starts with the first URI and gets each remaining one as an extra item,
                // so three files give three items. The read-grant flag then applies to every URI
                // in the clip.
                val clipData = ClipData.newRawUri("Alice share", shareFiles.first())
                shareFiles.drop(1).forEach { clipData.addItem(ClipData.Item(it)) }
                intent.clipData = clipData
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing IndexActivity and finishes the
            // activities above it, rather than stacking a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }
    }

    val widgetHandler: JumpHandler = object : JumpHandler {
        override fun canHandle(bundle: Bundle): Boolean = false

        override fun handle(activity: Activity, bundle: Bundle) {
            Logger.getInstance().writeLog("push", "jump widget")
        }
    }

    // ---- 全局 handler 列表 ----

    val handlers: List<JumpHandler> = mutableListOf<JumpHandler>(
        weixinHandler,
        shortcutHandler,
        fileShareHandler,
        widgetHandler,
    )

    // ---- 全局分发 ----

    fun dispatch(activity: Activity, bundle: Bundle): Boolean {
        // The first handler whose canHandle returns true wins, so list order is the priority. A
        // bundle with both a weixin key and a shortcut function id is handled only by
        // weixinHandler.
        val handler = handlers.firstOrNull { it.canHandle(bundle) }
        if (handler != null) {
            handler.handle(activity, bundle)
            return true
        }
        return false
    }

    // ---- 单独分发 ----

    fun tryWeixin(activity: Activity, bundle: Bundle): Boolean {
        // Tests and runs only the weixin handler, regardless of list priority. It returns false
        // with no side effects when no weixin key is present.
        if (weixinHandler.canHandle(bundle)) {
            weixinHandler.handle(activity, bundle)
            return true
        }
        return false
    }

    fun tryShortcut(activity: Activity, bundle: Bundle): Boolean {
        if (shortcutHandler.canHandle(bundle)) {
            shortcutHandler.handle(activity, bundle)
            return true
        }
        return false
    }

    fun tryFileShare(activity: Activity, bundle: Bundle): Boolean {
        // Unlike dispatch, this runs the file share handler even when a higher-priority handler
        // would have claimed the bundle.
        if (fileShareHandler.canHandle(bundle)) {
            fileShareHandler.handle(activity, bundle)
            return true
        }
        return false
    }

    fun tryWidget(activity: Activity, bundle: Bundle): Boolean {
        if (widgetHandler.canHandle(bundle)) {
            widgetHandler.handle(activity, bundle)
            return true
        }
        return false
    }
}
