/*
 * Configuration contract on top of SkyConfig: implementers must provide isDebug, getAppName and
 * getChannel, while every other method defaults to doing nothing or returning null.
 */
package com.selmetix.init.config;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.Callback;
import sky.client.SkyConfig;

public interface ConfigCallback extends SkyConfig {
    default ConfigInfo getConfigInfo() {
        return null;
    }

    default void onReady() {
    }

    default void onRelease() {
    }

    @Nullable
    default <T> T getInstance(Class<T> clz) {
        // Uses the class as both lookup key and result type, so it returns null unless findService
        // is overridden.
        return findService(clz, clz);
    }

    @Nullable
    default <T> T findService(@NonNull Object cls, @NonNull Class<T> type) {
        return null;
    }

    default <T extends ConfigNotifyListener> void addNotifyFactory(@NonNull Class<T> glsType, @NonNull Callback<T> factory) {
    }

    default <T extends ConfigNotifyListener> void registerListener(@NonNull Class<T> glsType, @NonNull T listener) {
    }

    default <T extends ConfigNotifyListener> void unregisterListener(@NonNull Class<T> glsType) {
    }

    default <T> void bindProvider(@NonNull Object cls, @NonNull Provider<T> provider) {
    }


    @Nullable
    default Object resolveValue(@NonNull Object cls) {
        return null;
    }

    default void bindValue(@NonNull Object cls, @NonNull Object value) {
        // Wraps a fixed value in a ValueProvider, so binding only takes effect when bindProvider
        // is overridden.
        bindProvider(cls, new ValueProvider<>(value));
    }

    default Typeface getTypeface(Context context) {
        return null;
    }

    boolean isDebug();

    String getAppName();

    String getChannel();

}
