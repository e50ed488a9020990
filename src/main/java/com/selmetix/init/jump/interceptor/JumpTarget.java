/*
 * Opens a page; the root interceptor passes the route's data string as model.
 */
package com.selmetix.init.jump.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 跳转元参数指向的目标（见 JumpMeta）：按跳转的数据（model）打开页面。
 */
public interface JumpTarget {
    void open(@NonNull Context context, @NonNull Object model);
}
