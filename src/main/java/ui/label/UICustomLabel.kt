package ui.label

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text label whose colour follows the theme's font style (ThemeColorResolver.applyLabelTextColor).
 */
class UICustomLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
