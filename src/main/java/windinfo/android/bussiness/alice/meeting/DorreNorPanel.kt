/*
 * Shows a child view as a bottom sheet inside a full-screen dialog, over a dimmed scrim, and
 * slides it in once a valid height has been set. Window inset changes and root layout changes both
 * run layoutSheet, which asks DorreNorPolicy.computeLayout for the sheet height, bottom margin and
 * bottom padding. Scrim taps and Back releases only call onRequestClose; the sheet closes when the
 * caller calls dismiss. The closing, entered and dismissed flags make the entry animation run at
 * most once and stop layout once closing starts. They also make completeDismiss tear down once,
 * whether it is reached from dismiss or from the lifecycle's onDestroy.
 */
package windinfo.android.bussiness.alice.meeting

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Outline
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.window.layout.WindowMetricsCalculator
import com.selmetix.log.log1.Logger
import resources.R

class DorreNorPanel(
    private val activity: Activity,
    private val lifecycle: Lifecycle,
    child: View,
    private val onRequestClose: () -> Unit,
    private val onDestroyed: () -> Unit,
) : DefaultLifecycleObserver {

    private val dialog = Dialog(activity, R.style.AliceFullScreenOverlayDialog)
    /**
     * The root starts fully transparent so the sheet is not seen at its placeholder size before
     * the entry animation sets alpha to 1.
     */
    private val root = FrameLayout(activity).apply { alpha = 0f }
    private val scrim = View(activity).apply { setBackgroundColor(0x66000000.toInt()) }
    private val sheet = FrameLayout(activity)
    /**
     * Height in density-independent units; computeLayout multiplies it by density, e.g. 420 at
     * density 3.0 gives 1260 px, but entry waits until setSheetHeight supplies a real value.
     */
    private var sheetHeight = 420.0
    private var hasHeight = false

    /**
     * Null until the first inset dispatch, in which case status bar, keyboard and navigation bar
     * all count as 0 px.
     */
    private var insets: WindowInsetsCompat? = null
    private var closing = false
    private var dismissed = false
    private var entered = false
    /**
     * Holds the done callback of the latest dismiss call; a later call before teardown replaces
     * it.
     */
    private var onDismissed: (() -> Unit)? = null

    private class SheetOutlineProvider(val radius:Float) : ViewOutlineProvider(){
        override fun getOutline(view: View?, outline: Outline?) {
            try {
                val width = view!!.width
                val height = view!!.height
                // The rectangle reaches radius pixels below the view, so only the top corners look
                // rounded; e.g. radius 48 and height 800 give a rect to 848, pushing the bottom
                // corners outside the view.
                outline!!.setRoundRect(0, 0, width, height + radius.toInt(), radius)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel\$1", e)
            }
        }

    }

    init {
        // 16 dp in pixels, e.g. 48 px at density 3.0.
        val radius = 16 * activity.resources.displayMetrics.density
        sheet.setBackgroundColor(Color.WHITE)
        sheet.outlineProvider = SheetOutlineProvider(radius)
        sheet.clipToOutline = true
        sheet.addView(child, FrameLayout.LayoutParams(-1, -1))
        root.addView(scrim, FrameLayout.LayoutParams(-1, -1))
        // A height of 1 is a placeholder until layoutSheet writes the computed height; bottom
        // gravity lets bottomMargin lift the sheet above the keyboard.
        root.addView(sheet, FrameLayout.LayoutParams(-1, 1, Gravity.BOTTOM))
        scrim.setOnClickListener {
            try {
                // Taps during the exit animation are ignored so only one close request is sent.
                if (!closing) onRequestClose()
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
            }
        }
        dialog.setContentView(root)
        // Not cancelable, so the system does not dismiss the dialog on its own; Back goes through
        // the key listener below.
        dialog.setCancelable(false)
        dialog.setOnKeyListener { _, keyCode, event ->
            try {
                // Back is consumed on both down and up, but a close request is made only on
                // ACTION_UP, so one press gives one request.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP && !closing) onRequestClose()
                    true
                } else false
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
                false
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, compat ->
            try {
                // Stored before layoutSheet so the new bar and keyboard sizes are used; the insets
                // are returned unconsumed so the child view still receives them.
                insets = compat
                layoutSheet()
                compat
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
                compat
            }
        }
        // Root size changes re-run the layout; layoutSheet writes parameters only when they
        // differ, so repeated calls do not keep requesting layout.
        root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            try {
                layoutSheet()
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
            }
        }
        // Registering here lets onDestroy close the dialog even if dismiss is never called.
        lifecycle.addObserver(this)
    }

    /**
     * onDestroyed is reported only when no close is already under way; completeDismiss then
     * dismisses the dialog and runs any pending done callback.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        try {
            if (!closing) onDestroyed()
            completeDismiss()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
        }
    }

    /**
     * Non-finite, zero or negative heights are ignored, as are calls made while closing; the first
     * valid call enables the entry animation.
     */
    fun setSheetHeight(height: Double) {
        try {
            if (height.isFinite() && height > 0 && !closing) {
                sheetHeight = height
                hasHeight = true
                layoutSheet()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
        }
    }

    fun dismiss(animated: Boolean, done: () -> Unit) {
        try {
            // After teardown, done runs at once and nothing else happens.
            if (dismissed) return done()
            onDismissed = done
            closing = true
            scrim.animate().cancel()
            sheet.animate().cancel()
            // Animates out only if the entry has started and the root is visible; otherwise
            // teardown is immediate.
            if (animated && entered && root.alpha > 0f) {
                scrim.animate().alpha(0f).setDuration(250).start()
                // Moving the sheet down by its own height ends it just below the root before
                // teardown.
                sheet.animate().translationY(sheet.height.toFloat()).setDuration(250).withEndAction {
                    try {
                        completeDismiss()
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
                    }
                }.start()
            } else completeDismiss()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
        }
    }

    fun show() {
        try {
            dialog.show()
            // Edge-to-edge: the decor does not fit system windows, so insets reach the root and
            // layoutSheet keeps the sheet clear of the bars itself.
            dialog.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.decorView.setPadding(0, 0, 0, 0)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.TRANSPARENT
                WindowCompat.getInsetsController(window, root).isAppearanceLightNavigationBars = true
            }
            // Asks for an inset dispatch so the insets listener runs and lays out the sheet.
            ViewCompat.requestApplyInsets(root)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
        }
    }

    fun layoutSheet() {
        try {
            // Before the first layout the root height is 0, so there is nothing to size against.
            if (root.height <= 0 || closing) return
            val screenHeight = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.height()
            val layout = DorreNorPolicy.computeLayout(
                sheetHeight, activity.resources.displayMetrics.density, screenHeight, root.height,
                insets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0,
                insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0,
                insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
            )!!
            // Writes layout params only on a change, because each write triggers another layout
            // pass.
            val lp = sheet.layoutParams as FrameLayout.LayoutParams
            if (lp.height != layout.height || lp.bottomMargin != layout.bottom) {
                lp.height = layout.height
                lp.bottomMargin = layout.bottom
                sheet.layoutParams = lp
            }
            if (sheet.paddingBottom != layout.padding) {
                sheet.setPadding(0, 0, 0, layout.padding)
            }
            // The entry animation runs once, and only after setSheetHeight has given a real
            // height.
            if (!hasHeight || entered) return
            entered = true
            // Waits until the sheet has laid out at its new height so the start offset puts it
            // fully below the root.
            sheet.doOnLayout {
                try {
                    if (!closing) {
                        // The root becomes visible in the same step that hides the sheet below the
                        // root and clears the scrim, so the first visible frame shows neither.
                        root.alpha = 1f
                        scrim.alpha = 0f
                        sheet.translationY = sheet.height.toFloat()
                        scrim.animate().alpha(1f).setDuration(300).start()
                        sheet.animate().translationY(0f).setDuration(300).start()
                    }
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.alice.meeting.DorreNorPanel\$layoutSheet\$\$inlined\$doOnLayout\$1",
                        e
                    )
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
        }
    }

    /**
     * The dismissed flag makes teardown run once; removing the observer keeps a later onDestroy
     * from tearing down again.
     */
    private fun completeDismiss() {
        try {
            if (dismissed) return
            dismissed = true
            scrim.animate().cancel()
            sheet.animate().cancel()
            lifecycle.removeObserver(this)
            dialog.dismiss()
            onDismissed?.invoke()
            onDismissed = null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPanel", e)
        }
    }
}
