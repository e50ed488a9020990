/*
 * Builds a Weibo multi-message whose media object is a webpage. It carries a fresh random
 * identifier, the title, a formatted description, the link and fixed default text. The thumbnail
 * comes from the first present source: bytes are used as given, while a bitmap, file path or URL
 * is compressed through BitmapUtils.
 */
package app.weibo

import requests.WebPageRequest
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.selmetix.share.util.BitmapUtils
import com.selmetix.share.util.ShareUtils
import java.util.UUID

class WeiboWebpageMessageBuilder {
    fun buildWebpageMessage(param: WebPageRequest): Any? {
        val message = WeiboMultiMessage()
        val webpageObject = WebpageObject()
        // A new UUID is generated on every call, so two builds of the same request never share an
        // identifier.
        webpageObject.identify = UUID.randomUUID().toString()
        webpageObject.title = param.title
        webpageObject.description = ShareUtils.formatText(param.description)

        val thumbData = if (param.thumbBytes.isNotEmpty()) {
            param.thumbBytes
        } else if (param.thumbBitmap != null) {
            BitmapUtils.compressBitmap(param.thumbBitmap!!, true)
        } else if (param.thumbPath.isNotEmpty()) {
            BitmapUtils.bitmapFromPath(param.thumbPath)?.let { BitmapUtils.compressBitmap(it, true) }
        } else {
            // Used whenever the other three sources are absent, whatever thumbUrl holds. A null
            // bitmap leaves thumbData null.
            BitmapUtils.bitmapFromUrl(param.thumbUrl)?.let { BitmapUtils.compressBitmap(it, true) }
        }
        webpageObject.thumbData = thumbData

        webpageObject.actionUrl = param.url
        webpageObject.defaultText = "分享网页"
        message.mediaObject = webpageObject
        return message
    }
}
