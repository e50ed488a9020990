/*
 * Keeps one AliceSettingsBridge per WebView and passes settings commits to all of them through the
 * default MessageChannel. attach registers the hub with the channel on first use and binds a fresh
 * bridge to its owner. commit bumps a revision counter and posts an AliceSettingsChanged event,
 * which the channel hands back to onSettingsChanged on the main thread so each bridge is told. All
 * shared state sits behind one lock, and each entry point logs and swallows any Throwable.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.WebView
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.messagechannel.processor.MessageChannel
import com.selmetix.messagechannel.processor.Receiver
import com.selmetix.messagechannel.util.ThreadType
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface
import java.util.WeakHashMap
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

internal object AliceSettingsHub {

    /**
     * Guards bridges, registered and revision; it is public, so outside callers can take the same
     * lock.
     */
    @JvmField
    val lock = Any()
    /**
     * Weak keys let an entry drop out once its WebView is no longer strongly reachable, even if
     * detach is never called.
     */
    private val bridges = WeakHashMap<WebView, AliceSettingsBridge>()
    private var registered = false
    /**
     * Only grows, and only under the lock, so each posted event carries a distinct, higher
     * revision than the one before.
     */
    private var revision = 0L

    @JvmStatic
    fun attach(
        webView: WebView,
        owner: ConfigSettingsJsInterface,
    ) {
        try {
            synchronized(lock) {
                // Registering once keeps the hub from receiving each posted event more than once.
                if (registered.not()) {
                    MessageChannel.getDefault().register(this)
                    registered = true
                }
                // a WebView keeps at most one bridge; the previous one is closed first
                bridges.remove(webView)?.close()
                val bridge = AliceSettingsBridge(webView, owner)
                bridges[webView] = bridge
                owner.bindAliceSettingsBridge(bridge)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceSettingsHub", e)
        }
    }

    @JvmStatic
    fun commit(key: String) {
        try {
            synchronized(lock) {
                // Incrementing and posting inside the lock keeps revisions in the same order as
                // the posts, e.g. two commits give revisions 1 and 2.
                revision++
                LogHelper.i("AliceSettings", "settings committed | key=$key, revision=$revision")
                MessageChannel.getDefault().post(
                    AliceSettingsChanged(
                        key = key,
                        revision = revision,
                    ),
                )
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceSettingsHub", e)
        }
    }

    @JvmStatic
    fun detach(webView: WebView) {
        try {
            synchronized(lock) { bridges.remove(webView)?.close() }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceSettingsHub", e)
        }
    }

    @JvmStatic
    fun notifyUrlChanged(
        webView: WebView,
        url: String,
    ) {
        try {
            synchronized(lock) { bridges[webView]?.onPageStarted(url) }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceSettingsHub", e)
        }
    }

    /**
     * Returns 0L if reading fails, which is the same value seen before any commit.
     */
    fun getRevision(): Long =
        try {
            synchronized(lock) { revision }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceSettingsHub", e)
            0L
        }

    @Receiver(threadType = ThreadType.MAIN)
    fun onSettingsChanged(event: AliceSettingsChanged?) {
        // A null event is ignored.
        event ?: return
        try {
            // notify a snapshot so bridges are not called while holding the lock
            synchronized(
                lock,
            ) { bridges.values.toList() }.forEach { bridge ->
                bridge.onSettingsChanged(
                    event,
                )
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceSettingsHub", e)
        }
    }
}
