/*
 * Builds one clickable TextView row and sets its text from counter on creation and on each refresh
 * call, asking it for the keys requestCount and errorCount.
 */
package span

import android.content.Context
import android.view.View
import android.widget.TextView

/**
 * 监控悬浮窗里的一行：名称与 counter 给出的请求数、失败数；点击交给 onClick。
 */
class SpanViewHolder(
    context: Context,
    private val name: String,
    private val counter: (String) -> Int,
    onClick: () -> Unit,
) {
    private val textView = TextView(context).apply {
        setPadding(12, 6, 12, 6)
        setOnClickListener { onClick() }
    }

    init {
        // The row shows its counts from the start, not only after a refresh.
        refresh()
    }

    fun spanName(): String = name

    fun contentView(): View = textView

    /**
     * Call on the UI thread.
     */
    fun refresh() {
        textView.text = "$name 请求:${counter("requestCount")} 失败:${counter("errorCount")}"
    }
}
