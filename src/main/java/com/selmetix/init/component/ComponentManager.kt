package com.selmetix.init.component

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The pages of this process, oldest first, as ActivityLifecycle reports them created and
 * destroyed. The top page is the newest one still alive.
 */
class ComponentManager private constructor() {

    private val activities = LinkedHashMap<String, WeakReference<Activity>>()

    fun add(activity: Activity) {
        synchronized(activities) {
            activities[keyOf(activity)] = WeakReference(activity)
        }
    }

    fun remove(activity: Activity) {
        synchronized(activities) {
            activities.remove(keyOf(activity))
        }
    }

    /**
     * A copy, keyed by page class and identity, in the order the pages were created.
     */
    fun getActivities(): LinkedHashMap<String, WeakReference<Activity>> =
        synchronized(activities) { LinkedHashMap(activities) }

    fun getTopActivity(): Activity? = alive().lastOrNull()

    fun getTopContext(): Context? = getTopActivity()

    /**
     * How many live pages are stacked.
     */
    fun getLevel(): Int = alive().size

    /**
     * Finishes every live page above the oldest one; activity, the page asking, is among them
     * unless it is the oldest.
     */
    fun popToRoot(activity: Activity) {
        alive().drop(1).forEach { it.finish() }
    }

    /**
     * Recreates every live page, so each reloads its resources (after a language change).
     */
    fun reload() {
        alive().forEach { it.recreate() }
    }

    private fun alive(): List<Activity> =
        synchronized(activities) { activities.values.mapNotNull { it.get() }.filter { !it.isFinishing } }

    private fun keyOf(activity: Activity): String =
        activity.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(activity))

    companion object {
        private val INSTANCE = ComponentManager()

        @JvmStatic
        fun getInstance(): ComponentManager = INSTANCE
    }
}
