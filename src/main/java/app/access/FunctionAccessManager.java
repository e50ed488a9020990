package app.access;

import android.app.Activity;
import android.content.DialogInterface;

import com.selmetix.util.permission.PermissionManager;

import app.resources.StringIds;
import ui.wui.dialog.CommonAlertDialog;

/**
 * Whether a function may be opened on this account, for pages that host one function.
 */
public final class FunctionAccessManager {
    private static final FunctionAccessManager INSTANCE = new FunctionAccessManager();

    private FunctionAccessManager() {
    }

    public static FunctionAccessManager getInstance() {
        return INSTANCE;
    }

    /**
     * 0 when the function may be opened; else its permission code (PermissionManager).
     */
    public int getRestrictCode(String functionId) {
        return PermissionManager.getInstance().checkPermission(functionId);
    }

    /**
     * Tells the user the function is not open to this account; closing the dialog calls
     * onDismiss.
     */
    public void showRestrictDialog(Activity activity, int code, DialogInterface.OnDismissListener onDismiss) {
        CommonAlertDialog dialog = CommonAlertDialog.createDialog(StringIds.account_function_restricted,
                StringIds.account_function_restricted_tip);
        dialog.setConformListener(StringIds.sure, null);
        dialog.setDismissListener(onDismiss);
        dialog.showDialog(activity);
    }
}
