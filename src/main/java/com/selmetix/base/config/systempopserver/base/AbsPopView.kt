/*
 * Base for a view shown in its own overlay window, of the application-overlay type from API 26 and
 * the phone type before. The host calls onAttach to store the extras and window manager. It then
 * calls performCreate to build the root frame, apply the layout params and run onCreateView and
 * onViewCreated, and finally performDestroy. The lifecycle hooks are empty defaults for
 * subclasses. The lateinit properties throw if read before those calls.
 */
package com.selmetix.base.config.systempopserver.base

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.input.PopupManager
import com.selmetix.base.config.systempopserver.helper.PopLayoutParams

/**
 * 系统悬浮窗里的一个视图：由 PrireRenServer 创建（无参构造）、加到窗口管理器上，并跟随应用
 * 前后台与页面生命周期。子类提供内容视图；tag 为类名，同一类的视图按 tag 查找与关闭。
 */
abstract class AbsPopView {
    /**
     * The tag is the runtime class name, so every instance of one subclass shares it.
     */
    val tag: String = javaClass.name

    lateinit var mWindowManager: WindowManager
        private set

    lateinit var rootView: FrameLayout
        private set

    lateinit var context: Context
        private set

    /**
     * True from creation until destroy.
     */
    var isAlive: Boolean = false
        private set

    /**
     * A window over other apps, wrap-content, at the top start, that does not take focus.
     */
    val systemLayoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT,
    ).apply { gravity = Gravity.TOP or Gravity.START }

    protected var extras: Bundle? = null
        private set

    fun onAttach(context: Context, extras: Bundle?) {
        this.extras = extras
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    fun performCreate(context: Context) {
        this.context = context
        val params = PopLayoutParams()
        // The subclass fills the params before they are applied to systemLayoutParams, so the
        // window's size and place come from initPopViewLayoutParams.
        initPopViewLayoutParams(params)
        params.applyTo(systemLayoutParams)
        rootView = FrameLayout(context)
        rootView.addView(onCreateView(context, rootView))
        // isAlive turns true only after the content view is built and before onViewCreated runs.
        isAlive = true
        onViewCreated(rootView)
    }

    fun performDestroy() {
        // The flag drops before onDestroy, so checks made during teardown already see the view as
        // gone.
        isAlive = false
        onDestroy()
    }

    /**
     * Closes this view through the process-wide pop server.
     */
    fun dismiss() {
        PopupManager.close(javaClass)
    }

    /**
     * Size and place of the window; the defaults are wrap-content at the top start.
     */
    open fun initPopViewLayoutParams(params: PopLayoutParams) {}

    abstract fun onCreateView(context: Context, rootView: FrameLayout): View

    open fun onViewCreated(rootView: FrameLayout) {}

    /**
     * The view is on screen.
     */
    open fun onPrireRenViewAdd(view: AbsPopView) {}

    open fun onDestroy() {}

    open fun onEnterForeground() {}

    open fun onEnterBackground() {}

    open fun onActivityCreated(activity: Activity) {}

    open fun onActivityResume(activity: Activity) {}

    open fun onActivityPause(activity: Activity) {}

    open fun onActivityDestroyed(activity: Activity) {}
}
