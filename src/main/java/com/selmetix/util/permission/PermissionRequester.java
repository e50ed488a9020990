/*
 * Asks PermissionManager first and calls onPermissionGot at once when nothing is missing.
 * Otherwise it builds one PermissionUtils request with a rationale dialog and a full callback. On
 * a grant the callback re-checks the whole set, and on a refusal it picks one of the denial
 * callbacks.
 */
package com.selmetix.util.permission;

import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接回调 onPermissionGot；否则经 PermissionUtils 向系统申请，
 * 系统要求说明理由时先弹出 rationale 文字，用户同意后再申请。
 */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    /**
     * 申请结果，只回调一次。
     */
    public interface PermissionCallback {
        void onPermissionGot();

        void onPermissionDenied(String permission);

        void onPermissionDeniedAndNeverAskAgain();
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtil.isPermissionGranted(context, permission);
    }

    public static void requestPermission(Context context, String permission, PermissionCallback callback, String rationale) {
        requestPermissions(context, new String[]{permission}, callback, rationale);
    }

    /**
     * 有一项被拒绝且不再询问时回调 onPermissionDeniedAndNeverAskAgain，否则回调第一项被拒绝的权限。
     */
    public static void requestPermissions(Context context, String[] permissions, PermissionCallback callback, String rationale) {
        // A null array counts as granted here, so onPermissionGot runs without any request.
        if (PermissionManager.getInstance().hasPermissions(context, permissions)) {
            callback.onPermissionGot();
            return;
        }
        // The dialog cannot be cancelled, so the user must choose; OK passes true and Cancel
        // passes false to shouldRequest.again.
        PermissionUtils.permission(permissions)
                .rationale((activity, shouldRequest) -> new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> shouldRequest.again(true))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> shouldRequest.again(false))
                        .show())
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // 部分授予时 PermissionUtils 也会回调这里，拒绝的部分由 onDenied 回调
                        if (PermissionManager.getInstance().hasPermissions(context, permissions)) {
                            callback.onPermissionGot();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Forever denial wins: with CAMERA denied forever and RECORD_AUDIO merely
                        // denied, only onPermissionDeniedAndNeverAskAgain is called.
                        if (!deniedForever.isEmpty()) {
                            callback.onPermissionDeniedAndNeverAskAgain();
                        } else {
                            // When the denied list is empty the first requested permission is
                            // reported, so permissions must not be empty.
                            callback.onPermissionDenied(denied.isEmpty() ? permissions[0] : denied.get(0));
                        }
                    }
                })
                .request();
    }
}
