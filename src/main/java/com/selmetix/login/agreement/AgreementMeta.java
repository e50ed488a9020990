package com.selmetix.login.agreement;

import com.selmetix.util.AppLanguageUtils;

/**
 * 一份协议：显示名与地址。打开时用当前语言的地址（urlWithLang，带 lan=cn / lan=en）。
 */
public class AgreementMeta {
    private final String name;
    private final String url;

    public AgreementMeta(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The url with lan=en or lan=cn for the app's language, before any "#" part; a lan already
     * in the query is replaced.
     */
    public String getUrlWithLang() {
        if (url == null) {
            return null;
        }
        String lan = "lan=" + AppLanguageUtils.getLanguageCode();
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        if (base.matches(".*[?&]lan=[^&]*.*")) {
            return base.replaceFirst("([?&])lan=[^&]*", "$1" + lan) + fragment;
        }
        return base + (base.contains("?") ? "&" : "?") + lan + fragment;
    }
}
