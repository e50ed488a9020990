/*
 * Shows explanation dialogs before Android runtime permissions are requested, and reports the
 * user's choice through two callback interfaces. Most entry points first ask PermissionManager
 * whether the permissions are held. If they are, the callback fires at once with true; otherwise a
 * CommonAlertDialog with yes/no buttons appears and the callback fires from a button or dismiss
 * listener. Only request actually triggers the system prompt, through PermissionUtils, and it
 * shows the same kind of dialog from its explain step; the other methods leave the real request to
 * the caller. Every method catches Throwable and logs it through Logger, so failures never reach
 * the caller, and the callback may simply not run.
 */
package ui.wui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.util.permission.PermissionManager;

import app.strings.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppResources;
import app.common.CollectionUtils;
import app.common.ConvertUtils2;

/**
 * 权限申请弹窗
 */
public class PermissionDialogHelper {


    /**
     * 任意存储权限提示信息
     */
    public static String PERMISSION_STORAGE = AppResources.getString(StringIds.permission_allow_alert_tip_msg1) +
              AppResources.getString(StringIds.permission_file_alert_tip) +
                AppResources.getString(StringIds.permission_allow_alert_tip_msg3);

    /**
     * 附件下载权限提示信息
     */
    public static String PERMISSION_ATTACHMENT =AppResources.getString(StringIds.need_storage_perssion)+ AppResources.getString(StringIds.permission_downloadfile_alert_tip);

    /**
     * 相机相册拍照权限提示信息(拍照和视频上传)
     */
    public static String PERMISSION_CAMERA =AppResources.getString(StringIds.permission_allow_alert_tip_msg1)+
            AppResources.getString(StringIds.permission_camera_alert_tip) +
                AppResources.getString(StringIds.permission_uploadpic_alert_tip);

    /**
     * 申请任意存储权限，被拒绝后的弹窗
     */
    public static String DENIED_STORAGE=AppResources.getString(StringIds.need_storage_perssion).replace("。","").replace("."
            ,"") + AppResources.getString(StringIds.permission_allow_alert_tip_msg2);

