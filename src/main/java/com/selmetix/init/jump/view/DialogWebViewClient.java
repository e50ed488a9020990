/*
 * WebView client for the share dialog that forwards render-process crashes to the dialog fragment.
 */
package com.selmetix.init.jump.view;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.selmetix.shell.ShellWebView;

import windinfo.android.bussiness.alice.page.AliceWebViewFactory;

public class DialogWebViewClient extends ShellWebView.DefaultWebViewClient {

    public final ShowShareUrlDialogFragment fragment;

    public DialogWebViewClient(ShowShareUrlDialogFragment fragment, ShellWebView webView) {
        // DefaultWebViewClient is an inner class of ShellWebView, so its constructor must be
        // called through the given webView instance.
        webView.super();
        this.fragment = fragment;
    }

    /**
     * shouldThrow is ignored; every callback only notifies the fragment.
     */
    public final void handleRenderGone(boolean shouldThrow) {
        ShowShareUrlDialogFragment.onRenderGone(fragment);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The result comes from AliceWebViewFactory, which is given handleRenderGone as its
        // callback.
        return AliceWebViewFactory.handleRenderProcessGone(view, detail, shouldThrow -> handleRenderGone(shouldThrow));
    }
}
