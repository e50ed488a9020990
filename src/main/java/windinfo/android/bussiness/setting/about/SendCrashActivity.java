/*
 * Screen for emailing the stored crash logs and for deleting them. initViews loads the
 * semicolon-separated recipient list from a CommDao key. When none is stored it falls back to a
 * built-in list, saves that at once and shows the list in the edit field. sendCrashLogs saves any
 * edited list, checks that the crash directory holds entries and zips it. It then builds a subject
 * from device, app version and date, and passes subject, count message, zip path and recipients to
 * EmailSender. The recipients array is shared state, rebuilt by setRecipients on load and on each
 * send with non-empty text.
 */
package windinfo.android.bussiness.setting.about;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.strings.LayoutRes2;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.selmetix.db.CommDao;
import com.selmetix.log.crash.CrashHandler;
import com.selmetix.log.log1.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.AppResources;
import app.common.CollectionUtils;
import app.common.DateUtils;
import app.common.ToastHelper;
import common.EmailSender;

import windinfo.android.WindInfoInit;
import windinfo.android.common.BaseActivity4WindInfo;

public class SendCrashActivity extends BaseActivity4WindInfo
{
    /**
     * CommDao key under which the recipient list is stored as one semicolon-separated string.
     */
    public String emailConfigKey = "SendCrashEmail";
    public String defaultEmails = "crash.alpha@mail.example;crash.beta@mail.example;crash.gamma@mail.example";
    public EditText emailEditText;
    /**
     * Stays null until setRecipients succeeds; sendCrashLogs refuses to send while it is null.
     */
    public String[] recipients;

    /**
     * Static entry point that the send button's listener calls.
     */
    public static void handleSendClick(SendCrashActivity a)
    {
        try
        {
            a.sendCrashLogs();
        }
        catch (Throwable e)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.SendCrashActivity", e);
        }
    }

    private void initViews()
    {
        try
        {
            Button viewById = (Button) findViewById(ViewIds.btn_sendcrash);
            viewById.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        SendCrashActivity.handleSendClick(SendCrashActivity.this);
                    }
                    catch (Throwable e)
                    {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.SendCrashActivity$1", e);
                    }
                }
            });

            Button btnClearCrash = (Button) findViewById(ViewIds.btn_clearcrash);
            btnClearCrash.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Deletes the crash files and then the zip built from them, and confirms
                        // with a short toast.
                        CrashHandler.clearCrashFiles();
                        CrashHandler.clearCrashZipFile();
                        ToastHelper.showTextDuration(AppResources.getString(StringIds.settings_deleted), Toast.LENGTH_SHORT);
                    }
                    catch (Throwable e)
                    {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.SendCrashActivity$2", e);
                    }
                }
            });

            emailEditText = (EditText) findViewById(ViewIds.et_email);
            String emails = CommDao.getInstance().getValueByKey(emailConfigKey);
            // A null or empty stored value is replaced by the default list, which is also
            // persisted so later opens read it from CommDao.
            if (TextUtils.isEmpty(emails))
            {
                emails = defaultEmails;
                CommDao.getInstance().updateKeyValue(emailConfigKey, emails);
            }

            setRecipients(emails);

            emailEditText.setText(emails);
            // Places the cursor after the last character so the user can append addresses.
            emailEditText.setSelection(emails.length());
        }
        catch (Throwable e)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.SendCrashActivity", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            // The layout must be set before initViews, whose findViewById calls look up views in
            // it.
            setContentView(LayoutRes2.activity_hide_sendcrash);
            navigationBar.setTitle(AppResources.getString(StringIds.settings_upload_crash));
            initViews();
        }
        catch (Throwable e)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.SendCrashActivity", e);
        }
    }

    public final void sendCrashLogs()
    {
        try
        {
            if (emailEditText != null)
            {
                String emails = emailEditText.getText().toString();
                // Non-empty edited text is saved and used as the recipients; empty text keeps the
                // previous recipients.
                if (!TextUtils.isEmpty(emails))
                {
                    setRecipients(emails);
                    CommDao.getInstance().updateKeyValue(emailConfigKey, emails);
                }
            }

            File logsDir = CrashHandler.crashFileExits();

            // For brand B, model M, device D, release 13, app version 2.1 and version code 7 the
            // subject reads B_M_D_Android13_2.1.7_ followed by today's date and .zip.
            String title = Build.BRAND + "_" + Build.MODEL + "_" + Build.DEVICE + "_Android" + Build.VERSION.RELEASE + "_"
                    + WindInfoInit.getConfig().getVersion() + "." + WindInfoInit.getConfig().getConfigInfo().getVersionCode() + "_"
                    + DateUtils.getInstance().today()
                    + ".zip";

            if (logsDir == null || !logsDir.isDirectory())
            {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.settings_log_dismiss), Toast.LENGTH_SHORT);
                return;
            }
            // listFiles returns null on an I/O error; that case returns without any toast.
            if (logsDir.listFiles() == null) return;
            // The count includes every entry in the directory, subdirectories as well, and later
            // becomes the number in the mail body.
            int fileNum = logsDir.listFiles().length;
            if (fileNum == 0)
            {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.settings_log_dismiss), Toast.LENGTH_SHORT);
                return;
            }
            String logsFilePath = CrashHandler.zipCrashLogs(false, logsDir);
            // The returned zip path is checked for an existing file, since a missing zip leaves
            // nothing to attach.
            File logsFile = new File(logsFilePath);
            if (!logsFile.exists())
            {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.settings_log_dismiss), Toast.LENGTH_SHORT);
                return;
            }
            if (fileNum > 0)
            {
                // The subject gets a monkey_ prefix and the body embeds the count, so three
                // entries put 3 into the message.
                title = "monkey_" + title;
                String body = String.format("本次monkey测试共发现崩溃日志%d个，请尽快分析解决", fileNum);
                // Only null is rejected here; it stays null when setRecipients never completed.
                if (recipients == null)
                {
                    ToastHelper.showTextDuration(AppResources.getString(StringIds.settings_email_error),
                            Toast.LENGTH_SHORT);
                    return;
                }
                EmailSender.sendEmail(this, title, body, logsFilePath, recipients);
            }
        }
        catch (Throwable e)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.SendCrashActivity", e);
        }
    }

    /**
     * Splits on semicolons and keeps each non-empty piece as written, spaces included, so "a;;b;"
     * yields a and b. A null argument throws inside the try, so recipients keeps its previous
     * value.
     */
    public final void setRecipients(String emails)
    {
        try
        {
            String[] emailStrs = emails.split(";");
            List<String> recipientList = new ArrayList<>();
            for (int i = 0; i < emailStrs.length; i++)
            {
                if (!TextUtils.isEmpty(emailStrs[i]))
                {
                    CollectionUtils.addItem(recipientList, emailStrs[i]);
                }
            }

            recipients = CollectionUtils.toArrayOf(recipientList, new String[0]);
        }
        catch (Throwable e)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.SendCrashActivity", e);
        }
    }
}
