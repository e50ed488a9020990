/*
 * Shows a full-screen chat web page as a dialog over the current screen, with one WebView at a
 * time inside a FrameLayout that lasts as long as the fragment's view. onCreateView builds the
 * container and calls loadPage. loadPage releases any previous WebView, then builds a new one with
 * its client, JS interface and settings-hub link before loading the URL from the arguments.
 * PageWebClient sends page starts to AliceSettingsHub and renderer loss to AliceWebViewFactory,
 * whose recovery callback reaches loadPage again through recoverPage. onDestroyView releases the
 * page and clears the container, which recoverPage checks before rebuilding.
 */
package windinfo.android.bussiness.alicechat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import app.resources.StyleIds;
import windinfo.android.bussiness.alice.bridge.AliceSettingsHub;
import windinfo.android.bussiness.alice.page.AliceWebViewFactory;
import windinfo.android.bussiness.alice.page.WebViewSetup;

/**
 * Alice 聊天对话框：在当前界面之上打开一个聊天网页。页面以 wdobject 调用 {@link ConfigSettingsJsInterface}
 * （没有原生输入栏）；渲染进程退出后换一个 WebView 重新加载。
 */
public class AliceChatDialogFragment extends DialogFragment {
    /**
     * Also used as the fragment tag in show, so callers can find the open dialog through the
     * fragment manager.
     */
    public static final String TAG = "alice.chat.dialog";
    private static final String ARG_URL = "alice.chat.url";

    public FrameLayout container;
    public ShellWebView webView;
    public ConfigSettingsJsInterface jsInterface;

    /**
     * The URL rides in the fragment arguments so it survives recreation, and the new instance is
     * returned for later use with recoverPage.
     */
    public static AliceChatDialogFragment show(FragmentActivity activity, String url) {
        AliceChatDialogFragment fragment = new AliceChatDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Rebuilds only while the fragment is attached and its view exists; after onDestroyView the
     * container is null, so a recovery that comes after teardown does nothing.
     */
    public static void recoverPage(AliceChatDialogFragment fragment) {
        if (fragment.isAdded() && fragment.container != null) {
            fragment.loadPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, StyleIds.AliceFullScreenOverlayDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(requireContext());
        // The container must be set first, because loadPage adds the new WebView to it.
        loadPage();
        return container;
    }

    /** 新建页面的 WebView（客户端、JS 接口、设置桥），加载参数里的地址。 */
    public void loadPage() {
        // Releasing first keeps one WebView per container; on the first call webView is null and
        // nothing is released.
        releasePage();
        webView = WebViewSetup.createWebView(requireContext());
        webView.setWebViewClient(new PageWebClient(this, webView));
        // The same interface object is registered with the page and attached to the hub, so both
        // refer to one instance for this WebView.
        jsInterface = new ConfigSettingsJsInterface(null);
        WebViewSetup.addJsInterface(webView, jsInterface);
        AliceSettingsHub.attach(webView, jsInterface);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A missing URL argument loads an empty string, but requireArguments throws if the
        // fragment was built without arguments rather than through show.
        webView.loadUrl(requireArguments().getString(ARG_URL, ""));
    }

    private void releasePage() {
        if (webView != null) {
            // The detach mirrors the attach in loadPage and runs while the WebView is still alive,
            // before it is removed and destroyed.
            AliceSettingsHub.detach(webView);
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroyView() {
        releasePage();
        // recoverPage reads a null container as the sign that the view is gone.
        container = null;
        super.onDestroyView();
    }

    /**
     * Page client for AliceChatDialogFragment. It reports page starts to AliceSettingsHub and passes
     * renderer loss to AliceWebViewFactory for recovery.
     */
    public static class PageWebClient extends ShellWebView.DefaultWebViewClient {
        /**
         * Lets the recovery callback reach the fragment that owns this client's WebView.
         */
        public final AliceChatDialogFragment fragment;

        public PageWebClient(AliceChatDialogFragment fragment, ShellWebView webView) {
            // DefaultWebViewClient is an inner class of ShellWebView, so the web view is bound as its
            // enclosing instance.
            webView.super();
            this.fragment = fragment;
        }

        /**
         * Recovery is the same whether or not the renderer crashed; the flag goes unused.
         */
        private void onWebViewRecovered(boolean didCrash) {
            // Any failure while rebuilding is logged rather than thrown back into the WebView
            // callback.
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
            // The factory decides what Android is told and is handed onWebViewRecovered as its
            // recovery callback.
            try {
                // An exception yields false, meaning Android sees the renderer loss as unhandled.
                return AliceWebViewFactory.handleRenderProcessGone(view, detail, this::onWebViewRecovered);
            } catch (Throwable throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceChatDialogFragment$2", throwable);
                return false;
            }
        }
    }
}
