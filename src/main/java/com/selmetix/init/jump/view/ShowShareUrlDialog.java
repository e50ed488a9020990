/*
 * Dialog that inflates a layout holding a ShellWebView and attaches a ShareDelegate bridge while
 * it is shown. The constructor inflates the view. show() creates the bridge and dims the
 * background. dismiss() and detaching from the window both release the bridge, so it exists only
 * from show until the dialog closes. A JavaScript interface lets page script close the dialog.
 */
package com.selmetix.init.jump.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import app.strings.LayoutRes2;
import app.resources.StyleIds;
import app.resources.ViewIds;

import com.blankj.utilcode.util.ActivityUtils;
import com.selmetix.shell.ShellWebView;
import com.selmetix.sky.ServerConfig2;

import windinfo.android.bussiness.alice.bridge.ShareDelegate;
import windinfo.android.bussiness.shell.WindJsInterface;

/**
 * 分享链接弹窗
 */
public class ShowShareUrlDialog extends Dialog {

    public String shareUrl;
    public String shareCode;
    public Context context;
    public ShellWebView webView;
    public ShareDelegate bridge;

    public ShowShareUrlDialog(@NonNull Context context) {
        super(context, StyleIds.DiskDialogStyle);
        // The host comes from ServerConfig2, and the %s placeholder is left unfilled here.
        this.shareUrl = ServerConfig2.getInstance().getHostUrl("wx.selmetix.com.cn") + "/shareweb/mobile.html?globalsharecode=%s#/preview";
        this.shareCode = "";
        this.context = context;
        initView();
    }

    @Override
    public void show() {
        // The bridge is attached before super.show(), so the delegate is in place when the dialog
        // appears. A later show reuses an existing bridge.
        initBridge();
        Window attributes = getWindow();
        if (null != attributes) {
            WindowManager.LayoutParams layoutParams = attributes.getAttributes();
            // A value of 0.5 darkens the area behind the dialog to half strength.
            layoutParams.dimAmount = 0.5f;
            attributes.setAttributes(layoutParams);
        }
        super.show();
    }

    @Override
    public void onDetachedFromWindow() {
        releaseBridge();
        super.onDetachedFromWindow();

    }

    @Override
    public void dismiss() {
        releaseBridge();
        super.dismiss();
    }

    /**
     * This can run twice, from dismiss and from detach. Nulling the field makes the second call a
     * no-op.
     */
    public final void releaseBridge() {
        if (this.bridge != null) {
            this.bridge.release();
            this.bridge = null;
        }
    }

    public final void initView() {
        setCanceledOnTouchOutside(true);
        ViewGroup dialog = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(LayoutRes2.dialog_oneshare_entrance, null);
        webView = dialog.findViewById(ViewIds.sharedialogwebview);
        setContentView(dialog);
    }

    public class ShareConfigJsInterface extends WindJsInterface {

        @JavascriptInterface
        public void dismissWebview() {
            // Dismissing also releases the bridge.
            ShowShareUrlDialog.this.dismiss();
        }
    }

    public final void initBridge() {
        // If no Activity backs the WebView's context, bridge stays null and the next show() tries
        // again.
        if (this.bridge == null && webView != null) {
            Activity activity = ActivityUtils.getActivityByContext(webView.getContext());
            if (null != activity) {
                this.bridge = new ShareDelegate(activity, webView, true);
                webView.addDelegate(this.bridge);
            }
        }
    }
}
