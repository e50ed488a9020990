/*
 * Handles certificate errors for WebViews. It logs the error kind and URL, then proceeds when
 * AppSwitches.sslSwitch is on, or else passes the handler to the caller's decide function.
 */
package com.selmetix.shell.helper;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.selmetix.init.config.AppSwitches;
import com.selmetix.log.log1.Logger;

import kotlin.jvm.functions.Function1;

/**
 * 网页证书错误的处理：隐藏设置里打开了 SSL 开关（调试用）时直接继续加载，
 * 否则交给页面决定（继续、提示或取消）。
 */
public final class SSLDialogUtil {

    private SSLDialogUtil() {
    }

    public static void handleSslError(WebView view, SslErrorHandler handler, SslError error, Function1<SslErrorHandler, Void> decide) {
        // The log line comes before the switch check, so every error is recorded whichever way it
        // is decided.
        Logger.getInstance().writeLog("SSL", "error " + error.getPrimaryError() + " at " + error.getUrl());
        if (AppSwitches.sslSwitch) {
            handler.proceed();
        } else {
            // From here the function owns the handler, e.g. ShellWebView's client cancels; its
            // Void result is ignored.
            decide.invoke(handler);
        }
    }
}
