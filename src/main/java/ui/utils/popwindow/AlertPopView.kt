/*
 * Renders the notification prompt bubble: a text, an open button, and an arrow above or below the
 * bubble. setAnchorView chooses which arrow shows from the anchor's vertical position on screen.
 * setHorizontalBias slides both arrows along the bubble, so whichever one is visible points at the
 * anchor. A tap on the button is forwarded to clickListener, which setButtonClick assigns and
 * which is read only at tap time, so it can be set after the view is shown.
 */
package ui.utils.popwindow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selmetix.init.config.UIScreen
import com.selmetix.log.log1.Logger
import app.ui.tips.AlertPopwindowBinding
import kotlin.jvm.JvmOverloads

/**
 * 通知提示弹窗自定义 View
 *
 * 功能：
 * - 显示提醒文本内容
 * - 支持上下箭头指向锚点控件
 * - 按钮点击回调
 *
 */
class AlertPopView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: AlertPopwindowBinding

    /** 按钮点击回调 */
    var clickListener: View.OnClickListener? = null

    init {
        // The binding inflates with attach set to true, so the layout becomes this FrameLayout's
        // child and its views are reached through the binding.
        binding = AlertPopwindowBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnOpen.setOnClickListener { v ->
            try {
                // With no listener set, a tap does nothing; an exception thrown by the listener is
                // logged rather than propagated.
                clickListener?.onClick(v)
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopView", t)
            }
        }
    }

    /**
     * 设置锚点 View，根据锚点位置决定箭头方向
     * - 锚点在屏幕上半部分 → 显示上方箭头
     * - 锚点在屏幕下半部分 → 显示下方箭头
     */
    fun setAnchorView(anchorView: View) {
        try {
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            // Only the anchor's top edge is compared with half the screen height: with a screen
            // height of 2000, an anchor at y 300 is above 1000 and gets the top arrow, while one
            // at y 1200 gets the bottom arrow.
            val y = location[1]
            val height = UIScreen.getScreenHeight(anchorView.context)
            val width = UIScreen.getScreenWidth(anchorView.context)
            var screenCenterX = width / 2
            if (y < height / 2) {
                showArrow(true)
            } else {
                showArrow(false)
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopView", t)
        }
    }

    /**
     * 设置按钮点击监听
     */
    fun setButtonClick(clickListener: OnClickListener) {
        try {
            this.clickListener = clickListener
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopView", t)
        }
    }

    /**
     * 设置弹窗文本内容
     */
    fun setContent(textContent: String) {
        try {
            binding.tvTipContent.text = textContent
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopView", t)
        }
    }

    /**
     * 设置箭头水平偏移比例（用于指向锚点控件的水平位置）
     */
    fun setHorizontalBias(bias: Float) {
        try {
            // Both arrows get the same bias so the visible one points at the same horizontal spot
            // whichever one setAnchorView shows; an arrow whose params are not ConstraintLayout
            // params is left unchanged.
            var params = binding.ivArrowTop.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.horizontalBias = bias
                binding.ivArrowTop.layoutParams = params
            }
            params = binding.ivArrowBottom.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.horizontalBias = bias
                binding.ivArrowBottom.layoutParams = params
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopView", t)
        }
    }

    /**
     * 设置气泡左右间距
     */
    fun setHorizontalMarginEach(margin: Int) {
        try {
            // The margins are written into the existing params object; the manager calls this
            // before the popup is shown, so the first layout picks them up.
            val params = binding.llTipContent.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.leftMargin = margin
                params.rightMargin = margin
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopView", t)
        }
    }

    /**
     * After each call exactly one arrow is visible, and the hidden one is set to GONE so it takes
     * no space in the layout.
     */
    fun showArrow(isShowTopArrow: Boolean) {
        try {
            if (isShowTopArrow) {
                // 显示上方箭头（指向上方）
                binding.ivArrowTop.visibility = View.VISIBLE
                binding.ivArrowBottom.visibility = View.GONE
            } else {
                // 显示下方箭头（指向下方）
                binding.ivArrowTop.visibility = View.GONE
                binding.ivArrowBottom.visibility = View.VISIBLE
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("ui.utils.popwindow.AlertPopView", t)
        }
    }
}
