/*
 * Manages overlay pop views added through each view's window manager, and forwards foreground,
 * background and activity lifecycle events to every view it holds. addPopView creates a view by
 * reflection from the intent's class, attaches and creates it, adds its root view to the window,
 * and only then stores it in the list. The list and the application context are both created
 * lazily, on the first getPopViews or getContext call. activityHashes lets
 * notifyActivityCreatedOnce forward each activity's creation a single time.
 */
package app.prireren

import android.app.Activity
import android.app.Application
import android.content.Context
import core.AppHolder
import app.input.PopupManager
import com.selmetix.base.config.systempopserver.base.AbsPopView
import com.selmetix.base.config.systempopserver.base.PopIntent as PrireRenIntent
import com.selmetix.base.config.systempopserver.base.PrireRenServer

class PopViewManager : PrireRenServer {
    /**
     * Resolved on the first getContext call from the application held by AppHolder.
     */
    private val appContext = lazy { provideApplication() }
    private val popViews = lazy { createPopViewList() }
    /**
     * Hash codes of activities already forwarded by notifyActivityCreatedOnce. Entries are only
     * ever added, so two activities with equal hash codes count as one.
     */
    private val activityHashes = arrayListOf<Int>()

    fun provideApplication(): Application = AppHolder.app

    fun createPopViewList(): MutableList<AbsPopView> = arrayListOf()

    override fun notifyEnterForeground() {
        getPopViews().forEach {
            it.onEnterForeground()
        }
    }

    override fun removePopView(tagClass: Class<out AbsPopView>) {
        // Matches views whose tag equals the class's fully qualified name, so views tagged any
        // other way are not found.
        removePopViewByTag(tagClass.name)
    }

    override fun notifyEnterBackground() {
        getPopViews().forEach {
            it.onEnterBackground()
        }
    }

    override fun notifyActivityCreated(activity: Activity) {
        getPopViews().forEach {
            it.onActivityCreated(activity)
        }
    }

    override fun notifyActivityCreatedOnce(activity: Activity) {
        // For example, a second call with the same activity finds its hash already recorded and
        // sends nothing.
        if (!activityHashes.contains(activity.hashCode())) {
            activityHashes.add(activity.hashCode())
            notifyActivityCreated(activity)
        }
    }

    override fun notifyActivityResume(activity: Activity) {
        getPopViews().forEach {
            it.onActivityResume(activity)
        }
    }

    override fun notifyActivityPause(activity: Activity) {
        getPopViews().forEach {
            it.onActivityPause(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        getPopViews().forEach {
            it.onActivityDestroyed(activity)
        }
    }

    override fun findPopView(tag: String): AbsPopView? {
        var targetPopView: AbsPopView? = null
        // Returns the first view whose tag matches. The result is null when none matches or the
        // list is empty.
        for (p in getPopViews()) {
            if (tag == p.tag) {
                targetPopView = p
                break
            }
        }
        return targetPopView
    }

    override fun addPopView(intent: PrireRenIntent) {
        // An intent with an empty tag is dropped without creating a view.
        if (intent.tag.isEmpty()) {
            return
        }
        // Mode 1: no new view while one of the same class is already shown
        if (intent.launchMode == 1) {
            var hadShowPopView = false
            for (p in getPopViews()) {
                // isInstance also matches subclasses, so an existing subclass view also blocks the
                // new one.
                if (intent.popViewClass.isInstance(p)) {
                    hadShowPopView = true
                    break
                }
            }
            if (hadShowPopView) {
                return
            }
        }

        var prireRenView: AbsPopView? = null
        try {
            // newInstance needs an accessible no-argument constructor. A failure here or in the
            // steps that follow lands in the catch below.
            val popView = intent.popViewClass.newInstance()
            popView.onAttach(getContext(), intent.extras)
            popView.performCreate(getContext())
            // rootView and systemLayoutParams are used only after onAttach and performCreate have
            // run.
            popView.mWindowManager.addView(
                popView.rootView,
                popView.systemLayoutParams
            )
            popView.onPrireRenViewAdd(popView)
            // prireRenView 加入到集合中进行管理
            getPopViews().add(popView)
            prireRenView = popView
        } catch (throwable: Throwable) {
            // The error is printed and not rethrown, so addPopView returns normally when it fails.
            throwable.printStackTrace()
            prireRenView?.let { popView ->
                getPopViews().remove(popView)
                PopupManager.windowManager.removeViewImmediate(popView.rootView)
            }
        }
    }

    fun removePopViewByTag(tagClassName: String) {
        // Only the first matching view is handled: performDestroy runs, its root view is removed
        // at once, and then it leaves the list. If nothing matches, nothing happens.
        val popView = getPopViews().find { it.tag == tagClassName }
        popView?.let {
            popView.performDestroy()
            PopupManager.windowManager.removeViewImmediate(popView.rootView)
            getPopViews().remove(popView)
        }
    }

    fun getContext(): Context = appContext.value

    /**
     * Creates the empty list on first access. Every notify, lookup and add goes through here.
     */
    fun getPopViews(): MutableList<AbsPopView> = popViews.value
}
