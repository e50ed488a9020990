package com.selmetix.init.jump.interceptor;

/**
 * 跳转工厂在 configJumpMeta 里登记的元参数，T 是它指向的目标。
 */
public class JumpMeta<T extends JumpTarget> {
}
