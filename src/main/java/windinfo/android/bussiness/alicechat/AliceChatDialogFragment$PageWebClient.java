package windinfo.android.bussiness.alicechat;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import windinfo.android.bussiness.alice.bridge.AliceSettingsHub;
import windinfo.android.bussiness.alice.page.AliceWebViewFactory;

/**
 * Page client for AliceChatDialogFragment. It reports page starts to AliceSettingsHub and passes
 * renderer loss to AliceWebViewFactory for recovery.
 */
public class AliceChatDialogFragment$PageWebClient extends ShellWebView.DefaultWebViewClient {
    public final AliceChatDialogFragment fragment;

    public AliceChatDialogFragment$PageWebClient(AliceChatDialogFragment fragment, ShellWebView webView) {
        // DefaultWebViewClient is an inner class of ShellWebView, so the web view is bound as its
        // enclosing instance.
        webView.super();
        this.fragment = fragment;
    }

    /**
     * Recovery is the same whether or not the renderer crashed; the flag goes unused.
     */
    private void onWebViewRecovered(boolean didCrash) {
        try {
            AliceChatDialogFragment.recoverPage(fragment);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatDialogFragment$2", throwable);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            // The superclass handles the page start before listeners hear of the URL.
            super.onPageStarted(view, url, favicon);
            AliceSettingsHub.notifyUrlChanged(view, url);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatDialogFragment$2", throwable);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // An exception yields false, meaning Android sees the renderer loss as unhandled.
            return AliceWebViewFactory.handleRenderProcessGone(view, detail, this::onWebViewRecovered);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatDialogFragment$2", throwable);
            return false;
        }
    }
}
