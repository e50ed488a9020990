/*
 * Carries a target platform name plus a free-form parameter map. setParam returns this so calls
 * can be chained, and getParam yields null for a key that was never set.
 */
package com.selmetix.share.config

import app.callback.ShareCallback

/**
 * 分享配置
 */
open class ShareConfig(val name: PlatformName) {

    var params: MutableMap<String, Any> = HashMap()

    fun getCallback(): ShareCallback? {
        return null
    }

    fun getPlatformName(): PlatformName = name

    open fun setParam(key: String, value: Any): ShareConfig {
        params[key] = value
        return this
    }

    open fun getParam(key: String): Any? {
        return params[key]
    }

}
