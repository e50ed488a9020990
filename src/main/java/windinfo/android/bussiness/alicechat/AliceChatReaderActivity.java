/*
 * Opens a read-only web page in its own activity and refuses any URL that AlicePageRequest does
 * not accept. onCreate checks the intent URL, sets a FrameLayout as content and calls loadPage.
 * loadPage swaps in a new WebView with a ReaderWebClient and loads that same intent URL. On a
 * fresh start a reader plugin is loaded through ComponentLoader and added as a fragment without a
 * view. ReaderWebClient hands renderer loss to AliceWebViewFactory, whose recovery callback goes
 * back to loadPage through recoverPage.
 */
package windinfo.android.bussiness.alicechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selmetix.init.component.ComponentLoader;
import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import sharedialog.ReaderFragmentService;
import windinfo.android.bussiness.alice.navigation.AlicePageRequest;
import windinfo.android.bussiness.alice.page.AliceWebViewFactory;
import windinfo.android.bussiness.alice.page.WebViewSetup;

/**
 * Alice 阅读页：只读地打开一个网页（没有 JS 接口），阅读插件（{@link ReaderFragmentService}，经 ServiceLoader
 * 取得的 Fragment）挂在页面上。渲染进程退出后换一个 WebView 重新加载。
 */
public class AliceChatReaderActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "alice.reader.url";
    private static final String READER_TAG = "alice.reader.plugin";

    public FrameLayout container;
    public ShellWebView webView;

    /**
     * Any failure to launch is logged and swallowed, so callers get no signal that the page did
     * not open.
     */
    public static void start(Context context, String url) {
        try {
            context.startActivity(new Intent(context, AliceChatReaderActivity.class).putExtra(EXTRA_URL, url));
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatReaderActivity", throwable);
        }
    }

    /**
     * Skips the rebuild once the activity is finishing or destroyed, so a recovery that comes
     * after teardown does not create a new WebView.
     */
    public static void recoverPage(AliceChatReaderActivity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.loadPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Only Alice pages are read here.
        if (!AlicePageRequest.Companion.isSafeUrl(url)) {
            // Returns before the container exists, so neither the page nor the plugin is set up
            // for a rejected URL.
            finish();
            return;
        }
        container = new FrameLayout(this);
        setContentView(container);
        loadPage();
        // After recreation the fragment manager restores the plugin under READER_TAG, so adding it
        // again would create a second copy.
        if (savedInstanceState == null) {
            ReaderFragmentService reader = ComponentLoader.load(ReaderFragmentService.class);
            // A null result, or a service that is not a Fragment, is skipped without error.
            if (reader instanceof Fragment) {
                // commitNow attaches the plugin before onCreate returns.
                getSupportFragmentManager().beginTransaction().add((Fragment) reader, READER_TAG).commitNow();
            }
        }
    }

    public void loadPage() {
        // The old WebView is removed and destroyed before its replacement is built; the field is
        // then overwritten, so no reference to it remains.
        if (webView != null) {
            container.removeView(webView);
            webView.destroy();
        }
        webView = WebViewSetup.createWebView(this);
        webView.setWebViewClient(new ReaderWebClient(this, webView));
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Loads the same intent URL that onCreate has already checked.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // Null here when onCreate finished early for a rejected URL.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reader page client. It only overrides renderer-loss handling, so page starts are not reported to
     * AliceSettingsHub.
     */
    public static class ReaderWebClient extends ShellWebView.DefaultWebViewClient {
        public final AliceChatReaderActivity activity;

        public ReaderWebClient(AliceChatReaderActivity activity, ShellWebView webView) {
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
}
