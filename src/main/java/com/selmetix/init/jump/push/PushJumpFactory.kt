package com.selmetix.init.jump.push

import android.os.Bundle
import org.json.JSONObject

/**
 * 推送跳转的插件（经 ServiceLoader 加载）：认出自己负责的推送标签，把推送内容转成跳转参数，
 * 并按参数打开页面。
 */
interface PushJumpFactory {
    /**
     * The pushType this factory's jumps carry.
     */
    fun getPushType(): String

    fun isSupportType(tag: String): Boolean

    /**
     * The jump parameters for a push with this tag, content and message JSON; null when it cannot
     * be read.
     */
    fun configBundle(tag: String, content: String?, item: JSONObject): Pair<Boolean, Bundle>?

    fun jump(extras: Bundle)
}
