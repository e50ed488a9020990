/*
 * Opens the system chooser for sending one email with a subject, body and recipients. A local file
 * goes with it as a content URI, so the receiving app can read it without access to the file path.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selmetix.util.WindFileUtil;

import java.io.File;

/**
 * 邮件发送：调起邮件客户端，带上收件人、主题、正文和一个附件。
 */
public final class EmailSender {

    private EmailSender() {
    }

    /**
     * The attachment goes out through the app's FileProvider, so it must lie under one of the
     * provider's paths.
     */
    public static void sendEmail(Context context, String subject, String body, String attachmentPath, String[] recipients) {
        Uri attachment = FileProvider.getUriForFile(context, WindFileUtil.getFileProviderAuthority(), new File(attachmentPath));
        // The message/rfc822 type limits the apps offered to ones that handle email. The
        // read-permission flag lets the chosen app open the attachment URI.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, recipients)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
                .putExtra(Intent.EXTRA_STREAM, attachment)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser uses the subject as its title.
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
