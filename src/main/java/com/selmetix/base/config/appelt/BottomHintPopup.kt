/*
 * Shows a full-width popup anchored to the bottom of a BaseActivity's mainBody, with a hint text,
 * a close button and a confirm button. Builder collects the title, click listener and vertical
 * offset; build constructs the popup and calls tryShow at once, and returns null when the context
 * is not a BaseActivity. The confirm button runs the builder's listener and then dismisses the
 * popup, while the close button only dismisses it.
 */
package com.selmetix.base.config.appelt

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.base.BaseActivity
import app.common.AppResources
import app.resources.DrawableRes2
import app.strings.LayoutRes2
import app.strings.ViewIds

class BottomHintPopup(
    val builder: Builder,
) :
    PopupWindow(LayoutInflater.from(builder.context).inflate(LayoutRes2.view_bottom_hint, null)) {

    val hintText: TextView

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(
            AppResources.getDrawableByStyle(
                DrawableRes2.bg_pop_black,
                DrawableRes2.bg_pop_white
            )
        )
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = false

        hintText = contentView.findViewById(ViewIds.hint_tv)

        contentView.findViewById<View>(ViewIds.btn_close).setOnClickListener {
            dismiss()
        }

        builder.title?.let {
            setHint(it)
        }

        contentView.findViewById<TextView>(ViewIds.confirm).setOnClickListener {
            builder.listener?.onClick(it)
            dismiss()
        }

    }

    fun setHint(hint: String) {
        hintText.text = hint
    }

    class Builder(val context: Context) {
        var title: String? = null
            private set

        var listener: View.OnClickListener? = null
            private set

        var yOffset = 0
            private set

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setListener(listener: View.OnClickListener): Builder {
            this.listener = listener
            return this
        }

        fun setYOffset(yOffset: Int): Builder {
            this.yOffset = yOffset
            return this
        }

        fun build(): PopupWindow? {
            return if (context is BaseActivity) {
                BottomHintPopup(this).apply {
                    tryShow()
                }
            } else null
        }
    }

    /**
     * Counts the attempts made while mainBody had no window token; it is never reset, so once it
     * reaches three a later tryShow on the same popup gets no more delayed retries.
     */
    var dismissCount = 0

    fun tryShow() {
        if ((builder.context as BaseActivity).isFinishing
            || (builder.context as BaseActivity).mainBody == null
        ) {
            return
        }

        // 窗口尚未附着时延迟重试，最多 3 次
        if ((builder.context as BaseActivity).mainBody.windowToken == null) {
            // Example: with no token, calls one to three each schedule another try 200 ms later;
            // the fourth call finds dismissCount at 3 and gives up without showing.
            if (dismissCount < 3) ThreadUtils.runOnUiThreadDelayed({
                tryShow()
            }, 200)
            dismissCount++
            return
        }

        // The offset counts up from the bottom edge: a 48 px navigation bar and a yOffset of 20
        // place the popup 68 px above it.
        showAtLocation(
            (builder.context as BaseActivity).mainBody, Gravity.BOTTOM, 0,
            BarUtils.getNavBarHeight() + builder.yOffset
        )
    }
}
