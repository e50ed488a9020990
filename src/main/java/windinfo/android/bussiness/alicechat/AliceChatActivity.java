/*
 * Opens one Alice page in a WebView above a native input bar. onCreate installs PageWebClient,
 * adds a JS interface built on the input bar, and attaches the WebView to AliceSettingsHub before
 * loading pageUrl. Each page start is passed on to the hub, and renderer loss goes to
 * AliceWebViewFactory, whose recovery callback recreates the activity. Recreation keeps the same
 * intent, so pageUrl resolves to the same address again, and onDestroy detaches the hub before
 * destroying the WebView.
 */
package windinfo.android.bussiness.alicechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import alicechat.AliceChatConfig;
import app.databinding.ActivityAliceAskanswerBinding;
import windinfo.android.bussiness.alice.bridge.AliceSettingsHub;
import windinfo.android.bussiness.alice.navigation.AlicePageRequest;
import windinfo.android.bussiness.alice.page.AliceWebViewFactory;
import windinfo.android.bussiness.alice.page.WebViewSetup;

/**
 * Alice 聊天页：网页在上、原生输入栏在下（activity_alice_askanswer）。页面以 wdobject 调用
 * {@link ConfigSettingsJsInterface}，它驱动这里的输入栏；设置桥随页面地址变化（{@link PageWebClient}）。
 * 打开的地址取 {@link #EXTRA_URL}，缺省或不安全时为 Alice H5 根地址。
 */
@Route(path = "/windinfo/aliceChat")
public class AliceChatActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "alice.chat.url";

    public ActivityAliceAskanswerBinding binding;
    public ConfigSettingsJsInterface jsInterface;

    /**
     * Failures to start are logged, not thrown, so the caller gets no error back.
     */
    public static void start(Context context, String url) {
        try {
            Intent intent = new Intent(context, AliceChatActivity.class).putExtra(EXTRA_URL, url);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatActivity", throwable);
        }
    }

    /**
     * 渲染进程退出后 WebView 已被移除销毁：重建整个页面，按原地址重新加载。
     */
    public static void recoverPage(AliceChatActivity activity) {
        // A finishing or destroyed activity is left alone instead of being recreated.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.recreate();
        }
    }

    public String pageUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Only a URL accepted by isSafeUrl is loaded; any other value gives the root URL from
        // AliceChatConfig.
        return AlicePageRequest.Companion.isSafeUrl(url) ? url : AliceChatConfig.getRootUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAliceAskanswerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ShellWebView webView = binding.webview;
        // The client is set before loadUrl, so the first onPageStarted already reaches
        // AliceSettingsHub.
        webView.setWebViewClient(new PageWebClient(this, webView));
        jsInterface = new ConfigSettingsJsInterface(binding.inputMenu);
        WebViewSetup.addJsInterface(webView, jsInterface);
        // Attaching before loadUrl means the hub already knows this WebView when the first URL
        // change is announced.
        AliceSettingsHub.attach(webView, jsInterface);
        webView.loadUrl(pageUrl());
    }

    @Override
    protected void onDestroy() {
        // Detaching first means the hub drops the WebView before destroy runs on it.
        AliceSettingsHub.detach(binding.webview);
        binding.webview.destroy();
        super.onDestroy();
    }

    /**
     * Page client for AliceChatActivity. It announces each page start to AliceSettingsHub and hands
     * renderer loss to AliceWebViewFactory.
     */
    public static class PageWebClient extends ShellWebView.DefaultWebViewClient {
        /**
         * Kept so that recovery can recreate this activity.
         */
        public final AliceChatActivity activity;

        public PageWebClient(AliceChatActivity activity, ShellWebView webView) {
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
                // Each new page address is reported so the settings bridge follows the page the
                // WebView is showing.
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
}
