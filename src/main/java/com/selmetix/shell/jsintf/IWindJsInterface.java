package com.selmetix.shell.jsintf;

import android.webkit.WebView;

import com.selmetix.shell.handler.ReactHandler;

/**
 * 挂到 ShellWebView 上的 JS 接口：挂上时壳把自己的 ReactHandler 交给它，网页调用经它转给委托。
 */
public interface IWindJsInterface {
    void setShellProxy(ReactHandler converter);

    /** 挂上时壳也把 WebView 交给它，供原生回调网页。 */
    default void setShellView(WebView view) {
    }
}
