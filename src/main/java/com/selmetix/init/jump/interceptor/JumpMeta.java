/*
 * Pairs one exact function id or path with the target that opens it; the root interceptor matches
 * the expression by equality and opens the target with the jump's data.
 */
package com.selmetix.init.jump.interceptor;

import androidx.annotation.NonNull;

/**
 * 跳转工厂在 configJumpMeta 里登记的元参数：一个功能号或路径（expression），和打开它的目标。
 */
public class JumpMeta<T extends JumpTarget> {
    private final String expression;
    private final T target;

    public JumpMeta(@NonNull String expression, @NonNull T target) {
        this.expression = expression;
        this.target = target;
    }

    @NonNull
    public String getExpression() {
        return expression;
    }

    @NonNull
    public T getTarget() {
        return target;
    }
}
