/*
 * Holds one lifecycle callback that records the class name of the most recently resumed activity
 * in a volatile field readable from any thread. It has effect only once the caller registers
 * getLifecycleCallback with the application.
 */
package com.selmetix.toc

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.selmetix.log.log1.Logger

/**
 * Follows which activity is on top, for the debug logs: each resume and pause is written with
 * the activity's name.
 */
object TocTracker {
    @Volatile
    var topActivity: String? = null
        private set

    private val callback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            topActivity = activity.javaClass.name
            Logger.getInstance().writeLog("TocTracker", "resumed " + topActivity)
        }

        // Pausing does not clear topActivity, so it keeps naming the last resumed activity until
        // another one resumes.
        override fun onActivityPaused(activity: Activity) {
            Logger.getInstance().writeLog("TocTracker", "paused " + activity.javaClass.name)
        }

        // Other lifecycle events are ignored.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    @JvmStatic
    fun getLifecycleCallback(): Application.ActivityLifecycleCallbacks = callback
}
