/*
 * Sends share requests to a mail app through an Android Intent. All four share entry points pass
 * their params straight to dispatchShare, which acts only on MailRequest params. With no
 * attachments it starts a mailto ACTION_SENDTO. Otherwise it starts ACTION_SEND or
 * ACTION_SEND_MULTIPLE and puts recipients, subject, body and attachment streams in extras. The
 * context field is shared state that init must set before any share call, and failures surface
 * only as toasts.
 */
package app.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.sharehandler.ShareParams
import app.sharehandler.ShareRequestHandler
import app.callback.ShareCallback
import com.blankj.utilcode.util.ToastUtils
import com.selmetix.share.config.ShareConfig
import com.selmetix.share.util.ShareUtils
import requests.MailRequest

/**
 * 分享处理器实现，通过 [Intent] 调起邮件客户端发送分享内容。
 *
 *  - [shareTextMessage] / [shareMediaMessage] / [shareWebpageMessage] / [shareImageMessage]
 *    统一委托 [dispatchShare] 执行 Intent 分发
 */
class ShareSender : ShareRequestHandler {
    /**
     * Set only by init. A share call made before init throws UninitializedPropertyAccessException,
     * which the general catch in dispatchShare turns into the short failure toast.
     */
    lateinit var context: Context
    /**
     * Text, image, webpage and media shares differ only in their entry point. Each forwards to
     * dispatchShare, so the params type alone decides what happens.
     */
    override fun shareTextMessage(
        params: ShareParams,
        callback: ShareCallback?
    ) {
        dispatchShare(params, callback)
    }

    override fun shareImageMessage(
        params: ShareParams,
        callback: ShareCallback?
    ) {
        dispatchShare(params, callback)
    }

    override fun shareWebpageMessage(
        params: ShareParams,
        callback: ShareCallback?
    ) {
        dispatchShare(params, callback)
    }

    override fun shareMediaMessage(
        params: ShareParams,
        callback: ShareCallback?
    ) {
        dispatchShare(params, callback)
    }

    /**
     * Only the context is stored; dispatchShare later uses it to start the mail activity.
     */
    override fun init(context: Context, config: ShareConfig) {
        this.context = context
    }

    /**
     * 执行分享动作。当前支持邮件分享（[MailRequest]）——
     * 根据收件人、抄送、邮件主题、正文以及附件构建 Intent 并分发。
     */
    fun dispatchShare(params: ShareParams, callback: ShareCallback?) {
        try {
            // Only MailRequest is handled. Any other params return without starting an activity.
            if (params is MailRequest) {
                // Attachments from both sources are counted before any conversion, so the action
                // is chosen even if some paths later fail to convert. For example, 1 path plus 2
                // uris gives 3, which selects ACTION_SEND_MULTIPLE.
                val sz = params.uris.size + params.paths.size
                val intent = Intent()
                if (sz == 0) {
                    intent.setAction(Intent.ACTION_SENDTO)
                    // With no attachments everything goes into the mailto URI. Subject and body
                    // are encoded with Uri.encode so that spaces, & and ? in them do not break the
                    // query, while to and cc are inserted as given.
                    intent.setData(
                        Uri.parse(
                            "mailto:" + params.to + "?cc=" + params.cc + "&subject="
                                    + Uri.encode(params.subject) + "&body=" + Uri.encode(params.body)
                        )
                    )
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
                    // Activity, such as an Application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    if (sz == 1) {
                        intent.setAction(Intent.ACTION_SEND)
                    } else {
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE)
                    }
                    // EXTRA_EMAIL and EXTRA_CC expect String arrays, so each single address is
                    // wrapped in a one-element array.
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(params.to))
                    intent.putExtra(Intent.EXTRA_CC, arrayOf(params.cc))
                    intent.putExtra(Intent.EXTRA_BCC, arrayOf(""))
                    intent.putExtra(Intent.EXTRA_SUBJECT, params.subject)
                    intent.putExtra(Intent.EXTRA_TEXT, params.body)
                    intent.setType("*/*")
                    intent.setType("message/rfc822")

                    // Paths whose conversion returns null are dropped; results converted from uris
                    // are added as returned.
                    val uris = ArrayList<Uri?>()
                    if (params.paths.isNotEmpty()) {
                        for (path in params.paths) {
                            val stEmailUri = ShareUtils.pathToUri(path, intent)
                            if (stEmailUri != null) uris.add(stEmailUri)
                        }
                    }
                    if (params.uris.isNotEmpty()) {
                        for (it in params.uris) {
                            uris.add(ShareUtils.uriToShareUri(it, intent))
                        }
                    }
                    // A single stream goes as one Parcelable extra to match ACTION_SEND, and more
                    // streams go as a list for ACTION_SEND_MULTIPLE. If the only path fails to
                    // convert, uris is empty and no stream extra is set, so the mail opens without
                    // an attachment.
                    if (sz == 1 && uris.size == 1) {
                        intent.putExtra(Intent.EXTRA_STREAM, uris.get(0))
                    } else if (uris.isNotEmpty()) {
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        } catch (e: ActivityNotFoundException) {
            // This catch comes before the general Exception catch and handles the case where no
            // app can take the intent, showing the long "no mail client" toast.
            ToastUtils.showLong("无可用邮件客户端!")
        } catch (e: Exception) {
            ToastUtils.showShort("分享失败")
        }
    }
}
