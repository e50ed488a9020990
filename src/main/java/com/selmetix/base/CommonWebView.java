/*
 * A WebView that, from each constructor, enables JavaScript, DOM storage and file access, turns
 * caching off, and installs a client that handles SSL errors, render-process loss and link
 * navigation. Links to the app host go to another app through ACTION_VIEW, internal URLs stay in
 * the view, and tel:, sms: and certain app schemes are sent outside. loadUrl attaches a Referer
 * header and, when needParameters is set, appends device, terminal-type and version query
 * parameters, recording the result in currentUrl. Certificate errors on listed hosts proceed;
 * other errors of those kinds show a WindowManager overlay whose tap proceeds the held handler.
 */
package com.selmetix.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.helper.SSLDialogUtil;
import com.selmetix.shell.helper.ShellHelper;
import com.selmetix.sky.ServerConfig2;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import app.common.AppStateHelper;
import app.common.IntentUtils2;
import app.strings.LayoutRes2;
import app.strings.ViewIds;
import appinfo.AppInfo;
import net.norvilor.UrlUtils;

import ui.UINavigationBar;

public class CommonWebView extends WebView {

    /**
     * Inflated on the first SSL overlay and reused afterwards.
     */
    public View sslErrorView;
    /**
     * 设置webview参数动作，默认为不设置
     */
    public boolean needParameters = false;

    /**
     * A non-null wm also marks that the overlay view and its click listener already exist.
     */
    public WindowManager wm;
    public WindowManager.LayoutParams wmParams;
    /**
     * Set only by loadUrl for non-javascript URLs; navigation inside the page doesn't update it.
     */
    public String currentUrl;
    /**
     * Each new error replaces the held handler, so a tap proceeds only the latest one; it is
     * cleared once used.
     */
    private SslErrorHandler pendingSslHandler;

    /**
     * 渲染进程退出后的回调
     */
    public interface RenderGoneCallback {
        void onRenderGone(boolean crashed);
    }

    /**
     * Detaches the view before destroying it, and calls the callback only after destroy; a null
     * detail counts as not crashed. Returning true tells the framework the app has handled the
     * loss, and the view must not be used afterwards.
     */
    public static boolean handleRenderProcessGone(WebView webview, RenderProcessGoneDetail detail, RenderGoneCallback callback) {
        boolean crashed = detail != null && detail.didCrash();

        ViewParent parent = webview.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(webview);
        }

        webview.destroy();

        if (null != callback) {
            callback.onRenderGone(crashed);
        }

