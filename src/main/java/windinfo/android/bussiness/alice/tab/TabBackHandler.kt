/*
 * Routes the activity's back presses through BackPressPolicy and acts on the outcome.
 * handleOutcome is applied to the value onBackPressed returns and is also passed into it as a
 * callback, so the policy can deliver an outcome that way too. A null outcome or any other value
 * does nothing.
 */
package windinfo.android.bussiness.alice.tab

import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import app.common.ToastHelper
import app.resources.StringIds
import com.selmetix.log.log1.Logger

/**
 * 把 Android 的 OnBackPressedCallback 接到 [BackPressPolicy]，按其结果处理：
 *  - [BackOutcome.EXIT_HINT]：弹一次"再按一次退出"提示
 *  - [BackOutcome.EXIT]：停用自己后交给 dispatcher 的 onBackPressed 继续处理
 */
internal class TabBackHandler(
    private val activity: FragmentActivity,
    port: BackPressPort,
    returnToDefaultTab: Boolean,
) : OnBackPressedCallback(true) {

    private val outcomeHandler = BackPressPolicy(port, returnToDefaultTab)

    init {
        // Registered with the activity as lifecycle owner as soon as the handler is constructed,
        // so the dispatcher stops calling it once the activity is destroyed.
        activity.onBackPressedDispatcher.addCallback(activity, this)
    }

    override fun handleOnBackPressed() {
        try {
            handleOutcome(outcomeHandler.onBackPressed(::handleOutcome))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabBackHandler", e)
        }
    }

    private fun handleOutcome(outcome: BackOutcome?) {
        try {
            when (outcome) {
                BackOutcome.EXIT_HINT ->
                    ToastHelper.showTextDuration(activity.getString(StringIds.quit_tip), Toast.LENGTH_SHORT)
                BackOutcome.EXIT -> {
                    // 先停用自己，dispatcher 才会跳过此 callback 把事件交给下一个处理者；之后再恢复。
                    isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                    // Re-enabled so the next back press is routed through the policy again.
                    isEnabled = true
                }
                else -> {}
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabBackHandler", e)
        }
    }
}
