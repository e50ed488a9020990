/*
 * Styles agreement link text by changing the given TextPaint in place: it applies the link color
 * resource, a bold sans-serif typeface and an underline.
 */
package windinfo.android.bussiness.login

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint

import androidx.core.content.ContextCompat

import app.strings.ColorRes2

object AliceAgreementLinkStyle {
    @JvmStatic
    fun applyLinkStyle(textPaint: TextPaint, context: Context) {
        textPaint.color = ContextCompat.getColor(context, ColorRes2.alice_login_dialog_link)
        textPaint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        textPaint.isUnderlineText = true
    }
}
