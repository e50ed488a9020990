package app.sharehandler

import android.os.Bundle
import app.callback.LoginCallback
import app.callback.ShareCallback

/**
 * One method per message kind, and the callback may be null. shareFromBundle is a no-op unless
 * overridden.
 */
interface ShareRequestHandler {
    fun shareTextMessage(params: ShareParams, callback: ShareCallback?)

    fun shareImageMessage(params: ShareParams, callback: ShareCallback?)

    fun shareWebpageMessage(params: ShareParams, callback: ShareCallback?)

    fun shareMediaMessage(params: ShareParams, callback: ShareCallback?)

    fun shareFromBundle(params: Bundle?, callback: LoginCallback) {}
}
