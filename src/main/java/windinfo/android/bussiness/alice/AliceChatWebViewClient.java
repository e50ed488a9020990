/*
 * Watches the load of the Alice chat fragment's main web view and feeds each stage into the
 * fragment's helpers: page state, load monitor, progress bar, JS bridge, trackers, the resource
 * interceptor and a queue of pending scripts. A page start clears the script queue and resets the
 * ready flag. A finish marks the page ready and runs the queued scripts, but only for a URL that
 * passes isSafeUrl and matches the view's current URL. Main-frame network and HTTP errors go to
 * the load monitor and, for WeChat open-URL launches, to the log. Resource requests are offered
 * first to the fragment's interceptor, then to AliceWebViewFactory, then to the default client.
 */
package windinfo.android.bussiness.alice;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import net.norvilor.UrlUtils;

import kotlin.Unit;

import windinfo.android.bussiness.alice.bridge.AliceMenuBridge;
import windinfo.android.bussiness.alice.bridge.AliceSettingsHub;
import windinfo.android.bussiness.alice.navigation.AlicePageRequest;
import windinfo.android.bussiness.alice.navigation.AlicePageScripts;
import windinfo.android.bussiness.alice.navigation.PageHandle;
import windinfo.android.bussiness.alice.page.AliceWebViewFactory;

/**
 * Every helper is read from the fragment on each callback and null-checked, so a missing helper
 * just skips its step.
 */
public class AliceChatWebViewClient extends ShellWebView.DefaultWebViewClient {
    public final AliceChatFragment fragment;
    public final AliceMenuBridge menuBridge;
    public final PageHandle pageHandle;

