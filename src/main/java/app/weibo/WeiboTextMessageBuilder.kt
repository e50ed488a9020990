/*
 * Wraps the request's text, after ShareUtils.formatText, in a Weibo multi-message; it never
 * returns null despite the nullable type.
 */
package app.weibo

import requests.TextRequest
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.selmetix.share.util.ShareUtils

class WeiboTextMessageBuilder {
    fun buildTextMessage(param: TextRequest): Any? {
        val message = WeiboMultiMessage()
        val textObject = TextObject()
        textObject.text = ShareUtils.formatText(param.text)
        message.textObject = textObject
        return message
    }
}
