package com.selmetix.init.component

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A task queued with AppHolder.addNamedTask: one task per name. Its run() is called after
 * delayMillis, on the main thread when mainThread is set, else on a thread of its own.
 */
abstract class NamedInitTask(
    name: String,
    priority: Int,
    val delayMillis: Long,
    val mainThread: Boolean
) : InitTask(name, priority), Runnable {

    override fun execute() {
        if (mainThread) {
            if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
                run()
            } else {
                Handler(Looper.getMainLooper()).postDelayed(this, delayMillis)
            }
        } else {
            Thread({
                if (delayMillis > 0) {
                    SystemClock.sleep(delayMillis)
                }
                run()
            }, name).start()
        }
    }
}
