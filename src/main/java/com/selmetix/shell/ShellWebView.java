/*
 * WebView subclass for the H5 shell. The constructor turns on JavaScript and DOM storage and
 * installs DefaultWebViewClient, and each instance owns one ReactHandler. addDelegate and
 * removeDelegate pass straight to that handler. addJavascriptInterface, when given an
 * IWindJsInterface, wires it to the handler and to this view before registering it, so page calls
 * reach the delegates. The inner client keeps web schemes in the WebView and sends tel, sms and
 * other schemes to system apps. It routes certificate errors through SSLDialogUtil, which cancels
 * the load unless its switch is on.
 */
package com.selmetix.shell;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.delegate.AnnotationDelegate;
import com.selmetix.shell.handler.ReactHandler;
import com.selmetix.shell.helper.SSLDialogUtil;
import com.selmetix.shell.helper.ShellHelper;
import com.selmetix.shell.jsintf.IWindJsInterface;

/**
 * H5 壳 WebView：开启脚本和 DOM 存储，挂默认的 {@link DefaultWebViewClient}；
 * 网页动作经挂上的 JS 接口（{@link IWindJsInterface}）交给 {@link ReactHandler}，再分给 addDelegate 挂上的委托。
 */
public class ShellWebView extends WebView {

    /**
     * Created with the view and never replaced, so delegates added before or after an interface is
     * attached land in the one list that interface uses.
     */
    private final ReactHandler reactHandler = new ReactHandler();

    public ShellWebView(Context context) {
        // A null attrs goes through the two-argument constructor, so both constructors get the
        // same settings and client.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ShellWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A later setWebViewClient call replaces this client, and the scheme routing and SSL
        // handling go with it.
        setWebViewClient(new DefaultWebViewClient());
    }

    public ReactHandler getReactHandler() {
        return reactHandler;
    }

    public void addDelegate(AnnotationDelegate delegate) {
        reactHandler.addDelegate(delegate);
    }

    public void removeDelegate(AnnotationDelegate delegate) {
        reactHandler.removeDelegate(delegate);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // 壳的 JS 接口经本 WebView 的 ReactHandler 把网页动作交给委托
        if (object instanceof IWindJsInterface) {
            ((IWindJsInterface) object).setShellProxy(reactHandler);
            ((IWindJsInterface) object).setShellView(this);
        }
        // The interface is wired before super registers it, so it already holds the handler and
        // view from the moment it is registered.
        super.addJavascriptInterface(object, name);
    }

    /**
     * 壳的默认页面处理：http(s) 等网页地址留在 WebView 里打开；电话、短信和其他 App 的 scheme 交给系统；
     * 证书错误按 {@link SSLDialogUtil} 的开关放行，否则取消。
     */
    public class DefaultWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Only main-frame navigations are checked, so subframe loads stay in the WebView;
            // returning false lets the WebView load the URL itself.
            return request != null && request.isForMainFrame() && openOutside(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Older form of the callback without a request object; here every URL goes through
            // openOutside, frame or not.
            return url != null && openOutside(Uri.parse(url));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The function passed in cancels the load; SSLDialogUtil calls it only when its switch
            // is off.
            SSLDialogUtil.handleSslError(view, handler, error, h -> {
                h.cancel();
                return null;
            });
        }

        private boolean openOutside(Uri uri) {
            // A Uri with no scheme, such as a relative link, maps to the empty string and stays in
            // the WebView. The comparison is lower-cased, so "TEL:" acts like "tel:".
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
            switch (scheme) {
                case "http":
                case "https":
                case "file":
                case "about":
                case "data":
                case "javascript":
                case "blob":
                case "":
                    return false;
                // sms links are handed to ShellHelper and count as handled even if no messaging
                // app opens.
                case "sms":
                    ShellHelper.processSMS(getContext(), uri.toString());
                    return true;
                case "tel":
                    // tel opens the dialer with the number filled in rather than placing the call.
                    return startOutside(new Intent(Intent.ACTION_DIAL, uri));
                default:
                    // Any other scheme, e.g. "mailto:" or "market:", is offered to whichever app
                    // handles it.
                    return startOutside(new Intent(Intent.ACTION_VIEW, uri));
            }
        }

        private boolean startOutside(Intent intent) {
            try {
                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or startActivity throws.
                if (!(getContext() instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.getInstance().writeLog("Shell", "no app for " + intent.getData());
            }
            // Returns true even when no app was found, so the WebView does not try to load the
            // unknown scheme itself.
            return true;
        }
    }
}
