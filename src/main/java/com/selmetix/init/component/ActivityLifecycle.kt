/*
 * Relays the Application's page lifecycle: for each event the interceptors run first and then the
 * callbacks, each list in the order it was added to. On create and destroy, the page is added to
 * or removed from ComponentManager before anyone is told. New intents, screen size changes and
 * finger gestures go to the interceptors only. The start and result methods report whether an
 * interceptor consumed the call. Both lists are copy-on-write, so adding during a dispatch does
 * not disturb the dispatch under way.
 */
package com.selmetix.init.component

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registered on the Application by AppHolder.attach. Keeps ComponentManager's page stack and hands
 * each page event to the interceptors (in the order added) and the added lifecycle callbacks.
 */
class ActivityLifecycle private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Unlike callbacks, an interceptor added twice is kept twice and so is called twice for each
     * event.
     */
    private val interceptors = CopyOnWriteArrayList<ActivityInterceptor>()
    private val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()

    fun addInterceptor(interceptor: ActivityInterceptor) {
        interceptors.add(interceptor)
    }

    /**
     * A callback already in the list is ignored, so each one hears each event once.
     */
    fun addCallback(callback: Application.ActivityLifecycleCallbacks) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Added first, so interceptors and callbacks already find this page as the newest one in
        // the stack.
        ComponentManager.getInstance().add(activity)
        interceptors.forEach { it.onActivityCreated(activity, savedInstanceState) }
        callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityStarted(activity: Activity) {
        interceptors.forEach { it.onActivityStarted(activity) }
        callbacks.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        interceptors.forEach { it.onActivityResumed(activity) }
        callbacks.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        interceptors.forEach { it.onActivityPaused(activity) }
        callbacks.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        interceptors.forEach { it.onActivityStopped(activity) }
        callbacks.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        interceptors.forEach { it.onActivitySaveInstanceState(activity, outState) }
        callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removed first, so the stack the listeners see no longer holds the destroyed page.
        ComponentManager.getInstance().remove(activity)
        interceptors.forEach { it.onActivityDestroyed(activity) }
        callbacks.forEach { it.onActivityDestroyed(activity) }
    }

    /**
     * This is not an Application lifecycle callback, so the added lifecycle callbacks never hear
     * it; only the interceptors do.
     */
    fun onActivityNewIntent(activity: Activity, intent: Intent) {
        interceptors.forEach { it.onActivityNewIntent(activity, intent) }
    }

    fun onScreenSizeChange(activity: Activity) {
        interceptors.forEach { it.onScreenSizeChange(activity) }
    }

    fun onTwoFingerSliding(activity: Activity) {
        interceptors.forEach { it.onTwoFingerSliding(activity) }
    }

    fun onThreeFingerSliding(activity: Activity) {
        interceptors.forEach { it.onThreeFingerSliding(activity) }
    }

    /**
     * True when an interceptor took the start over; the first that does stops the others.
     */
    fun startActivity(context: Context, intent: Intent): Boolean =
        interceptors.any { it.startActivity(context, intent) }

    /**
     * Same short-circuit as startActivity: the first interceptor to return true ends the search.
     */
    fun startActivityForResult(context: Context, intent: Intent, requestCode: Int, options: Bundle?): Boolean =
        interceptors.any { it.startActivityForResult(context, intent, requestCode, options) }

    /**
     * Example: with interceptors A and B added, if A returns true then B never sees the result and
     * the caller gets true; with no interceptors added the answer is false.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        interceptors.any { it.onActivityResult(activity, requestCode, resultCode, data) }

    companion object {
        /**
         * Created together with the class, so getInstance never returns null.
         */
        private val INSTANCE = ActivityLifecycle()

        @JvmStatic
        fun getInstance(): ActivityLifecycle = INSTANCE
    }
}
