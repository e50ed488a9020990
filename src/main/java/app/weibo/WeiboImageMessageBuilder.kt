/*
 * Builds a Weibo multi-message holding an image and fixed text from an image share param. The
 * image source is picked in priority order: bitmap, byte array, file path, then URL. On Android 10
 * and below a path is passed on as-is; in every other case the image becomes a bitmap that is
 * converted to bytes. Returns null when no bitmap results.
 */
package app.weibo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import app.shareparam.ImageShareParam
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.selmetix.share.util.BitmapUtils
import com.selmetix.share.util.ShareUtils

class WeiboImageMessageBuilder {
    fun buildImageMessage(param: ImageShareParam): Any? {
        val message = WeiboMultiMessage()
        val imageObject = ImageObject()
        var bitmap: Bitmap? = null
        var imagePath: String? = null

        if (param.bitmap != null) {
            bitmap = param.bitmap
        } else if (param.imageBytes.isNotEmpty()) {
            // decodeByteArray returns null for bytes it cannot decode, which leads to the null
            // return below.
            bitmap = BitmapFactory.decodeByteArray(param.imageBytes, 0, param.imageBytes.size)
        } else if (param.imagePath.isNotEmpty()) {
            // Android 10 and below: hand the file path over directly
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                imagePath = param.imagePath
            } else {
                bitmap = BitmapUtils.bitmapFromPath(param.imagePath)
            }
        } else if (param.imageUrl.isNotEmpty()) {
            bitmap = BitmapUtils.bitmapFromUrl(param.imageUrl)
        }

        if (imagePath != null) {
            imageObject.setImagePath(imagePath)
        } else {
            // Reached when every source is empty or loading failed. No message is built in that
            // case.
            if (bitmap == null) {
                return null
            }
            imageObject.imageData = ShareUtils.bitmapToBytes(bitmap)
        }

        message.imageObject = imageObject

        val textObject = TextObject()
        // The text is fixed and is never taken from the param.
        textObject.text = "分享图片"
        message.textObject = textObject
        return message
    }
}
