/*
 * Process-wide holder for the app name and debug flag, plus a helper that snapshots the main
 * thread's current stack from any calling thread. The fields are plain mutable statics with no
 * synchronization.
 */
package app.runtime

import android.os.Looper
import com.selmetix.init.component.ActivityLifecycle
import com.selmetix.toc.StackCollector
import com.selmetix.toc.StackSnapshot
import com.selmetix.toc.TocTracker

/**
 * Holds the app name and the debug flag.
 */
object AppRuntime {
    @JvmField
    var appName: String? = null

    @JvmField
    var debugMode: Boolean = false

    fun getAppName(): String? {
        return appName
    }

    /**
     * Captures a stack trace snapshot for the main thread.
     */
    fun captureMainStackTrace(): StackSnapshot {
        val stackTrace: Array<StackTraceElement> =
            Looper.getMainLooper().getThread().getStackTrace()
        return StackCollector.collect(false, stackTrace)
    }

    fun setAppName(name: String) {
        appName = name
    }

    /**
     * Besides storing the flag, every call registers the tracker's lifecycle callback with the
     * activity lifecycle.
     */
    fun setDebugMode(isAppDebug: Boolean) {
        debugMode = isAppDebug
        ActivityLifecycle.getInstance().addCallback(TocTracker.getLifecycleCallback())
    }
}
