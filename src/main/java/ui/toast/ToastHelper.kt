/*
 * Shows short, centred toasts with a black background and size-13 text, built fresh on each call
 * through ToastUtils; showToast delegates with a null config.
 */
package ui.toast

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.selmetix.base.R

/**
 * Toast工具类
 * 提供简单的提示框功能
 */
object ToastHelper {

    /**
     * 显示居中提示
     * @param content 提示文本
     */
    fun showToast(content: String) {
        showToastWithConfig(content, null)
    }

    /**
     * 显示居中提示
     * @param content 提示文本
     * @param config 提示配置，当前未使用
     */
    fun showToastWithConfig(content: String, config: ToastConfig?) {
        val bgResourceId = R.drawable.wui_toast_bg_black
        // The colour is resolved from the application context via Utils.getApp, so callers need no
        // Context.
        val textColor = ContextCompat.getColor(Utils.getApp(), R.color.toast_text_black)
        ToastUtils.make()
            .setBgResource(bgResourceId)
            .setTextSize(13)
            .setTextColor(textColor)
            .setGravity(Gravity.CENTER, 0, 0)
            .setDurationIsLong(false)
            .show(content)
    }
}
