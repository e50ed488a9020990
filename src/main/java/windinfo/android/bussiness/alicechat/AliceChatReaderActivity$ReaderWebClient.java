package windinfo.android.bussiness.alicechat;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import windinfo.android.bussiness.alice.page.AliceWebViewFactory;

/**
 * Reader page client. It only overrides renderer-loss handling, so page starts are not reported to
 * AliceSettingsHub.
 */
public class AliceChatReaderActivity$ReaderWebClient extends ShellWebView.DefaultWebViewClient {
    public final AliceChatReaderActivity activity;

    public AliceChatReaderActivity$ReaderWebClient(AliceChatReaderActivity activity, ShellWebView webView) {
        // Binds this inner-class client to the given ShellWebView as its enclosing instance.
        webView.super();
        this.activity = activity;
    }

    /**
     * The flag is unused; recovery does not depend on it.
     */
    private void onWebViewRecovered(boolean didCrash) {
        try {
            AliceChatReaderActivity.recoverPage(activity);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatReaderActivity$1", throwable);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // An exception returns false, leaving the renderer loss unhandled for Android.
            return AliceWebViewFactory.handleRenderProcessGone(view, detail, this::onWebViewRecovered);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatReaderActivity$1", throwable);
            return false;
        }
    }
}
