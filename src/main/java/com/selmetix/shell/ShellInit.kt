/*
 * Initializer that marks itself as supporting all processes and, on attach, stores the application
 * context in a companion field that getApp returns. onCreate, configuration changes and terminate
 * do nothing.
 */
package com.selmetix.shell

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.selmetix.init.config.ConfigCallback
import com.selmetix.init.iface.Initializer
import com.selmetix.init.iface.ProcessSet

/**
 * 网页壳的初始化：记下应用，供壳在各个进程（包括网页进程）里取用。启动时没有别的要建。
 */
class ShellInit : Initializer {

    override fun setSupportProcesses(processSet: ProcessSet) {
        processSet.setSupportAllProcess(true)
    }

    override fun attach(context: Context, config: ConfigCallback): Initializer {
        // Each process has its own copy of this static, so attach must run in every process that
        // calls getApp.
        app = context.applicationContext as Application
        return this
    }

    override fun onCreate() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onTerminate() {
    }

    companion object {
        /**
         * lateinit: getApp throws UninitializedPropertyAccessException if called before attach.
         */
        private lateinit var app: Application

        @JvmStatic
        fun getApp(): Application = app
    }
}
