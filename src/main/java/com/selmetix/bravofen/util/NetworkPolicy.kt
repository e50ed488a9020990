/*
 * Returns false when no context is set or the connectivity service is missing; before Android N it
 * always returns true; the disabled and whitelisted statuses both count as allowed.
 */
package com.selmetix.bravofen.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

/**
 * 静默下载前检查系统网络策略：开启了省流量模式（限制后台数据）时不下载。
 */
object NetworkPolicy {
    @JvmStatic
    fun isAllowed(): Boolean {
        val context = AppContextHolder.getContext() ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return true
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }
}
