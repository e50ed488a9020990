package com.selmetix.login.constant.model;

import com.selmetix.login.agreement.AgreementMeta;

/**
 * 登录组件的配置，由宿主应用提供：用户协议与隐私政策，以及登录 SDK 的信息。
 */
public abstract class LoginConfig {

    public abstract AgreementMeta getUserAgreementMata();

    public abstract AgreementMeta getUserPrivacyMata();

    /**
     * The login SDK's app token; none unless the host sets one up.
     */
    public SdkInfo getSdkInfo() {
        return new SdkInfo(null);
    }

    public static class SdkInfo {
        private final String token;

        public SdkInfo(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
