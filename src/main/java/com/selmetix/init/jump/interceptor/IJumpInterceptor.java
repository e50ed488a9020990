package com.selmetix.init.jump.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 跳转拦截器：模块用 @AutoService(IJumpInterceptor.class) 登记，路由（JumpInterceptors）按
 * priority 从高到低逐个询问，返回 true 的拦截器接手这次跳转，后面的不再询问。
 */
public interface IJumpInterceptor {

    String getName();

    int priority();

    /**
     * A function-id route: the function id, the function's parameter and the route's extras.
     */
    boolean jumpWithFunction(@NonNull Context context, @NonNull String functionId,
            @NonNull String params, @NonNull JumpParams meta);

    /**
     * Unless overridden, a path route is left to the next interceptor.
     */
    default boolean jumpWithPath(@NonNull Context context, @NonNull String path,
            @NonNull String params, @NonNull JumpParams meta) {
        return false;
    }
}
