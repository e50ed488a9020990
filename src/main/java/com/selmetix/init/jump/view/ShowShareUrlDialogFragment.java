/*
 * Wraps ShowShareUrlDialog in a fragment and gives its WebView a DialogWebViewClient that holds
 * this fragment.
 */
package com.selmetix.init.jump.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 以 DialogFragment 承载的分享链接弹窗；页面的渲染进程退出时关闭。
 */
public class ShowShareUrlDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ShowShareUrlDialog dialog = new ShowShareUrlDialog(requireContext());
        if (dialog.webView != null) {
            dialog.webView.setWebViewClient(new DialogWebViewClient(this, dialog.webView));
        }
        return dialog;
    }

    /**
     * 渲染进程退出后 WebView 已被移除并销毁，弹窗随之关闭（关闭时释放分享桥）。
     */
    public static void onRenderGone(ShowShareUrlDialogFragment fragment) {
        // dismissAllowingStateLoss lets the dismiss run even after the activity has saved its
        // state; isAdded skips a fragment that is already detached.
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