        return true;
    }

    /**
     * Every constructor runs initSettings, so views from XML and views built in code get the same
     * setup.
     */
    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public CommonWebView(Context context) {
        super(context);
        initSettings();
    }

    public void initSettings() {
        // A WebViewClient set later by a caller replaces this one together with its SSL and link
        // handling.
        this.setWebViewClient(new SslWebViewClient());
        this.setWebChromeClient(new WebChromeClient());
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A wide viewport combined with overview mode zooms out to fit the page width, and a text
        // zoom of 100 ignores the system font scale.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);

        // 默认过期，http的警告
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
    }

    //ssl错误提示页面
    public final void showSslErrorDialog(final SslErrorHandler handler) {
        pendingSslHandler = handler;
        if (wm == null) {
            wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            sslErrorView = View.inflate(getContext(), LayoutRes2.webview_ssl_error_layout, null);
            TextView resetTextView = sslErrorView.findViewById(ViewIds.sslerror_tip);
            // 不加密
            resetTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A non-null parent means the overlay is attached, so removeView is only
                        // called on an attached view.
                        if (getContext() != null && sslErrorView.getParent() != null) {
                            wm.removeView(sslErrorView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();


                        Logger.getInstance().saveThrowableLog(getClass().getName(), e);
                    }

                    if (pendingSslHandler != null) {
                        pendingSslHandler.proceed();
                        pendingSslHandler = null;
                    }
                }
            });
        }

        // The parameters are rebuilt on every call; FLAG_NOT_FOCUSABLE keeps key input going to
        // the window below, and TOP gravity with the bar-height offset places the overlay under
        // the navigation bar.
        wmParams = new WindowManager.LayoutParams();
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.x = 0;
        wmParams.y = UINavigationBar.DEF_BAR_HEIGHT;
        wmParams.gravity = Gravity.TOP;
        try {
            // Adding is skipped while the overlay is already attached, so repeated errors don't
            // add it twice.
            if (getContext() != null && sslErrorView.getParent() == null) {
                wm.addView(sslErrorView, wmParams);
            }
        } catch (Exception e) {
            e.printStackTrace();


            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }

    /**
     * @param scheme 需要跳转的scheme，不能为空
     * @param action 需要跳转的target，可以为空
     */
    public void openAppScheme(String scheme, String action) {
        if (scheme == null) {
            return;
        }
        scheme = scheme.toLowerCase();
        if (action == null) {
            action = "";
        }
        Uri uri = Uri.parse(scheme + "://?action=" + action);
        Intent intent = new Intent();
        intent.setData(uri);
        if (IntentUtils2.canResolveIntent(getContext(), intent)) {
            getContext().startActivity(intent);
        } else {
            // 跳转失败，回调执行前端方法；转义后放入js字符串
            String escapedScheme = scheme.replace("\\", "\\\\").replace("'", "\\'");
            this.loadUrl("javascript:gotoDownLoadForArd('" + escapedScheme + "')");
        }
    }

    public class SslWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // The decision proceeds or cancels the handler captured from onReceivedSslError, not
            // the one passed to invoke.
            SSLDialogUtil.handleSslError(view, handler, error, new Function1<SslErrorHandler, Void>() {
                @Override
                public Void invoke(SslErrorHandler sslErrorHandler) {
                    // 证书不受信任或无效：白名单地址直接继续，其余地址弹出提示；其他错误取消
                    if ((error.getPrimaryError() == 3 || error.getPrimaryError() == 5) && isWhitelistedSslUrl(error.getUrl())) {
                        handler.proceed();
                    } else if (error.getPrimaryError() == 3 || error.getPrimaryError() == 5) {
                        showSslErrorDialog(handler);
                    } else {
                        handler.cancel();
                    }
                    return null;
                }
            });

        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // No callback is given, so the host is not told; the view is only removed and
            // destroyed.
            return CommonWebView.handleRenderProcessGone(view, detail, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                // If startActivity throws, the error is logged and control falls through to super,
                // so the WebView loads the link itself.
                if (url.startsWith("https://" + ServerConfig2.APP_HOST)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();


                        Logger.getInstance().saveThrowableLog(getClass().getName(), e);
                    }
                } else if (UrlUtils.isInternalUrl(url)) {
                    //内部链接交由WebView加载
                    return false;
                } else {
                    // This opens the dialer without placing a call; true is returned even when no
                    // dialer exists, so the view never loads a tel: URL.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(url));
                        if (IntentUtils2.canResolveIntent(getContext(), intent)) {
                            getContext().startActivity(intent);
                        }
                        return true;
                    } else if (url.startsWith("sms:")) {
                        ShellHelper.processSMS(getContext(), url);
                        return true;
                    } else if (url.startsWith("moneymasterfree://")) {
                        //直接调用此方法，处理scheme
                        CommonWebView.this.openAppScheme(url, null);
                        return true;
                    } else if (url.startsWith("weixin://") ||
                            url.startsWith("peacallshare://")) {//微信分享支付对应的scheme
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // As with tel:, the URL is consumed even when no app resolves it.
                        if (IntentUtils2.canResolveIntent(getContext(), intent)) {
                            getContext().startActivity(intent);
                        }
                        return true;
                    }
                }
            }
            // The default WebViewClient returns false here, so every other URL, null included,
            // loads in this view.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * The host is lowercased and matched exactly or as a subdomain; a URL without a host never
     * matches.
     */
    private static boolean isWhitelistedSslUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        if (isHostOrSubdomain(host, "partner.example") || isHostOrSubdomain(host, "provider.example")) {
            return true;
        }
        return false;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        // The leading dot limits matches to real subdomains: with domain d.com, a.d.com matches
        // but bad.com does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void loadUrl(String url) {
        // Both config values are read before the null check, on every call.
        ServerConfig2 serverConfig = ServerConfig2.getInstance();
        String referer = serverConfig.getConfig(ServerConfig2.REFERER_KEY);
        String newhousereferer = serverConfig.getConfig(ServerConfig2.HOST_KEY);

        if (url == null) {
            return;
        }

        // A URL containing "javascript:" anywhere passes through without headers and without
        // updating currentUrl.
        if (url.contains("javascript:")) {
            super.loadUrl(url);
            return;
        }

        if (!needParameters) {
            // 不需要加参数
            currentUrl = url;
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", referer);//设置要访问当前页面的URL
            // The Referer is switched to the HOST_KEY config value when the URL text contains the
            // HOST_KEY constant itself.
            if (url.contains(ServerConfig2.HOST_KEY)) {
                extraHeaders.put("Referer", newhousereferer);//设置要访问当前页面的URL
            }
            super.loadUrl(url, extraHeaders);
            return;
        }

        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", referer);//设置要访问当前页面的URL
        if (url.contains(ServerConfig2.HOST_KEY)) {
            extraHeaders.put("Referer", newhousereferer);//设置要访问当前页面的URL
        }

        String terminalType = "wmt";
        // Every branch overwrites the initial "wmt".
        if (AppStateHelper.isStatusZeroOrFour()) {
            terminalType = "wft";
        } else if (AppStateHelper.isStatusTwo()) {
            terminalType = "wmt";
        } else {
            terminalType = "wwt";
        }
        // Example: terminal type wft and version 1.2 give
        // "device=android&terminaltype=wft.m&version=1.2".
        String param = "device=android&terminaltype=" + terminalType + ".m&version=" + AppInfo.getInstance().getVersion();
        // The parameters are appended only when that exact string is absent, so reloading a tagged
        // URL doesn't repeat them. Separator examples: "a?" becomes "a?param", "a?x=1" becomes
        // "a?x=1&param", and "a" becomes "a?param".
        if (!url.contains(param)) {
            if (!url.endsWith("?")) {
                if (url.contains("?")) {
                    url = url + "&";
                } else {
                    url = url + "?";
                }
            }
            url = url + param;
        }

        currentUrl = url;
        super.loadUrl(url, extraHeaders);
    }
    /**
     * Affects only later loadUrl calls, not the page already loaded.
     */
    public void setNeedParamers(boolean need) {
        needParameters = need;
    }
}
