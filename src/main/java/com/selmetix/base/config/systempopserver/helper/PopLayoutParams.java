/*
 * Holds window size, gravity and offsets, defaulting to wrap content, top-start and zero; applyTo
 * copies all five into a WindowManager.LayoutParams, overwriting those fields and leaving its
 * others as they were.
 */
package com.selmetix.base.config.systempopserver.helper;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 悬浮视图在窗口上的大小与位置：视图在 initPopViewLayoutParams 里填写，创建时写进窗口参数。
 */
public class PopLayoutParams {
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.TOP | Gravity.START;
    private int x;
    private int y;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void applyTo(WindowManager.LayoutParams params) {
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        // In WindowManager.LayoutParams, x and y are offsets from the edges that gravity selects.
        params.x = x;
        params.y = y;
    }
}
