/*
 * Schedules an app hijack check when the main process goes to the background and cancels it when
 * the app returns. attach must run before onCreate, because onCreate reads the lateinit config.
 */
package com.selmetix.safe

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.selmetix.init.config.ConfigCallback
import com.selmetix.init.iface.HomeKeyListener
import com.selmetix.init.iface.Initializer
import com.selmetix.init.iface.ProcessSet
import app.common.ThreadHelper
import core.AppHolder
import antihijack.AntiHijackTask
import process.ProcessUtils

/**
 * 安全分析相关的初始化，
 * 检测App被劫持
 */
class SafeInit : Initializer {

    override fun attach(context: Context, config: ConfigCallback): Initializer {
        this.config = config
        return this
    }

    lateinit var config: ConfigCallback

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onCreate() {
        //只允许在main进程初始化
        if (ProcessUtils.isMainProcess(AppHolder.instance.app)) {
            // Shared by both listeners. It becomes true once a background or home-key event is
            // seen and is cleared on foreground, so only the first background after a foreground
            // posts the task.
            var isHasBackground = false
            //app劫持检测
            val antiHijackRunnable = AntiHijackTask()
            AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
                override fun onForeground(activity: Activity) {
                    isHasBackground = false
                    ThreadHelper.removeDomainCallbacks(antiHijackRunnable)
                }

                override fun onBackground(activity: Activity) {
                    if (!isHasBackground) {
                        // The check runs 1000ms later unless the app returns to the foreground
                        // first.
                        ThreadHelper.postDomainDelayed(antiHijackRunnable, 1000)
                    }
                    isHasBackground = true
                }
            })
            // A home-key press marks the app as backgrounded and drops any pending check, so the
            // onBackground that follows posts nothing.
            config.registerListener(HomeKeyListener::class.java, HomeKeyListener {
                isHasBackground = true
                ThreadHelper.removeDomainCallbacks(antiHijackRunnable)
            })
        }
    }

    override fun onTerminate() {
    }

    override fun setSupportProcesses(processSet: ProcessSet?) {
        processSet?.setSupportAllProcess(false)
    }

}
