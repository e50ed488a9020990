/*
 * Contract for a share channel: init takes a context and config. The text, image, webpage and
 * media calls each take ShareParams and an optional callback. Sharing from a bundle defaults to a
 * no-op.
 */
package app.sharehandler

import android.content.Context
import android.os.Bundle
import app.callback.LoginCallback
import app.callback.ShareCallback
import com.selmetix.share.config.ShareConfig

interface ShareRequestHandler {
    fun init(context: Context, config: ShareConfig)

    fun shareTextMessage(params: ShareParams, callback: ShareCallback?)

    fun shareImageMessage(params: ShareParams, callback: ShareCallback?)

    fun shareWebpageMessage(params: ShareParams, callback: ShareCallback?)

    fun shareMediaMessage(params: ShareParams, callback: ShareCallback?)

    fun shareFromBundle(params: Bundle?, callback: LoginCallback) {}
}
