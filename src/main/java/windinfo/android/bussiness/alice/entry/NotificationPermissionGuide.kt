/*
 * Asks through a two-button dialog whether the user wants notifications, and requests
 * POST_NOTIFICATIONS only if they agree. requestIfNeeded checks the API level, the system switch
 * and a stored flag. showDialog reports one choice, and onChoiceResult requests the permission and
 * sets the flag. After any answer, or once a grant is found, the flag keeps the prompt from
 * showing again. Every step catches and logs Throwable.
 */
package windinfo.android.bussiness.alice.entry

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.selmetix.log.log1.Logger
import com.selmetix.util.permission.PermissionRequester
import app.common.AppResources
import app.common.PrefsHelper
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.NotificationUtils
import app.resources.StringIds as AliceStringIds
import app.resources.StringIds
import windinfo.android.bussiness.login.AliceAgreementDialogBuilder

/**
 * 通知权限引导。
 *
 * Android 13 及以上、系统通知已开启且应用尚未获得通知权限时，先弹窗询问用户，用户允许后再申请权限。
 */
internal class NotificationPermissionGuide(
        private val activity: FragmentActivity
) {
    companion object {
        /**
         * Preference key; true means the prompt was answered or the permission was already held,
         * and requestIfNeeded then does nothing.
         */
        private const val NOTIFICATIONS_PERMISSION_ALERT_ALLOW = "NOTIFICATIONS_PERMISSION_ALERT_ALLOW"
    }

    fun requestIfNeeded(){
        try {
            val systemNotificationEnable = NotificationUtils.areNotificationsEnabled()
            val hasAllow = PrefsHelper.getInstance().getBoolean(NOTIFICATIONS_PERMISSION_ALERT_ALLOW, false)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // If system notifications are off, nothing happens and the flag stays false, so
                // the check repeats on a later call.
                if (systemNotificationEnable && !hasAllow) {
                    val granted = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS)  == PackageManager.PERMISSION_GRANTED
                    if (granted) {
                        // Already granted: record the flag so later calls skip the check without
                        // prompting.
                        PrefsHelper.getInstance().putBoolean(NOTIFICATIONS_PERMISSION_ALERT_ALLOW, true)

                    } else {
                        // onChoiceResult runs at most once, after the user picks or cancels.
                        showDialog { onChoiceResult(it) }
                    }
                }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.NotificationPermissionGuide", t)
        }
    }

    /**
     * 显示通知权限询问弹窗；无论点击哪个按钮或取消，complete 只回调一次。
     */
    fun showDialog(complete: (Boolean) -> Unit) {
        try {
            // A finishing or destroyed activity cannot host the dialog; returning here means
            // complete is never called.
            if (activity.isFinishing || activity.isDestroyed) return
            val builder = AliceAgreementDialogBuilder()
            val dialog = Dialog(activity, builder.getItemType())
            val layoutId = builder.getLayoutId()
            val root = LayoutInflater.from(dialog.context).inflate(layoutId, null) as ViewGroup
            dialog.setContentView(root)
            builder.bindDialog(dialog, root, 0)
            builder.createHeaderView(root).setText(StringIds.tips)
            builder.createContentView(root).setText(AliceStringIds.alice_notification_permission_message)
            // footer serves as the decline button and the builder's button view as accept.
            val footer = builder.createFooterView(root)
            val allow = builder.createButtonView(root)

            footer.setText(StringIds.gps_allow_alert_no)
            allow.setText(StringIds.gps_allow_alert_yes)


            // Shared by all three listeners; the first to run sets it, and the others then return
            // without calling complete, so repeated taps report one result.
            val completed = Ref.BooleanRef()
            footer.setOnClickListener {
                try {
                    if (completed.element) return@setOnClickListener
                    completed.element = true
                    dialog.dismiss()
                    complete(false)
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.NotificationPermissionGuide", t)
                }
            }
            allow.setOnClickListener {
                try {
                    if (completed.element) return@setOnClickListener
                    completed.element = true
                    dialog.dismiss()
                    complete(true)
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.NotificationPermissionGuide", t)
                }
            }
            dialog.setOnCancelListener {
                try {
                    if (completed.element) return@setOnCancelListener
                    completed.element = true
                    dialog.dismiss()
                    // A cancel is reported as a refusal, the same as the decline button.
                    complete(false)
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.NotificationPermissionGuide", t)
                }
            }
            dialog.show()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.NotificationPermissionGuide", t)
        }
    }

    /**
     * Receives the user's answer; true starts the runtime request, and either way the flag is set
     * so the prompt is not shown again.
     */
    private fun onChoiceResult(hasChoice: Boolean) {
        try {
            if(hasChoice){
                val activity = this@NotificationPermissionGuide.activity
                // Passes a fresh callback that only logs the outcome, and a message joined from
                // two string resources with a comma.
                PermissionRequester.requestPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS, PermissionCallback(),
                    AppResources.getString(StringIds.need_notification_permission) + "," + AppResources.getString(StringIds.need_notification_permission_open)
                )
            }

            // Set regardless of the answer, so a refusal here is final for requestIfNeeded.
            PrefsHelper.getInstance().putBoolean(NOTIFICATIONS_PERMISSION_ALERT_ALLOW, true)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.NotificationPermissionGuide", t)
        }
    }
    /**
     * Logs grant and denial only; nothing is persisted, so the stored flag does not reflect the
     * system result.
     */
    class PermissionCallback() : PermissionRequester.PermissionCallback {
        override fun onPermissionGot() {
            try {
                Logger.getInstance().writeLog("IndexActivity", "POST_NOTIFICATIONS has Granted")
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.NotificationPermissionGuide\$check\$1\$1", t)
            }
        }

        override fun onPermissionDenied(deniedPermission: String?) {
            try {
                Logger.getInstance().writeLog("IndexActivity", "POST_NOTIFICATIONS has Denied")
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.NotificationPermissionGuide\$check\$1\$1", t)
            }
        }

        override fun onPermissionDeniedAndNeverAskAgain() {
        }

    }

}
