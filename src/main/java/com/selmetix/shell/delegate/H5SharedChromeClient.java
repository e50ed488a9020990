/*
 * WebChromeClient that forwards its callbacks to another client set through setViewClient.
 * Progress, title and icon are only forwarded, and they are dropped when no client is set.
 * Full-screen views, file choosing, permission and geolocation prompts and console messages fall
 * back to WebChromeClient's defaults when no client is set. The client can be swapped or cleared
 * at any time, because each callback reads the field afresh.
 */
package com.selmetix.shell.delegate;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 壳的 WebChromeClient：页面原有的 chrome client（setViewClient）照常收到回调，
 * 子类只覆盖自己接管的部分（文件选择、全屏等）。没有原 client 时按系统默认处理。
 */
public class H5SharedChromeClient extends WebChromeClient {

    /**
     * May be null; since every callback checks it on each call, setting it while a page loads
     * takes effect from the next callback.
     */
    private WebChromeClient viewClient;

    public void setViewClient(WebChromeClient viewClient) {
        this.viewClient = viewClient;
    }

    public WebChromeClient getViewClient() {
        return viewClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // With no client the update is dropped, as the base method does nothing either.
        if (viewClient != null) {
            viewClient.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (viewClient != null) {
            viewClient.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (viewClient != null) {
            viewClient.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (viewClient != null) {
            viewClient.onShowCustomView(view, callback);
        } else {
            // The base implementation shows nothing, so full-screen content needs a client that
            // handles it.
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (viewClient != null) {
            viewClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true commits to invoking filePathCallback later. The base returns false, so
        // the page's file input gets no chooser.
        return viewClient != null
                ? viewClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Without a client the base implementation denies the request.
        if (viewClient != null) {
            viewClient.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (viewClient != null) {
            viewClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // True marks the message as handled. The base returns false, so the message still goes to
        // the system log.
        return viewClient != null ? viewClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }
}
