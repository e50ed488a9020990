package com.selmetix.sky.account.data;

/**
 * The reply of the data-security query: code 0 lets the account see the module's data; any other
 * code comes with the scene and the state of the account's application for it.
 */
public class DataSecurityResponse {
    public int code = -1;
    public DataSecurityDetailInfo data;

    public static class DataSecurityDetailInfo {
        public int SceneType;
        public int ApplyStatus;

        @Override
        public String toString() {
            return "SceneType=" + SceneType + ",ApplyStatus=" + ApplyStatus;
        }
    }
}
