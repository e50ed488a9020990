/*
 * Adds nothing to JumpMeta; the subtype marks metas registered by the speech jump factory.
 */
package com.selmetix.init.jump.interceptor;

import androidx.annotation.NonNull;

/**
 * 语音跳转工厂（ISpeechJumpFactory）登记的元参数。
 */
public class SpeechJumpMeta<T extends JumpTarget> extends JumpMeta<T> {
    public SpeechJumpMeta(@NonNull String expression, @NonNull T target) {
        super(expression, target);
    }
}
