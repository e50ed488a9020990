/*
 * Holds each share platform's config and the application context once init has run, and routes
 * share to WeChat, Weibo or the mail sender. A missing context, or a missing config for any
 * platform but Mail, ends in onFailure before anything is built. Each sender returns whether the
 * request went out, which becomes onStart or "send_failed". An exception thrown while sending
 * becomes "share_exception".
 */
package sdk

import android.content.Context
import app.share.ShareSender
import app.sharecontent.LinkShareContent
import app.sharehandler.ShareParams
import app.shareparam.ImageShareParam
import app.weibo.WeiboImageMessageBuilder
import app.weibo.WeiboTextMessageBuilder
import app.weibo.WeiboWebpageMessageBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.selmetix.share.config.PlatformName
import com.selmetix.share.config.ShareConfig
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import platform.PlatformShareListener
import requests.MiniProgramRequest
import requests.TextRequest
import requests.WebPageRequest
import java.io.File

/**
 * 分享平台的配置（appId、appKey 等），应用启动时登记，分享时按平台取出。
 */
object ShareInit {
    /**
     * Insertion-ordered map keyed by platform; every read and write locks on the map itself.
     */
    private val configs = LinkedHashMap<PlatformName, ShareConfig>()

    /**
     * Written by init and read once per share call; volatile makes the write visible across
     * threads.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Keeps the application context and each platform's config; a later config for the same
     * platform replaces the earlier one.
     */
    @JvmStatic
    fun init(context: Context, configList: List<ShareConfig>) {
        appContext = context.applicationContext
        synchronized(configs) {
            configList.forEach { configs[it.getPlatformName()] = it }
        }
    }

    /**
     * The config registered for the platform, null when none was.
     */
    @JvmStatic
    fun getConfig(platform: PlatformName): ShareConfig? = synchronized(configs) { configs[platform] }

    private const val WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"

    /**
     * 按平台发出分享。未登记平台配置、内容不受支持或平台 SDK 未接受请求时回调 onFailure；
     * 请求发出后回调 onStart，之后的结果由平台的回调页面通知。
     */
    @JvmStatic
    fun share(platform: PlatformName, params: ShareParams, listener: PlatformShareListener?) {
        val context = appContext
        val config = getConfig(platform)
        // Mail is the one platform that may be shared without a registered config.
        if (context == null || (config == null && platform != PlatformName.Mail)) {
            listener?.onFailure("not_initialized", "$platform is not configured")
            return
        }
        val sent = try {
            when (platform) {
                // The !! holds because the check above lets a null config through only for Mail.
                PlatformName.WeChat -> sendToWeChat(context, config!!, params, SendMessageToWX.Req.WXSceneSession)
                PlatformName.WeChatMoment -> sendToWeChat(context, config!!, params, SendMessageToWX.Req.WXSceneTimeline)
                PlatformName.Weibo -> sendToWeibo(config!!, params)
                PlatformName.Mail -> ShareSender().run {
                    // Without a registered mail config, a bare ShareConfig for Mail is made. This
                    // branch returns true whenever dispatchShare does not throw.
                    init(context, config ?: ShareConfig(platform))
                    dispatchShare(params, null)
                    true
                }
            }
        } catch (e: Exception) {
            listener?.onFailure("share_exception", e.message.orEmpty())
            return
        }
        if (sent) listener?.onStart() else listener?.onFailure("send_failed", "$platform did not accept the request")
    }

    private fun sendToWeChat(context: Context, config: ShareConfig, params: ShareParams, scene: Int): Boolean {
        // A missing appId, or one that is not a String, returns false before any message is built.
        val appId = config.getParam("appId") as? String ?: return false
        val message = when (params) {
            is TextRequest -> WXMediaMessage(WXTextObject(params.text)).apply { description = params.text }
            is ImageShareParam -> WXMediaMessage(when {
                // Picks the image source in this order: the bitmap, then non-empty bytes, then the
                // file path.
                params.bitmap != null -> WXImageObject(params.bitmap)
                params.imageBytes.isNotEmpty() -> WXImageObject(params.imageBytes)
                else -> WXImageObject().apply { setImagePath(params.imagePath) }
            })
            is WebPageRequest -> WXMediaMessage(WXWebpageObject(params.url)).apply {
                title = params.title
                description = params.description
                // Only thumbBitmap feeds the thumbnail; thumbBytes, thumbPath and thumbUrl are not
                // read on this path.
                params.thumbBitmap?.let { setThumbImage(it) }
            }
            is MiniProgramRequest -> WXMediaMessage(WXMiniProgramObject().apply {
                webpageUrl = params.webUrl
                userName = params.appletId
                path = params.path
                miniprogramType = params.miniProgramType
            }).apply {
                title = params.title
                description = params.description
                thumbData = params.thumbData
            }
            is LinkShareContent -> WXMediaMessage(WXFileObject(params.path)).apply {
                // An empty title falls back to the file's name, e.g. /cache/a.pdf gives a.pdf.
                title = params.title.ifEmpty { File(params.path).name }
            }
            else -> return false
        }
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        // The app is registered on every send, with a new API object each time.
        api.registerApp(appId)
        val req = SendMessageToWX.Req()
        // The millisecond suffix gives each request its own transaction id.
        req.transaction = "share" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        return api.sendReq(req)
    }

    /**
     * 微博 SDK 需要从页面发起，取当前最上层的 Activity。
     */
    private fun sendToWeibo(config: ShareConfig, params: ShareParams): Boolean {
        val appKey = config.getParam("appKey") as? String ?: return false
        // With no visible page there is no Weibo share; this returns false rather than throwing.
        val activity = ActivityUtils.getTopActivity() ?: return false
        // Any other params type, or a builder result that is not a WeiboMultiMessage, returns
        // false.
        val message = when (params) {
            is TextRequest -> WeiboTextMessageBuilder().buildTextMessage(params)
            is ImageShareParam -> WeiboImageMessageBuilder().buildImageMessage(params)
            is WebPageRequest -> WeiboWebpageMessageBuilder().buildWebpageMessage(params)
            else -> null
        } as? WeiboMultiMessage ?: return false
        val api = WBAPIFactory.createWBAPI(activity)
        api.registerApp(activity, AuthInfo(activity, appKey, WEIBO_REDIRECT_URL, ""))
        // Client-only mode is on only when the shareClientOnly param is Boolean true; a string
        // "true" leaves it off.
        api.shareMessage(activity, message, config.getParam("shareClientOnly") == true)
        // Counted as sent once shareMessage returns without throwing.
        return true
    }
}
