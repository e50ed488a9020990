/*
 * Carries the key/value pairs attached to a reported action; the outer class cannot be
 * instantiated and only holds ParamItem.
 */
package com.selmetix.eagle.useraction;

/**
 * 用户行为埋点的数据：功能点 id 加若干键值参数。
 */
public final class SkyUserAction {

    private SkyUserAction() {
    }

    /**
     * One key/value parameter of an action.
     */
    public static class ParamItem {
        public final String key;
        public final String value;

        public ParamItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Prints as key=value, which is how UserAction's default listener logs each parameter;
            // a null key or value prints as null.
            return key + "=" + value;
        }
    }
}
