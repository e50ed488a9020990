package app.common;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.filepicker.FileHelper;

/**
 * Intents that open a local file in another app: ACTION_VIEW on the file's content URI (the
 * WindFileUtil provider) with the document's MIME type and a read grant.
 */
public final class FileIntents {

    private FileIntents() {
    }

    public static Intent createWordIntent(File file) {
        return view(file, "application/msword");
    }

    public static Intent createPptIntent(File file) {
        return view(file, "application/vnd.ms-powerpoint");
    }

    public static Intent createExcelIntent(File file) {
        return view(file, "application/vnd.ms-excel");
    }

    public static Intent createTextIntent(File file) {
        return view(file, "text/plain");
    }

    public static Intent view(File file, String mimeType) {
        Uri uri = FileHelper.INSTANCE.toContentUri(file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
