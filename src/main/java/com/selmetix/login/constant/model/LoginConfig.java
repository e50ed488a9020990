package com.selmetix.login.constant.model;

import android.graphics.Color;

import java.util.LinkedHashMap;
import java.util.Map;

import app.resources.DrawableRes2;
import app.resources.StringIds;
import com.selmetix.login.agreement.AgreementMeta;

/**
 * 登录组件的配置，由宿主应用提供：用户协议与隐私政策，以及登录 SDK 的信息；短信模板、
 * 登录选项、颜色与其他登录方式等有默认值，宿主可以覆盖。
 */
public abstract class LoginConfig {

    public abstract AgreementMeta getUserAgreementMata();

    public abstract AgreementMeta getUserPrivacyMata();

    /**
     * The login SDK's app token; none unless the host sets one up.
     */
    public SdkInfo getSdkInfo() {
        return new SdkInfo("");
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

    public String getAppId() {
        return "";
    }

    public SmsConfig getSmsConfig() {
        return new SmsConfig();
    }

    public LoginOptions getLoginOptions() {
        return new LoginOptions();
    }

    public AccountConfig getAccountConfig() {
        return new AccountConfig();
    }

    public AgreementConfig getAgreementConfig() {
        return new AgreementConfig(getUserAgreementMata(), getUserPrivacyMata());
    }

    public Colors getColors() {
        return new Colors();
    }

    public VerifyConfig getVerifyConfig() {
        return new VerifyConfig();
    }

    public ThemeMeta getThemeMeta() {
        return new ThemeMeta();
    }

    public RegisterConfig getRegisterConfig() {
        return new RegisterConfig();
    }

    /**
     * The other ways to log in a page offers, by login type: SMS code (1), password (5), one-tap
     * (2) and WeChat (20).
     */
    public Map<Integer, LoginItem> getLoginItems() {
        Map<Integer, LoginItem> items = new LinkedHashMap<>();
        items.put(2, new LoginItem(2, "本机号码一键登录", DrawableRes2.alice_prototype_mode_oneclick, 1));
        items.put(1, new LoginItem(1, "验证码登录", DrawableRes2.alice_prototype_mode_sms, 2));
        items.put(5, new LoginItem(5, "密码登录", DrawableRes2.alice_prototype_mode_password, 3));
        items.put(20, new LoginItem(20, "微信登录", DrawableRes2.alice_prototype_mode_wechat, 4));
        return items;
    }

    /**
     * The verification message templates and code length of the SMS and email requests.
     */
    public static class SmsConfig {
        public int getVerifyCodeLength() {
            return 6;
        }

        /**
         * Whether the codes go through request 28236 (sms and email); else the older SMS request.
         */
        public boolean getEnable28236() {
            return true;
        }

        public String getSmsTypeCn() {
            return "LOGIN_SMS_CN";
        }

        public String getSmsTypeEn() {
            return "LOGIN_SMS_EN";
        }

        public String getEmailTypeCn() {
            return "LOGIN_EMAIL_CN";
        }

        public String getEmailTypeEn() {
            return "LOGIN_EMAIL_EN";
        }

        public String getSmsLoginContentCn() {
            return "您的登录验证码为{verifycode}，请勿泄露。";
        }

        public String getSmsLoginContentEn() {
            return "Your login code is {verifycode}. Do not share it.";
        }

        public String getRestPasswordSmsType() {
            return "RESET_PWD_SMS";
        }

        public String getRestPasswordEmailType() {
            return "RESET_PWD_EMAIL";
        }
    }

    public static class LoginOptions {
        public AccountOptions getAccountOptions() {
            return new AccountOptions();
        }

        public WechatOptions getWechatOptions() {
            return new WechatOptions();
        }

        /**
         * Seconds before another verification code can be asked for.
         */
        public int getVerifyCodeTimeInterval() {
            return 60;
        }
    }

    public static class AccountOptions {
        /**
         * Whether a phone number outside China logs in with its country code in front.
         */
        public boolean isAppendCountryCode() {
            return false;
        }

        /**
         * The lowest strength level the password check accepts for a new password.
         */
        public int getPasswordRule() {
            return 2;
        }
    }

    public static class WechatOptions {
        /**
         * Whether the WeChat login first asks the server for a state to send along.
         */
        public boolean isStateEnabled() {
            return true;
        }
    }

    public static class AccountConfig {
        /**
         * Whether the password page takes a phone number rather than an account name.
         */
        public boolean isPhoneEnabled() {
            return false;
        }
    }

    /**
     * The agreement notice under the login button: the names and addresses of the terms, the
     * privacy policy and an optional disclaimer, and the notice text they go into.
     */
    public static class AgreementConfig {
        public final boolean enableLoginAgreementDialog = true;
        private final AgreementMeta agreement;
        private final AgreementMeta privacy;

        public AgreementConfig(AgreementMeta agreement, AgreementMeta privacy) {
            this.agreement = agreement;
            this.privacy = privacy;
        }

        public String getAgreementTxt() {
            return "《" + agreement.getName() + "》";
        }

        public AgreementMeta getUserAgreementMata() {
            return agreement;
        }

        public String getUserPrivacyTxt() {
            return "《" + privacy.getName() + "》";
        }

        public AgreementMeta getUserPrivacyMata() {
            return privacy;
        }

        public String getDisclaimerTxt() {
            return null;
        }

        public AgreementMeta getDisclaimerMata() {
            return null;
        }

        public int getAgreementTipsTxtRes() {
            return StringIds.login_agreement_tips_content;
        }

        /**
         * The notice text: the tips string with the link names in its %s places, in order (a
         * null disclaimer leaves its place out).
         */
        public String getFormatContent(boolean beforeLogin, int tipsRes, String... names) {
            String tips = app.common.AppResources.getString(tipsRes);
            java.util.List<Object> args = new java.util.ArrayList<>();
            for (String name : names) {
                if (name != null && !name.isEmpty()) {
                    args.add(name);
                }
            }
            return String.format(tips, args.toArray());
        }
    }

    public static class Colors {
        public int getNormal() {
            return Color.rgb(0x1F, 0x6F, 0xEB);
        }

        public int getDisabled() {
            return Color.rgb(0xB3, 0xB8, 0xC2);
        }
    }

    /**
     * The password reset's verification: whether its page offers the other way (mail instead of
     * SMS, or back), and whether it fills in the signed-in account's phone or mail.
     */
    public static class VerifyConfig {
        public boolean isOtherVerifyEnabled() {
            return true;
        }

        public boolean isAccountInfoEnabled() {
            return false;
        }
    }

    /**
     * Whether a page shows the app logo next to its back button, and which logo.
     */
    public static class ThemeMeta {
        public boolean isShowLogoWithBackBtn() {
            return false;
        }

        public int getAppLogoIconId() {
            return 0;
        }
    }

    public static class RegisterConfig {
        public boolean isEnabled() {
            return false;
        }
    }
}
