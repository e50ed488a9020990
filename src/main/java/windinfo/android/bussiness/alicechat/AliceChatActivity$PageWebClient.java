package windinfo.android.bussiness.alicechat;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import windinfo.android.bussiness.alice.bridge.AliceSettingsHub;
import windinfo.android.bussiness.alice.page.AliceWebViewFactory;

/**
 * Page client for AliceChatActivity. It announces each page start to AliceSettingsHub and hands
 * renderer loss to AliceWebViewFactory.
 */
public class AliceChatActivity$PageWebClient extends ShellWebView.DefaultWebViewClient {
    public final AliceChatActivity activity;

    public AliceChatActivity$PageWebClient(AliceChatActivity activity, ShellWebView webView) {
        // Qualified super call: DefaultWebViewClient is an inner class, so the given ShellWebView
        // becomes its enclosing instance.
        webView.super();
        this.activity = activity;
    }

    /**
     * The flag is ignored; the page is recovered the same way either way.
     */
    private void onWebViewRecovered(boolean didCrash) {
        try {
            AliceChatActivity.recoverPage(activity);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatActivity$2", throwable);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            // The shell's own handling runs before the new URL is announced.
            super.onPageStarted(view, url, favicon);
            AliceSettingsHub.notifyUrlChanged(view, url);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatActivity$2", throwable);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // On an exception this returns false, which Android treats as the renderer loss not
            // being handled.
            return AliceWebViewFactory.handleRenderProcessGone(view, detail, this::onWebViewRecovered);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatActivity$2", throwable);
            return false;
        }
    }
}
