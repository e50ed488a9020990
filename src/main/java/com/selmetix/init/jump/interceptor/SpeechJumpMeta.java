package com.selmetix.init.jump.interceptor;

/**
 * 语音跳转工厂（ISpeechJumpFactory）登记的元参数。
 */
public class SpeechJumpMeta<T extends JumpTarget> extends JumpMeta<T> {
}
