/*
 * Decides whether to show a bubble popup that asks the user to turn on system notifications, and
 * shows it, for four screens: an indicator calendar, a schedule import, an economic-indicator view
 * and an option watch screen. Each screen has a can-show check and a show method. The check
 * returns true only while notifications are off and a stored counter is under its limit. The show
 * method builds an AlertPopView, displays it in a SmartPopupWindow at the anchor, raises the
 * counter, and wires the button to dismiss the popup and open notification settings. Counters live
 * in PrefsHelper under keys that embed the app version and the user id; the keys are computed
 * once, when the object is first initialized, so each version and user gets its own tally. The
 * show methods do not re-check, so the limits hold only when callers run the check first, and
 * every step catches Throwable and logs it.
 */
package ui.utils.popwindow

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.base.config.myapp.manager.PushNotifyManager
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import app.common.AppResources
import app.common.PrefsHelper
import appinfo.AppInfo
import app.format.NumberFormatUtils
import kotlin.jvm.JvmOverloads
import core.AppHolder
import app.strings.StringIds

/**
 * 通知提醒弹窗管理器
 *
 * 未开启系统通知时，按场景弹窗提示前往设置开启通知，并按版本与用户记录展示次数：
 * - EDB 指标日历
 * - EDB 日程导入
 * - EDB 经济指标（同一天与跨天使用不同的次数上限）
 * - 期权盯盘 F5
 */
object AlertPopManager {

    private const val TAG = "AlertPopManager"

    /** EDB 指标日历提醒弹窗次数 */
    private var ALERT_KEY_EDB = "ALERT_KEY_EDB_" + getVersion() + "_" + getUserId()
    /** EDB 日程提醒弹窗次数 */
    private var ALERT_KEY_EDB_SCHEDULE = "ALERT_KEY_EDB_SCHEDULE_" + getVersion() + "_" + getUserId()
    /** EDB 经济指标提醒弹窗次数及日期，格式为 "次数_日期" */
    private var ALERT_KEY_EDB_ECO = "ALERT_KEY_EDB_ECO_" + getVersion() + "_" + getUserId()
    /** 期权盯盘 F5 提醒弹窗次数 */
    private var ALERT_KEY_F5_OPTION_Stock = "ALERT_KEY_F5_OPTION_Stock_" + getVersion() + "_" + getUserId()

    /**
     * 展示最大次数。
     */
    private var maxCount: Int

    /**
     * 同一天的最大展示数
     */
    private var maxCountCurrentDay: Int

    /**
     * maxCount caps the total showings for every counter, while maxCountCurrentDay is used only by
     * the economic-indicator check when its stored date is today; it is 2 when the app config
     * reports enabled, otherwise 1.
     */
    init {
        AppHolder.getConfig().isEnabled()
        maxCount = 2
        maxCountCurrentDay = if (AppHolder.getConfig().isEnabled()) 2 else 1
    }

    // ──────────────────────── EDB 指标日历提醒弹窗 ─────────

