package com.selmetix.init.jump.interceptor;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 一次跳转带给拦截器与跳转工厂的参数：路由的 extras。
 */
public class JumpParams {
    private final Bundle extras;

    public JumpParams(@NonNull Bundle extras) {
        this.extras = extras;
    }

    @NonNull
    public Bundle getExtras() {
        return extras;
    }

    /**
     * The text extra under key; null when absent.
     */
    public String getParam(String key) {
        return extras.getString(key);
    }
}
