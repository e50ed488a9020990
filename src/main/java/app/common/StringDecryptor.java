/*
 * Looks up string resources in the context AppContextHolder marks current, so the text follows its
 * language; decrypt and getStringRes return exactly what getString does.
 */
package app.common;

import app.context.AppContextHolder;

/**
 * 按字符串资源 id 取文本（当前语言的资源）。
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String getString(int resId) {
        return AppContextHolder.INSTANCE.getCurrentContext().getString(resId);
    }

    public static String decrypt(int resId) {
        return getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }
}
