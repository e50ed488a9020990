/*
 * Wraps a DownLoadingDialog for progress display: setProgressText writes into the dialog's
 * progress text view, and dismissDialog closes it. The caller must assign dialog; while it is null
 * both methods return without doing anything.
 */
package com.selmetix.base.config.download;

import android.content.Context;
import android.widget.TextView;

import com.selmetix.log.log1.Logger;

import app.strings.ViewIds;

import ui.DownLoadingDialog;

public class DownloadProgress {

    public DownLoadingDialog dialog;
    public TextView progressText;
    public Context context;

    public DownloadProgress(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        try {
            if(dialog == null){
                return;
            }
            // Dismiss is only attempted while the dialog is showing, and any exception is logged
            // instead of thrown.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
        }
    }

    public void setProgressText(String text) {
        if(dialog == null){
            return;
        }
        // Updates that arrive while the dialog is hidden are dropped.
        if (dialog.isShowing()) {
            // The text view is looked up once, on the first update while the dialog shows, and
            // outside-touch cancelling is switched off at that moment; later updates reuse the
            // cached view.
            if (progressText == null) {
                progressText = (TextView) dialog.findViewById(ViewIds.progressBar1);
                dialog.setOnTouchOutsideCancel(false);
            }
            progressText.setText(text);
        }
    }

}
