/*
 * Countdowns are kept in a process-wide map from page type to end time, so a rebuilt page of the
 * same type finds a running countdown when it calls bind. start records the end time and then
 * binds. Each bind runs its own tick on the main thread, and the tick reposts itself each second
 * against that button.
 */
package uikit

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.common.AppResources
import app.resources.StringIds

/**
 * 获取验证码按钮的倒计时，按页面类型记：发出后一分钟内按钮不可点并显示剩余秒数；页面重建后
 * 同一类型的按钮接着原来的倒计时。
 */
object VerifyCodeManager {
    private const val SECONDS = 60

    private val endTimes = HashMap<Int, Long>()
    private val handler = Handler(Looper.getMainLooper())

    class Params(val button: TextView) {
        var normalColor: Int = 0
        var disabledColor: Int = 0
    }

    /**
     * A code was just sent for the page type: its countdown starts now.
     */
    fun start(type: Int, lifecycle: Lifecycle, params: Params) {
        endTimes[type] = System.currentTimeMillis() + SECONDS * 1000L
        bind(type, lifecycle, params)
    }

    /**
     * Shows the page type's countdown, if one is running, on this button until the page goes.
     */
    fun bind(type: Int, lifecycle: Lifecycle, params: Params) {
        // Read before any tick changes the text, so the text restored at the end is what the
        // button showed at bind.
        val normalText = params.button.text
        val tick = object : Runnable {
            override fun run() {
                // Rounds the remaining time up: 59,001 ms gives 60 and 1 ms gives 1. A missing end
                // time counts as finished.
                val left = ((endTimes[type] ?: 0L) - System.currentTimeMillis() + 999) / 1000
                if (left > 0) {
                    params.button.isEnabled = false
                    params.button.setTextColor(params.disabledColor)
                    params.button.text = String.format(AppResources.getString(StringIds.login_sms_countdown), left.toInt())
                    handler.postDelayed(this, 1000L)
                } else {
                    // Dropping the end time means later binds of this type leave the button alone.
                    endTimes.remove(type)
                    params.button.isEnabled = true
                    params.button.setTextColor(params.normalColor)
                    params.button.text = normalText
                }
            }
        }
        if (endTimes.containsKey(type)) {
            tick.run()
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Stops ticks on the destroyed page's button. The end time stays in the map for
                // the next bind.
                handler.removeCallbacks(tick)
            }
        })
    }

    fun cancel(type: Int) {
        // A tick that is already posted finds no end time on its next run and restores its button.
        endTimes.remove(type)
    }
}
