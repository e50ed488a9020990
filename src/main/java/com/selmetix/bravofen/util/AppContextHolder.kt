/*
 * Keeps only the application context, so the static field does not pin an activity; volatile makes
 * the value init sets visible to other threads.
 */
package com.selmetix.bravofen.util

import android.annotation.SuppressLint
import android.content.Context

/**
 * BravoFen 持有的应用 Context，在 BravoFen.init 中设置。
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** init 之前为 null */
    @JvmStatic
    fun getContext(): Context? = context
}
