package com.selmetix.base.config.apppermission.config;

/**
 * One entry of the "AliceChatConfig" app config: the platform it is for and the Alice chat
 * address there.
 */
public class AliceConfigModel {
    public String platform;
    public String url;

    public boolean isAndroid() {
        return "android".equalsIgnoreCase(platform);
    }
}
