package com.selmetix.init.component

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The pages that are resumed now: each registers in onResume and unregisters in onPause.
 */
class ActivityWatcher private constructor() {

    private val resumed = CopyOnWriteArrayList<ActivityCallback>()

    fun register(callback: ActivityCallback) {
        if (!resumed.contains(callback)) {
            resumed.add(callback)
        }
    }

    fun unregister(callback: ActivityCallback) {
        resumed.remove(callback)
    }

    companion object {
        @JvmField
        val instance = ActivityWatcher()
    }
}
