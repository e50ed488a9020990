/*
 * Handles the result of the create-document picker opened by saveDownloadedFile: on RESULT_OK with
 * a URI it starts a SaveFileTask on an IO thread to copy the held file there, while a cancel or a
 * missing URI does nothing and shows no toast.
 */
package windinfo.android.bussiness.alicechat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import launcher.ActivityResultCallback;

import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.log.log1.Logger;

import java.io.File;

public class SaveFileResultListener extends ActivityResultCallback {
    /**
     * owner provides copyDownloadedFile; file is the downloaded source to copy.
     */
    public final ConfigSettingsJsInterface owner;
    public final File file;
    public SaveFileResultListener(final ConfigSettingsJsInterface owner, final File file){
        this.owner = owner;
        this.file = file;
    }
    @Override
    public void handleResult(int resultCode, Intent data) {
        try {
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }

            Uri uri = data.getData();
            ThreadUtils.executeByIo(new SaveFileTask(this, uri));
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$2", tr);
        }
    }
}
