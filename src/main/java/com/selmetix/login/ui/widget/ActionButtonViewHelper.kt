package com.selmetix.login.ui.widget

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

/**
 * 页面的主按钮：点击执行动作；可以冻结一段时间，冻结期间不可点，文字按格式显示剩余秒数。
 */
class ActionButtonViewHelper(
    private val button: TextView,
    private val progressView: View?,
    text: String,
    onClick: View.OnClickListener,
) {
    private val normalText: CharSequence = text.ifEmpty { button.text }
    private var timer: CountDownTimer? = null

    init {
        button.setOnClickListener(onClick)
        progressView?.visibility = View.GONE
    }

    /**
     * Freezes the button for totalMillis: its text is format with the seconds left, counting down
     * from seconds; then it is clickable again with its own text.
     */
    fun startCountdown(format: String, seconds: Int, totalMillis: Long) {
        timer?.cancel()
        button.isEnabled = false
        button.text = String.format(format, seconds)
        timer = object : CountDownTimer(totalMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                button.text = String.format(format, ((millisUntilFinished + 999) / 1000).toInt())
            }

            override fun onFinish() {
                button.isEnabled = true
                button.text = normalText
            }
        }.start()
    }
}
