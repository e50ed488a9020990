/*
 * Horizontal icon-and-text toast view built on FrameLayout. Setting content stores the string and
 * shows it at once. Setting config restyles the view with the black toast background, the
 * toast_text_black color and the check-circle icon. Both setters use views that init looks up.
 */
package com.example.gradle65app.toast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selmetix.base.R
import ui.toast.ToastConfig

class WuiToastIconHorizationalView(mContext: Context, attrs: AttributeSet?) : FrameLayout(mContext, attrs) {

    val mContext = mContext

    private val rootView: ConstraintLayout
    private val icon: ImageView
    private val text: TextView

    /**
     * The initial empty string does not run the setter, so the text view keeps the layout's own
     * text until content is assigned.
     */
    var content: String = ""
        set(value) {
            field = value
            text.text = field
        }

    var config: ToastConfig? = null
        set(value) {
            val res = R.drawable.wui_toast_bg_black
            val textColor = ContextCompat.getColor(mContext, R.color.toast_text_black)
            val iconRes = ContextCompat.getDrawable(mContext, R.drawable.wui_icon_check_circle)
            rootView.setBackgroundResource(res)
            icon.setImageDrawable(iconRes)
            text.setTextColor(textColor)
        }


    init {
        // attachToRoot is true, so the layout becomes a child of this view and the findViewById
        // calls below search it.
        LayoutInflater.from(mContext).inflate(R.layout.wui_view_toast_icon_horizational, this, true)
        rootView = findViewById(R.id.root_toast_horizational)
        icon = findViewById(R.id.iv_icon_horizational)
        text = findViewById(R.id.tv_content)
    }
}
