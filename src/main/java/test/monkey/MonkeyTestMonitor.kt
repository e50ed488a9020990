/*
 * During monkey testing, reports an activity start as recent when it comes within half of
 * timeoutMs of the last start it let through. That start time is shared in the companion object.
 */
package test.monkey

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.selmetix.init.component.ActivityInterceptor
import com.selmetix.init.component.ActivityLifecycle
import com.selmetix.init.config.AppSwitches

import app.common.PrefsHelper

/**
* monkey测试Activity监听
*/
class MonkeyTestMonitor : ActivityInterceptor {
    companion object {
        val instance by lazy { MonkeyTestMonitor() }

        // 上一次启动时间
        private var lastStartTime: Long = -1
        @JvmStatic
        var timeoutMs = PrefsHelper.getInstance().getInt("MONKEY_TEST_TIME", 15) * 1000

    }


    init {
        ActivityLifecycle.getInstance().addInterceptor(this)
    }

    /**
     * Compares whole seconds: with the default 15, timeoutMs is 15000 and the limit is 15/2 = 7,
     * so 6999 ms elapsed gives true and 7000 ms gives false.
     */
    private fun isRecentStart(): Boolean {
        return AppSwitches.isMonkeyTest && lastStartTime != -1L &&
                (System.currentTimeMillis() - lastStartTime) / 1000 < timeoutMs / 1000 / 2
    }

    override fun startActivityForResult(
        context: Context,
        intent: Intent,
        requestCode: Int,
        options: Bundle?
    ): Boolean {
        val recent = isRecentStart()
        // Only non-recent starts reset the clock, so a burst of starts is measured from its first
        // start.
        if (!recent) {
            lastStartTime = System.currentTimeMillis()
        }
        return recent
    }
}