    /**
     * Asks about CAMERA only. The call resolves to the PermissionAgreeArrayCallBack overload of
     * showPermissionDialog, so the text shown is msg1 + permission_reason_explain + msg3, and
     * callBack gets back the one-element CAMERA array.
     */
    public static void showCameraPicPermissionDialog(final Context mActivity,String permission_reason_explain, final PermissionAgreeArrayCallBack callBack){
        try {
            showPermissionDialog(mActivity,new String[]{Manifest.permission.CAMERA},permission_reason_explain, callBack);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }

    }
    /**
     * 显示选择图片权限提示Dialog
     *
     * @param mActivity      上下文Activity
     * @param permissionDesc 权限描述
     * @param callBack       callBack
     */
    public static void showChoosePicPermissionDialog(final Context mActivity, String permissionDesc, final PermissionAgreeArrayCallBack callBack) {
        try {
            String[] permissionArray;
            // TIRAMISU is API 33. From there on only READ_MEDIA_IMAGES is checked. Older versions
            // check both external storage permissions, so on API 32 the callback receives a
            // two-element array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionArray = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                permissionDesc = AppResources.getString(StringIds.permission_picture_alert_tip);
            } else {
                permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionDesc = AppResources.getString(StringIds.permission_file_alert_tip);
            }
            // The dialog text is the fixed tip_permission_album string. The answer arrives when
            // the dialog is dismissed, together with the SDK-dependent array chosen above, and the
            // caller must still request those permissions itself.
            showPermissionDialogWithMsg(mActivity,permissionArray,StringIds.tip_permission_album,callBack);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }

    }




    /**
     * Unlike the other helpers, this one drives the system prompt. If every entry is already
     * granted, it goes straight to onGranted. Otherwise PermissionUtils runs an explain step that
     * first shows the app's own dialog, and the same callback is used for both the immediate
     * result and the later one.
     */
    public static void request(final Context context, final String permissionMsg, final PermissionUtils.FullCallback callback, final String... permissions) {
        try {
            if (PermissionUtils.isGranted(permissions)) {
                // Already granted: onGranted receives the permissions passed in.
                callback.onGranted(Arrays.asList(permissions));
            }else {
                // This first request carries only the explain listener and no callback. The
                // outcome reaches callback only through the direct onDenied call from the cancel
                // button, or through the second request that the confirm button starts.
                PermissionUtils.permission(permissions).explain(new PermissionUtils.OnExplainListener() {
                    @Override
                    public void explain(final UtilsTransActivity activity, final List<String> deniedList, final PermissionUtils.OnExplainListener.ShouldRequest shouldRequest) {
                        try {
                            // The caller's permissionMsg is shown exactly as given under the tips
                            // title, with none of the msg1/msg3 wrapping that the
                            // showPermissionDialog overloads add.
                            CommonAlertDialog dialog = CommonAlertDialog.createDialog(AppResources.getString(StringIds.tips), permissionMsg);
                            dialog.setCancelListener(StringIds.gps_allow_alert_no,new OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Cancel reports every permission still pending as denied,
                                        // with an empty granted list, before the explain step is
                                        // closed.
                                        callback.onDenied(new ArrayList<String>(),deniedList);
                                        // start(false) closes the pending explain step without
                                        // asking the system. onDenied reports deniedList as a
                                        // plain denial, with nothing denied forever.
                                        shouldRequest.start(false);
                                    } catch (Throwable e) {
                                        Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                                    }
                                }
                            });
                            dialog.setConformListener(StringIds.gps_allow_alert_yes,new OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The pending explain step is closed first. Then a fresh
                                        // request starts with callback attached and no explain
                                        // listener, so its grant or denial lands in onGranted or
                                        // onDenied rather than in this dialog again.
                                        shouldRequest.start(false);
                                        PermissionUtils.permission(permissions).callback(callback).request();
                                    } catch (Throwable e) {
                                        Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                                    }
                                }
                            });
                            dialog.setCancelable(true);
                            // The dialog is shown on the caller's context, not on the
                            // UtilsTransActivity passed to explain. When context is not a
                            // FragmentActivity, nothing is shown and neither button handler can
                            // run, so callback gets no result.
                            if (context instanceof FragmentActivity) {
                                dialog.showDialog(((FragmentActivity) context));
                            }
                        } catch (Throwable e) {
                            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                        }
                    }
                }).request();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }
    }

    /**
     * 存储权限被拒绝过后弹窗
     */
    public static void onlyShowStoragePermissionDialog(final Context mActivity, String permission_reason_explain, final PermissionDialogCallBack callBack){
        // Shows the dialog without checking whether storage is already granted and without
        // requesting anything. The boolean passed to permissionOK is just which button was
        // pressed.
        try {
            // The text is msg1 + permission_reason_explain + msg3. The array-based
            // showPermissionDialog also inserts msg2 after its description; this method does not.
            String permissionDesc =AppResources.getString(StringIds.permission_allow_alert_tip_msg1)+permission_reason_explain+
                    AppResources.getString(StringIds.permission_allow_alert_tip_msg3);
            final CommonAlertDialog dialog = CommonAlertDialog.createDialog(AppResources.getString(StringIds.tips), permissionDesc);
            dialog.setCancelListener(StringIds.gps_allow_alert_no,new OnClickListener(){
                @Override
                public void onClick(View v) {
                    try {
                        callBack.permissionOK(false);
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                    }
                }
            });
            dialog.setConformListener(StringIds.gps_allow_alert_yes,new OnClickListener(){
                @Override
                public void onClick(View v) {
                    try {
                        callBack.permissionOK(true);
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                    }
                }
            });
            dialog.setCancelable(true);
            // For any other Context type the dialog is skipped, and callBack is never called.
            if (mActivity instanceof FragmentActivity) {
                dialog.showDialog(((FragmentActivity) mActivity));
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }
    }

    /**
     * Uses the same SDK split as showChoosePicPermissionDialog, but with the storage tip text
     * instead of the album one. The answer again arrives on dismissal, together with the chosen
     * array.
     */
    public static void showSaveSharePicPermissionDialog(final Context mActivity, final PermissionAgreeArrayCallBack callBack){
        try {
            String[] permissionArray;
            String permissionDesc = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionArray = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                permissionDesc = AppResources.getString(StringIds.permission_picture_alert_tip);
            } else {
                permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionDesc = AppResources.getString(StringIds.permission_file_alert_tip);
            }

            showPermissionDialogWithMsg(mActivity,permissionArray,StringIds.tip_permission_storage,callBack);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }
    }

    /**
     * 显示带有上下文内容的权限说明
     */
    public static void showPermissionDialogWithMsg(final Context mActivity, final String[] permissionArray, final @StringRes int msgId,final PermissionAgreeArrayCallBack callBack) {
        try {
            // For an array that isArrayEmpty reports as empty, the method returns without calling
            // callBack at all.
            if (CollectionUtils.isArrayEmpty(permissionArray)) {
                return;
            }
            // A dialog appears only when hasPermissions reports something missing. Otherwise the
            // else branch below answers true at once without any UI.
            if (!PermissionManager.getInstance().hasPermissions(mActivity, permissionArray)) {
                final CommonAlertDialog dialog = CommonAlertDialog.createDialog(AppResources.getString(StringIds.tips), AppResources.getString(msgId));
                // The answer is reported from the dismiss listener rather than from the buttons,
                // and callBack sees whatever isOk holds at that moment. The button handlers below
                // only record the choice in isOk, so a dismissal that passes through neither
                // button reports isOk as it stood before.
                dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog1) {
                        try {
                            callBack.permissionAgree(dialog.isOk, permissionArray);
                            LogHelper.d("监听弹框消失回调", "onDismiss" + dialog.isOk);
                        } catch (Throwable e) {
                            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                        }
                    }
                });
                // Cancel only records false for the dismiss listener. It does not call callBack
                // directly.
                dialog.setCancelListener(StringIds.gps_allow_alert_no, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.isOk = false;
                            LogHelper.d("监听弹框消失回调", "onCancel");
                        } catch (Throwable e) {
                            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                        }
                    }
                });
                // Confirm only records true. The dismiss listener turns it into
                // permissionAgree(true, permissionArray).
                dialog.setConformListener(StringIds.gps_allow_alert_yes, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.isOk = true;
                            LogHelper.d("监听弹框消失回调", "onConfirm");
                        } catch (Throwable e) {
                            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                        }
                    }
                });
                dialog.setCancelable(true);
                // For other Context types nothing is shown. Because callBack runs only from
                // onDismiss, it is then never invoked.
                if (mActivity instanceof FragmentActivity) {
                    dialog.showDialog(((FragmentActivity) mActivity));
                }
            } else {
                // Already held, so the callback runs synchronously before this method returns.
                callBack.permissionAgree(true, permissionArray);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }
    }




    /**
     * 弹窗 开启权限有：存储、相机、定位 权限
     */
    public static void showPermissionDialog(Context mActivity,String[]permissionArray,final PermissionDialogCallBack callBack) {
        // Builds the description from which of three known permissions the array contains, then
        // hands it to the PermissionDialogCallBack overload. Permissions outside those three add
        // no text, but that overload still passes them to hasPermissions.
        try {
            String permissionDesc= "";

            // Only WRITE_EXTERNAL_STORAGE adds the file text; READ_EXTERNAL_STORAGE alone adds
            // nothing. Camera and location pieces are joined to earlier text by a comma. For example,
            // {WRITE_EXTERNAL_STORAGE, CAMERA} gives file tip + "," + camera tip + msg2, while
            // {CAMERA} alone gives camera tip + msg2.
            if (CollectionUtils.arrayContains(permissionArray,Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
                permissionDesc += AppResources.getString(StringIds.permission_file_alert_tip);
            }
            if (CollectionUtils.arrayContains(permissionArray, Manifest.permission.CAMERA)) {
                permissionDesc += ((permissionDesc.isEmpty() ? "" : ",")+AppResources.getString(StringIds.permission_camera_alert_tip));
            }
            if (CollectionUtils.arrayContains(permissionArray,Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionDesc += ((permissionDesc.isEmpty() ? "" : ",")+AppResources.getString(StringIds.permission_location_alert_tip));
            }

            // msg2 is appended even when none of the three permissions matched. For example,
            // {ACCESS_COARSE_LOCATION} alone yields msg1 + msg2 + msg3, with no permission named.
            permissionDesc+=AppResources.getString(StringIds.permission_allow_alert_tip_msg2);

            // This resolves to the PermissionDialogCallBack overload, which wraps the text in
            // msg1 … msg3. The final message is msg1 + desc + msg2 + msg3.
            showPermissionDialog(mActivity, permissionArray, permissionDesc, callBack);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }
    }

    /**
     * Works like the PermissionDialogCallBack overload of showPermissionDialog, but shows
     * permissionDesc verbatim with no msg1/msg3 wrapping, turns null into empty text, and uses the
     * dialog_allow_no/yes button labels.
     */
    public static void showCustomizePermissionDialog(Context mActivity,final String[] permissions, final String permissionDesc, final PermissionDialogCallBack callBack) {
        try {
            // When sizeOfArray gives 0, nothing happens and callBack is never called.
            if (CollectionUtils.sizeOfArray(permissions) > 0) {
                if (!PermissionManager.getInstance().hasPermissions(mActivity, permissions)) {
                    String tipMsg = ConvertUtils2.nullToEmpty(permissionDesc);

                    final CommonAlertDialog dialog = CommonAlertDialog.createDialog(AppResources.getString(StringIds.tips), tipMsg);
                    dialog.setCancelListener(StringIds.dialog_allow_no, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                callBack.permissionOK(false);
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                            }
                        }
                    });
                    dialog.setConformListener(StringIds.dialog_allow_yes, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                callBack.permissionOK(true);
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    // The cast has no instanceof check. A context that is not a FragmentActivity
                    // throws ClassCastException, which the outer catch logs, and callBack is not
                    // called.
                    dialog.showDialog(((FragmentActivity) mActivity));
                } else {
                    // Already held, so the method reports true without showing anything; callers
                    // cannot tell this from a tap on confirm.
                    callBack.permissionOK(true);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }
    }

    /**
     * 显示自定义权限数组提示Dialog
     *
     * @param mActivity    上下文Activity
     * @param permissions  权限数组
     * @param permissionDesc 自定义权限描述 例如 文件存储权限、定位权限、相机权限
     * @param callBack     callBack
     */
    public static void showPermissionDialog(final Context mActivity, final String[] permissions, final String permissionDesc, final PermissionDialogCallBack callBack) {
        // Wraps permissionDesc as msg1 + permissionDesc + msg3. The boolean is the button pressed,
        // or true at once when hasPermissions reports the permissions held; nothing is requested
        // from the system here.
        try {
            if(CollectionUtils.sizeOfArray(permissions)>0){
                if (!PermissionManager.getInstance().hasPermissions(mActivity, permissions)) {
                    String tipMsg =AppResources.getString(StringIds.permission_allow_alert_tip_msg1) + permissionDesc +
                            AppResources.getString(StringIds.permission_allow_alert_tip_msg3);

                    final CommonAlertDialog dialog = CommonAlertDialog.createDialog(AppResources.getString(StringIds.tips), tipMsg);
                    dialog.setCancelListener(StringIds.gps_allow_alert_no, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                callBack.permissionOK(false);
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                            }
                        }
                    });
                    dialog.setConformListener(StringIds.gps_allow_alert_yes, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                callBack.permissionOK(true);
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    // As in showCustomizePermissionDialog, the unchecked cast makes a
                    // non-FragmentActivity context end in the outer catch, with no callback.
                    dialog.showDialog(((FragmentActivity) mActivity));
                } else {
                    callBack.permissionOK(true);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }
    }

    /**
     * 显示自定义权限数组提示Dialog
     *
     * @param mActivity    上下文Activity
     * @param permissions  权限数组
     * @param permissionDesc 自定义权限描述 例如 文件存储权限、定位权限、相机权限
     * @param callBack     callBack
     */
    public static void showPermissionDialog(final Context mActivity, final String[] permissions, final String permissionDesc, final PermissionAgreeArrayCallBack callBack) {
        // Follows the same flow as the PermissionDialogCallBack overload, except that permissions
        // is handed back with every answer, so one callback can tell which array it is answering.
        try {
            if(CollectionUtils.sizeOfArray(permissions)>0){
                if (!PermissionManager.getInstance().hasPermissions(mActivity, permissions)) {
                    String tipMsg =AppResources.getString(StringIds.permission_allow_alert_tip_msg1) + permissionDesc +
                            AppResources.getString(StringIds.permission_allow_alert_tip_msg3);

                    final CommonAlertDialog dialog = CommonAlertDialog.createDialog(AppResources.getString(StringIds.tips), tipMsg);
                    dialog.setCancelListener(StringIds.gps_allow_alert_no, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                callBack.permissionAgree(false,permissions);
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                            }
                        }
                    });
                    dialog.setConformListener(StringIds.gps_allow_alert_yes, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                callBack.permissionAgree(true,permissions);
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.showDialog(((FragmentActivity) mActivity));
                } else {
                    // Already held, so the method answers true with the same array it was given,
                    // and no dialog is created.
                    callBack.permissionAgree(true,permissions);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(PermissionDialogHelper.class.getName(), e);
        }
    }

    /**
     * Receives the answer together with the array that was checked. In the image helpers that
     * array depends on the SDK level, so a caller can request exactly those entries.
     */
    public interface PermissionAgreeArrayCallBack {
        public void permissionAgree(boolean isAgree,String[]permissionArray);
    }
    /**
     * isShow is true on confirm or when the permissions are already held, and false on cancel. It
     * never reflects a system grant, because none of the methods taking this callback request
     * permissions.
     */
    public interface PermissionDialogCallBack {
        public void permissionOK(boolean isShow);
    }

}
