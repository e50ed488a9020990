package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.ActivityUtils;
import com.selmetix.log.log1.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts an activity for a result and hands the result to an ActivityResultCallback, without the
 * caller overriding onActivityResult. Each start registers a one-off entry in the activity's
 * ActivityResultRegistry, which is removed when its result arrives.
 */
public final class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";
    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private final AtomicInteger nextKey = new AtomicInteger();

    private ActivityLauncher() {
    }

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public static ActivityLauncher instance() {
        return INSTANCE;
    }

    public static ActivityLauncher get() {
        return INSTANCE;
    }

    public void launch(Activity activity, Intent intent, ActivityResultCallback callback) {
        start(activity, intent, callback);
    }

    public void launchForResult(Context context, Intent intent, ActivityResultCallback callback) {
        start(context, intent, callback);
    }

    public void launchFromContext(Context context, Intent intent, ActivityResultCallback callback) {
        start(context, intent, callback);
    }

    public void startActivityForResult(Activity activity, Intent intent, ActivityResultCallback callback) {
        start(activity, intent, callback);
    }

    public void startActivityForResultFromContext(Context context, Intent intent, ActivityResultCallback callback) {
        start(context, intent, callback);
    }

    /**
     * The context's own activity, or else the top activity, takes the result. With neither (or one
     * that is not a ComponentActivity) the intent is started plainly and the callback hears
     * RESULT_CANCELED at once, as no result can come back. A failed start (no activity handles the
     * intent) is thrown to the caller, and the callback is not called. A null callback only drops
     * the result.
     */
    private void start(Context context, Intent intent, final ActivityResultCallback callback) {
        Activity activity = context == null ? null : ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        if (!(activity instanceof ComponentActivity)) {
            Logger.getInstance().writeLog(TAG, "no activity to return a result to: " + intent);
            Context starter = activity != null ? activity : context;
            if (!(starter instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            starter.startActivity(intent);
            if (callback != null) {
                callback.handleResult(Activity.RESULT_CANCELED, null);
            }
            return;
        }
        final ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                TAG + "#" + nextKey.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    holder[0].unregister();
                    if (callback != null) {
                        callback.handleResult(result.getResultCode(), result.getData());
                    }
                });
        try {
            holder[0].launch(intent);
        } catch (RuntimeException e) {
            holder[0].unregister();
            throw e;
        }
    }
}
