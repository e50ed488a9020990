/*
 * Turns every occurrence of each link name in the content into a clickable span, coloured
 * linkColor and not underlined, that calls onClick with that name's meta.
 */
package com.selmetix.login.agreement

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * 协议提示文字里的协议名变成可点的链接：点了打开那份协议。
 */
object AgreementTextBinder {
    fun bind(
        textView: TextView,
        links: List<Pair<String, AgreementMeta>>,
        content: String,
        linkColor: Int,
        onClick: (AgreementMeta) -> Unit,
    ) {
        val text = SpannableString(content)
        for ((name, meta) in links) {
            var start = content.indexOf(name)
            while (start >= 0) {
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick(meta)

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = linkColor
                        ds.isUnderlineText = false
                    }
                }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Searching from the match's end keeps spans from overlapping; e.g. name "ab" in
                // "ab ab" marks 0–2 and then 3–5.
                start = content.indexOf(name, start + name.length)
            }
        }
        textView.text = text
        // Without LinkMovementMethod the TextView would not deliver taps to the spans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