    public AliceChatWebViewClient(
            AliceChatFragment fragment,
            ShellWebView mainWebView,
            AliceMenuBridge menuBridge,
            PageHandle pageHandle) {
        // The superclass is an inner class of ShellWebView, so it needs this enclosing web view
        // instance to be constructed.
        mainWebView.super();
        this.fragment = fragment;
        this.menuBridge = menuBridge;
        this.pageHandle = pageHandle;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        super.doUpdateVisitedHistory(view, url, isReload);
        // Callbacks for any other web view get only the default handling.
        if (view != fragment.webView) {
            return;
        }
        // Page state changes only when the callback's URL equals the view's current URL, so a
        // callback for another URL leaves the state as it is.
        if (TextUtils.equals(url, view.getUrl())) {
            AliceChatFragment.setPageState(fragment, AliceChatFragment.getPageState(fragment).withStarted(url));
        }
        // The page handle follows history changes only while the fragment enables history sync;
        // onPageStarted updates it regardless.
        if (AliceChatFragment.isHistorySyncEnabled(fragment)) {
            if (pageHandle != null) {
                pageHandle.loadDocument(url);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        if (view != fragment.webView) {
            return;
        }
        if (TextUtils.equals(url, view.getUrl())) {
            AliceChatFragment.setPageState(fragment, AliceChatFragment.getPageState(fragment).withStarted(url));
        }
        if (view == fragment.webView && AliceChatFragment.getLoadMonitor(fragment) != null) {
            AliceChatFragment.getLoadMonitor(fragment).markStarted();
        }
        // Dropping queued scripts and resetting the ready flag keeps scripts queued for the
        // previous page off the new one until onPageFinished marks it ready again.
        AliceChatFragment.getScriptQueue(fragment).clear();
        AliceChatFragment.getPageReadyFlag(fragment).reset();
        if (AliceChatFragment.getResourceInterceptor(fragment) != null) {
            AliceChatFragment.getResourceInterceptor(fragment).onPageLoadStarted();
        }
        if (AliceChatFragment.getProgressBar(fragment) != null) {
            AliceChatFragment.getProgressBar(fragment).startProgress();
        }
        if (AliceChatFragment.getJsBridge(fragment) != null) {
            AliceChatFragment.getJsBridge(fragment).onWebPageStarted();
        }
        // Runs for every start on the main web view, before the menu trust and page handle see the
        // new URL.
        AliceSettingsHub.notifyUrlChanged(view, url);
        if (menuBridge != null) {
            menuBridge.updateTrust(url);
        }
        if (pageHandle != null) {
            pageHandle.loadDocument(url);
        }
        if (AliceChatFragment.getHistoryRecord(fragment) != null) {
            AliceChatFragment.getHistoryRecord(fragment).record(url);
        }
        if (AliceChatFragment.getPageTracker(fragment) != null) {
            AliceChatFragment.getPageTracker(fragment).trackPageStarted();
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (view != fragment.webView) {
            return;
        }
        if (AliceChatFragment.getResourceInterceptor(fragment) != null) {
            // The interceptor is told the page is ready here and again in onPageFinished,
            // whichever comes first.
            AliceChatFragment.getResourceInterceptor(fragment).onPageReady();
        }
        // Scripts are injected both when the page first becomes visible and again on finish.
        AlicePageScripts.injectAliceScripts(view);
        if (AliceChatFragment.getPageTracker(fragment) != null) {
            AliceChatFragment.getPageTracker(fragment).trackCommitVisible(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        if (view != fragment.webView) {
            return;
        }
        if (view == fragment.webView && AliceChatFragment.getLoadMonitor(fragment) != null) {
            AliceChatFragment.getLoadMonitor(fragment).markFinished();
        }
        if (AliceChatFragment.getLoadedCallback(fragment) != null) {
            AliceChatFragment.getLoadedCallback(fragment).onLoaded();
        }
        if (AliceChatFragment.getJsBridge(fragment) != null) {
            AliceChatFragment.getJsBridge(fragment).onWebPageFinished((ShellWebView) view);
        }
        if (AliceChatFragment.getResourceInterceptor(fragment) != null) {
            AliceChatFragment.getResourceInterceptor(fragment).onPageReady();
        }
        AlicePageScripts.injectAliceScripts(view);
        if (AliceChatFragment.getPageTracker(fragment) != null) {
            AliceChatFragment.getPageTracker(fragment).trackPageFinished(url);
        }
        if (AliceChatFragment.getFinishNotifier(fragment) != null) {
            AliceChatFragment.getFinishNotifier(fragment).notifyFinished();
        }
        if (AliceChatFragment.getReadyHandler(fragment) != null) {
            AliceChatFragment.getReadyHandler(fragment).handleReady();
        }
        if (AliceChatFragment.isFromWeChatOpenUrl(fragment)) {
            Logger.getInstance().writeLog(
                    "AliceChat",
                    "Alice H5 主页面加载完成 | biz=WeChatOpenUrl, result=pageFinished, url="
                            + UrlUtils.mask(url)
            );
        }
        // Uses the same URL match as at start, so the finished state applies only to the URL the
        // view now shows.
        if (TextUtils.equals(url, view.getUrl())) {
            AliceChatFragment.setPageState(fragment, AliceChatFragment.getPageState(fragment).withFinished(url));
        }
        // Called for every finish on the main web view, whether or not the safety check below
        // passes.
        AliceChatFragment.onMainPageFinished(fragment, url);
        // Example: a finish for "a" while the view already shows "b" leaves the flag unset. The
        // queued scripts then stay queued until the next onPageStarted clears them.
        if (fragment.webView == view && AlicePageRequest.Companion.isSafeUrl(url)
                && TextUtils.equals(url, view.getUrl())) {
            AliceChatFragment.getPageReadyFlag(fragment).setReady();
            AliceChatFragment.getScriptQueue(fragment).drain(script -> {
                // Scripts run in queue order, and their results are discarded through the null
                // callback.
                view.evaluateJavascript(script, null);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures count, so a failed image or script does not mark the page as
        // failed. The false argument marks a network error, and -1 stands in when no error object
        // is given.
        if (view == fragment.webView && AliceChatFragment.getLoadMonitor(fragment) != null
                && request != null && request.isForMainFrame()) {
            AliceChatFragment.getLoadMonitor(fragment).markError(false, error == null ? -1 : error.getErrorCode());
        }
        // This log is not limited to the fragment's own web view, unlike the monitor call above.
        if (AliceChatFragment.isFromWeChatOpenUrl(fragment) && request != null && request.isForMainFrame()) {
            int code = error != null ? error.getErrorCode() : -1;
            Logger.getInstance().writeLog(
                    "AliceChat",
                    "Alice H5 主页面加载失败 | biz=WeChatOpenUrl, result=webError, code="
                            + code
                            + ", url="
                            + UrlUtils.mask(request.getUrl().toString())
            );
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (view == fragment.webView && AliceChatFragment.getLoadMonitor(fragment) != null
                && request != null && request.isForMainFrame()) {
            // The true argument marks an HTTP error carrying a status code, with -1 when the
            // response is missing.
            AliceChatFragment.getLoadMonitor(fragment).markError(true, errorResponse == null ? -1 : errorResponse.getStatusCode());
        }
        if (AliceChatFragment.isFromWeChatOpenUrl(fragment) && request != null && request.isForMainFrame()) {
            int statusCode = errorResponse != null ? errorResponse.getStatusCode() : -1;
            Logger.getInstance().writeLog(
                    "AliceChat",
                    "Alice H5 主页面 HTTP 错误 | biz=WeChatOpenUrl, result=httpError, statusCode="
                            + statusCode
                            + ", url="
                            + UrlUtils.mask(request.getUrl().toString())
            );
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (view == fragment.webView && AliceChatFragment.getLoadMonitor(fragment) != null) {
            // A null detail counts as not crashed.
            AliceChatFragment.getLoadMonitor(fragment).markRenderGone(detail != null && detail.didCrash());
        }
        // The factory's boolean goes back to WebView, where true means the app handled the loss of
        // the renderer.
        return AliceWebViewFactory.handleRenderProcessGone(
                view,
                detail,
                crashed -> AliceChatFragment.handleRenderProcessGone(fragment, crashed)
        );
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null) {
            // The fragment's interceptor takes priority, and a null request goes straight to the
            // default client.
            WebResourceResponse interceptedResponse =
                    AliceChatFragment.getResourceInterceptor(fragment) == null
                            ? null
                            : AliceChatFragment.getResourceInterceptor(fragment).intercept(request.getUrl());
            if (interceptedResponse != null) {
                return interceptedResponse;
            }
            WebResourceResponse response = AliceWebViewFactory.interceptRequest(request);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The older string-URL overload follows the same order after converting the URL with
        // toUri.
        WebResourceResponse interceptedResponse =
                AliceChatFragment.getResourceInterceptor(fragment) == null
                        ? null
                        : AliceChatFragment.getResourceInterceptor(fragment).intercept(AliceWebViewFactory.toUri(url));
        if (interceptedResponse != null) {
            return interceptedResponse;
        }
        WebResourceResponse response = AliceWebViewFactory.interceptUri(AliceWebViewFactory.toUri(url));
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, url);
    }

}
