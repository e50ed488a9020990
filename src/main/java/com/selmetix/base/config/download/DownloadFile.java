/*
 * Turns handler message codes from a download into user feedback. Code 1 shows a network toast,
 * and codes 321 to 325 show an alert for a document type that cannot be opened. Codes 326 and 327
 * update or close the dialog held in progressView. As a SafeHandler.MessageHandler it receives
 * every UI change through handleMessage, and the tip texts are resolved once when the class is
 * initialized.
 */
package com.selmetix.base.config.download;

import android.content.Context;
import android.os.Message;

import app.common.AppResources;
import app.common.ToastHelper;

import handler.SafeHandler;

import app.strings.StringIds;

import ui.wui.dialog.WAlertDialog;

@Deprecated(since = "用WindAttachmentKit整改")
public class DownloadFile implements SafeHandler.MessageHandler {
    /**
     * Each tip text is read from AppResources during class initialization, so resources must be
     * reachable the first time this class is touched.
     */
    public final static String tipsTitle = AppResources.getString(StringIds.tips);
    public final static String networkExceptionTip = AppResources.getString(StringIds.network_exception);
    public final static String cannotOpenPdfTip = AppResources.getString(StringIds.cannot_open_pdf_tip);
    public final static String cannotOpenWordTip = AppResources.getString(StringIds.cannot_open_word_tip);
    public final static String cannotOpenExcelTip = AppResources.getString(StringIds.cannot_open_excel_tip);
    public final static String cannotOpenPptTip = AppResources.getString(StringIds.cannot_open_ppt_tip);
    public final static String cannotOpenHtmlTip = AppResources.getString(StringIds.cannot_open_html_tip);
    public final int maxProgress = 100;
    public DownloadProgress progressView;
    public boolean enabled = false;
    public boolean paused = false;
    public boolean cancelled = false;
    public Context context;


    public DownloadFile(Context context) {
        this.context = context;
    }

    /**
     * Shows a titled alert with one confirm button that has no click listener attached.
     */
    public final void showAlertDialog(String title, String content) {
        new WAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(StringIds.sure, null)
                .show();
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes are matched exactly: 321 pdf, 322 word, 323 excel, 324 ppt, 325 html; any code not
        // listed is ignored.
        switch (msg.what) {
            case 1:
                //网络异常
                ToastHelper.showTextDuration(networkExceptionTip, 2000);
                break;
            case 322:
                //无法打开word
                showAlertDialog(tipsTitle, cannotOpenWordTip);
                break;
            case 321:
                //无法打开pdf
                showAlertDialog(tipsTitle, cannotOpenPdfTip);
                break;
            case 323:
                //无法打开excel
                showAlertDialog(tipsTitle, cannotOpenExcelTip);
                break;
            case 324:
                //无法打开ppt
                showAlertDialog(tipsTitle, cannotOpenPptTip);
                break;
            case 325:
                //无法打开html
                showAlertDialog(tipsTitle, cannotOpenHtmlTip);
                break;
            case 326:
                //更新百分比进度
                int prsg = (Integer) msg.obj;
                // Progress messages are dropped while no progress view has been attached.
                if (progressView != null) {
                    progressView.setProgressText(prsg + "%");
                }
                break;
            case 327:
                //更新文字进度并关闭对话框
                String progressText = (String) msg.obj;
                if (progressView != null) {
                    progressView.setProgressText(progressText);
                    progressView.dismissDialog();
                }
                break;
            default:
                break;
        }
    }

}
