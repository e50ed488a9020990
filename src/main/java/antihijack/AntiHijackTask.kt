/*
 * Runnable that checks, when run, whether the app is still in the foreground, and only if not logs
 * and shows a toast naming the app.
 */
package antihijack

import com.blankj.utilcode.util.AppUtils
import com.selmetix.log.log1.Logger
import app.common.AppResources
import app.common.ToastHelper
import app.resources.StringIds

/**
 * 防界面劫持：应用退到后台后延迟执行，仍在后台时提示用户本应用已不在前台，
 * 以防其他应用覆盖在上面冒充本应用的页面。
 */
class AntiHijackTask : Runnable {
    override fun run() {
        // The check happens at run time, not when the task is posted.
        if (AppUtils.isAppForeground()) {
            return
        }
        val appName = AppResources.getString(StringIds.app_name)
        Logger.getInstance().writeLog("AntiHijack", "app in background, warning shown")
        ToastHelper.showText("$appName 已进入后台运行，请注意输入信息的安全")
    }
}
