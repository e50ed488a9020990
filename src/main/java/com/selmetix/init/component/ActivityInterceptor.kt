package com.selmetix.init.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Added with ActivityLifecycle.addInterceptor: sees every page's lifecycle and may take over a
 * page start or a result by returning true.
 */
interface ActivityInterceptor {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    fun onActivityStarted(activity: Activity) {}

    fun onActivityResumed(activity: Activity) {}

    fun onActivityPaused(activity: Activity) {}

    fun onActivityStopped(activity: Activity) {}

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    fun onActivityDestroyed(activity: Activity) {}

    fun onActivityNewIntent(activity: Activity, intent: Intent) {}

    fun onScreenSizeChange(activity: Activity) {}

    fun onTwoFingerSliding(activity: Activity) {}

    fun onThreeFingerSliding(activity: Activity) {}

    /**
     * True when the interceptor handled the start, so the page does not start it.
     */
    fun startActivity(context: Context, intent: Intent): Boolean = false

    fun startActivityForResult(context: Context, intent: Intent, requestCode: Int, options: Bundle?): Boolean = false

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