    /**
     * 是否能展示 EDB 提醒弹窗
     * 未开启通知 | 小于最大计数
     */
    fun canShowEdbAlert(): Boolean {
        // result stays false unless the check below completes, so any exception makes the method
        // report false.
        var result = false
        try {
            // If the notification query throws, isNotificationOpen returns false, which counts
            // here as notifications off and can allow the popup.
            if (!isNotificationOpen()) {
                var count = PrefsHelper.getInstance().getInt(ALERT_KEY_EDB, 0)
                // With maxCount 2, stored counts 0 and 1 pass and 2 or more block, so the popup
                // shows at most twice per version and user.
                if (count < maxCount) {
                    result = true
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
        return result
    }

    /**
     * 添加 EDB 提醒弹窗展示次数
     */
    fun addShowEdbAlertCount() {
        try {
            // A missing key reads as 0, so the first showing stores 1.
            var count = PrefsHelper.getInstance().getInt(ALERT_KEY_EDB, 0)
            PrefsHelper.getInstance().putInt(ALERT_KEY_EDB, count + 1)
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
    }

    /**
     * 展示 EDB 指标日历提醒弹窗
     */
    fun showEdbAlert(activity: Activity, ivAlert: View) {
        try {
            // setAnchorView reads the anchor's on-screen position at the moment it is called, so
            // the arrow direction reflects where the anchor is now, not where it may move later.
            val alertPopView = AlertPopView(activity)
            alertPopView.setHorizontalMarginEach(SizeUtils.dp2px(16f))
            alertPopView.setContent(AppResources.getString(StringIds.alert_pop_message_edb))
            // A bias of 0.35 places the arrow about a third of the way along the bubble from its
            // start edge, under this screen's anchor.
            alertPopView.setHorizontalBias(0.35f)
            alertPopView.setAnchorView(ivAlert)

            // Full width and wrap-content height make the bubble span the screen, with the 16dp
            // side margins set above as its inset.
            val popWindow = SmartPopupWindow.Builder.build(activity, alertPopView)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .createPopupWindow()
            popWindow.showAtAnchorView(ivAlert, 5, 5)

            // The count is raised as soon as the popup is shown, whether or not the button is ever
            // tapped, so a popup that is simply dismissed still uses up one allowed display; if
            // anything above throws, nothing is counted.
            addShowEdbAlertCount()

            // The listener is attached after the popup is shown; this works because AlertPopView
            // reads its listener only when the button is tapped.
            alertPopView.setButtonClick {
                try {
                    popWindow.dismiss()
                    gotoSystemAppSetting(activity)
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
    }

    // ──────────────────────── EDB 日程导入提醒弹窗 ─────────

    /**
     * 未开启通知时可以展示日程导入提醒弹窗
     * 未开启通知 | 小于最大计数
     */
    fun canShowScheduleAlert(): Boolean {
        var result = false
        try {
            if (!isNotificationOpen()) {
                var count = PrefsHelper.getInstance().getInt(ALERT_KEY_EDB_SCHEDULE, 0)
                if (count < maxCount) {
                    result = true
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
        return result
    }

    /**
     * The schedule counter only increases through showScheduleAlert, which calls this right after
     * showing.
     */
    private fun addShowScheduleAlertCount() {
        try {
            var count = PrefsHelper.getInstance().getInt(ALERT_KEY_EDB_SCHEDULE, 0)
            PrefsHelper.getInstance().putInt(ALERT_KEY_EDB_SCHEDULE, count + 1)
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
    }

    /**
     * 展示日程导入提醒弹窗
     */
    @JvmOverloads
    fun showScheduleAlert(
            activity: Activity,
            ivAlert: View,
            content: String = AppResources.getString(StringIds.alert_pop_message_eco_index)
    ) {
        try {
            val alertPopView = AlertPopView(activity)
            alertPopView.setHorizontalMarginEach(SizeUtils.dp2px(16f))
            // content defaults to the economic-indicator message, so callers without their own
            // text get the same wording as showEcoIndexAlert; @JvmOverloads gives Java callers a
            // two-argument form.
            alertPopView.setContent(content)
            // A bias of 0.96 here, and 0.97 in the economic-indicator popup, puts the arrow close
            // to the end edge of the bubble.
            alertPopView.setHorizontalBias(0.96f)
            alertPopView.setAnchorView(ivAlert)

            // No setSize call here, unlike the calendar and option popups, so this window keeps
            // the builder's default size.
            val popWindow = SmartPopupWindow.Builder.build(activity, alertPopView)
                    .createPopupWindow()
            popWindow.showAtAnchorView(ivAlert, 5, 2)

            addShowScheduleAlertCount()

            alertPopView.setButtonClick {
                try {
                    popWindow.dismiss()
                    gotoSystemAppSetting(activity)
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
    }

    // ──────────────────────── EDB 经济指标提醒弹窗 ─────────

    /**
     * 是否能展示经济指标提醒弹窗
     * 未开启通知 | 小于当日或总的最大计数
     */
    fun canShowEcoIndexAlert(): Boolean {
        var result = false
        try {
            if (!isNotificationOpen()) {
                // The value is stored as "count_date", and an absent value defaults to zero
                // showings dated today; the !! throws if getString gives null, and the catch then
                // returns false.
                val value = PrefsHelper.getInstance().getString(ALERT_KEY_EDB_ECO, "0_" + getToday())!!
                // A value without "_" or with a non-numeric count throws here, and the catch turns
                // that into false.
                val count = value.split("_")[0].toInt()
                // 记录日期为今天时使用当日上限，否则使用总上限
                val limit = if (TextUtils.equals(value.split("_")[1], getToday())) maxCountCurrentDay else maxCount
                // Example with maxCountCurrentDay 1 and maxCount 2: "1_<today>" gives limit 1 and
                // blocks; on a later day the date differs, the limit becomes 2, and 1 < 2 allows
                // one more showing. After that, "2_<that day>" blocks under both limits. When the
                // config is enabled both limits are 2, so the date makes no difference.
                if (count < limit) {
                    result = true
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
        return result
    }

    private fun addShowEcoIndexAlertCount() {
        try {
            var value = PrefsHelper.getInstance().getString(ALERT_KEY_EDB_ECO, "0_" + getToday())
            // The count carries over and is not reset when the day changes; only the date part is
            // replaced with today.
            val count = value.split("_")[0].toInt().plus(1)
            // Writing today's date here is what the same-day comparison in canShowEcoIndexAlert
            // later matches against.
            PrefsHelper.getInstance().putString(ALERT_KEY_EDB_ECO, "${count}_${getToday()}")
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
    }

    /**
     * 展示经济指标提醒弹窗
     */
    fun showEcoIndexAlert(activity: Activity, ivAlert: View) {
        try {
            val alertPopView = AlertPopView(activity)
            alertPopView.setHorizontalMarginEach(SizeUtils.dp2px(16f))
            alertPopView.setContent(AppResources.getString(StringIds.alert_pop_message_eco_index))
            alertPopView.setHorizontalBias(0.97f)
            alertPopView.setAnchorView(ivAlert)

            val popWindow = SmartPopupWindow.Builder.build(activity, alertPopView)
                    .createPopupWindow()
            popWindow.showAtAnchorView(ivAlert, 5, 2)

            addShowEcoIndexAlertCount()

            alertPopView.setButtonClick {
                try {
                    popWindow.dismiss()
                    gotoSystemAppSetting(activity)
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
    }

    // ──────────────────────── 期权盯盘 F5 提醒弹窗 ─────────

    /**
     * 是否能展示期权盯盘 F5 提醒弹窗
     */
    fun canShowOptionStockAlert(): Boolean {
        // Same rule as the calendar check: notifications off and fewer than maxCount showings
        // under the F5 key.
        var result = false
        try {
            if (!isNotificationOpen()) {
                var count = PrefsHelper.getInstance().getInt(ALERT_KEY_F5_OPTION_Stock, 0)
                if (count < maxCount) {
                    result = true
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
        return result
    }

    private fun addShowOptionStockCount() {
        try {
            var count = PrefsHelper.getInstance().getInt(ALERT_KEY_F5_OPTION_Stock, 0)
            PrefsHelper.getInstance().putInt(ALERT_KEY_F5_OPTION_Stock, count + 1)
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
    }

    /**
     * 展示期权盯盘 F5 提醒弹窗
     */
    fun showOptionStockAlert(activity: Activity, ivAlert: View) {
        try {
            val alertPopView = AlertPopView(activity)
            alertPopView.setHorizontalMarginEach(SizeUtils.dp2px(16f))
            alertPopView.setContent(AppResources.getString(StringIds.alert_pop_message_stock))
            // A bias of 0.62 places the arrow a little past the middle of the full-width bubble,
            // toward the end edge.
            alertPopView.setHorizontalBias(0.62f)
            alertPopView.setAnchorView(ivAlert)

            val popWindow = SmartPopupWindow.Builder.build(activity, alertPopView)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .createPopupWindow()
            popWindow.showAtAnchorView(ivAlert, 5, 5, 0, -SizeUtils.dp2px(5f))

            addShowOptionStockCount()

            alertPopView.setButtonClick {
                try {
                    popWindow.dismiss()
                    gotoSystemAppSetting(activity)
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", throwable)
        }
    }

    // ──────────────────────── 工具方法 ─────────

    /**
     * 前往系统通知设置
     */
    private fun gotoSystemAppSetting(activity: Activity) {
        // By the time this runs the popup has already been dismissed, so a failure to open
        // settings is only logged.
        try {
            PushNotifyManager.getInstance().openNotificationSettings(activity, null)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
        }
    }

    private fun isNotificationOpen(): Boolean {
        return try {
            // Returns the system's notification-enabled state; on failure it returns false, which
            // the can-show checks treat as notifications off.
            NotificationUtils.areNotificationsEnabled()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
            false
        }
    }

    /**
     * Returns null when the date lookup throws, so callers that build the "count_date" string
     * receive no date.
     */
    private fun getToday(): String? {
        return try {
            NumberFormatUtils.today()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
            null
        }
    }

    /** 获取当前用户 ID（用于区分不同用户） */
    fun getUserId(): Int {
        // The value returned by getLinkStatus is what scopes the counter keys; if the call throws,
        // 0 is used, so those keys share one tally.
        return try {
            SkyProcessor.getInstance().getLinkStatus()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
            0
        }
    }

    /** 获取 App 版本号（用于弹窗不同版本的计数隔离） */
    fun getVersion(): String? {
        // If the version lookup fails, null is returned, and string concatenation writes it into
        // the key as the text "null".
        return try {
            AppInfo.getInstance().version
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopManager", t)
            null
        }
    }
}
