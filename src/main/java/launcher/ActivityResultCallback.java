package launcher;

import android.content.Intent;

/**
 * The result of an activity started through ActivityLauncher: the result code the started activity
 * set (RESULT_CANCELED when it set none or could not return one) and its data, which may be null.
 */
public abstract class ActivityResultCallback {

    public abstract void handleResult(int resultCode, Intent data);
}
