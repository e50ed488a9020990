package com.selmetix.base.config.apppermission.config;

/**
 * One entry of the "OpenAuthConfig" app config: a function (id) the account lacks the permission
 * for, and the page that opens instead, where the permission is explained or applied for (its url
 * and its own function id).
 */
public class OpenAuthConfigModel {
    public String id;
    public String functionId;
    public String url;

    public String getFunctionId() {
        return functionId;
    }

    public String getUrl() {
        return url;
    }
}
