package com.selmetix.init.jump.interceptor;

/**
 * 跳转元参数指向的目标（见 JumpMeta）。
 */
public interface JumpTarget {
}
