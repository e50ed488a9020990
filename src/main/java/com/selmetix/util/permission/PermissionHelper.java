package com.selmetix.util.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.common.ToastHelper;

/**
 * Permission checks that the PermissionManager flow does not cover.
 */
public final class PermissionHelper {
    private static final AtomicInteger REQUEST_SEQ = new AtomicInteger();

    private PermissionHelper() {
    }

    /** Result of {@link #requestPermission}. */
    public interface Callback {
        void onPermissionGot();

        void onPermissionDenied(String deniedPermission);

        void onPermissionDeniedAndNeverAskAgain();
    }

    /**
     * Asks for one runtime permission; an already granted one answers at once. When the system
     * will not ask again, the rationale (how to turn it on in settings) is shown as a toast.
     */
    public static void requestPermission(FragmentActivity activity, String permission, Callback callback, String rationale) {
        if (PermissionUtil.isPermissionGranted(activity, permission)) {
            callback.onPermissionGot();
            return;
        }
        AtomicReference<ActivityResultLauncher<String>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register(
                "permission." + permission + "." + REQUEST_SEQ.incrementAndGet(),
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    launcher.get().unregister();
                    if (granted) {
                        callback.onPermissionGot();
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        if (rationale != null) {
                            ToastHelper.showText(rationale);
                        }
                        callback.onPermissionDeniedAndNeverAskAgain();
                    } else {
                        callback.onPermissionDenied(permission);
                    }
                }));
        launcher.get().launch(permission);
    }

    /**
     * Whether the app may draw over other apps; a null context may not.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
