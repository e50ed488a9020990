/*
 * Each setter takes the auth page settings and returns the same Builder so calls can chain, and
 * build returns a new, empty config whatever was set; unlike the OneLogin SDK, whose builder
 * records these settings to lay out its auth page, nothing here is checked or stored.
 */
package com.geetest.onelogin.config;

import android.graphics.Typeface;

/**
 * Stand-in for Geetest OneLogin's auth page theme (see OneLoginHelper). The auth page never opens
 * here, so the builder takes the settings the app passes and keeps none of them.
 */
public final class OneLoginThemeConfig {

    private OneLoginThemeConfig() {
    }

    public static final class Builder {
        public Builder setStatusBar(int color, UserInterfaceStyle style, boolean lightColor) {
            return this;
        }

        public Builder setNavigationBar(int color, UserInterfaceStyle style, boolean lightColor) {
            return this;
        }

        public Builder setAuthBGImgPath(String drawableName) {
            return this;
        }

        public Builder setAuthNavLayout(int color, int height, boolean transparent, boolean hidden) {
            return this;
        }

        public Builder setBlockReturnEvent(boolean blockKey, boolean blockButton) {
            return this;
        }

        public Builder setLogoImgView(String drawableName, int width, int height, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setNumberText(String text) {
            return this;
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setNumberViewTypeface(Typeface typeface) {
            return this;
        }

        public Builder setNumberLayout(int width, int height) {
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setSwitchViewLayout(String drawableName, int width, int height) {
            return this;
        }

        public Builder setLogBtnLayout(String drawableName, int width, int height, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return this;
        }

        public Builder setLogBtnDisableIfUnChecked(boolean disable) {
            return this;
        }

        public Builder setPrivacyUnCheckedToastText(boolean show, String text) {
            return this;
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetBottomY, int offsetX, boolean checked) {
            return this;
        }

        public Builder setPrivacyCheckBox(String uncheckedName, String checkedName, boolean checked, int width, int height, int offsetY, int offsetX) {
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return this;
        }

        public Builder setPrivacyClauseViewTypeface(Typeface baseTypeface, Typeface clauseTypeface) {
            return this;
        }

        public Builder setPrivacyTextView(String before, String and, String separator, String after) {
            return this;
        }

        public Builder setPrivacyClauseText(String name1, String url1, String name2, String url2, String name3, String url3) {
            return this;
        }

        public Builder setPrivacyTextGravity(int gravity) {
            return this;
        }

        public Builder setPrivacyAddFrenchQuotes(boolean add) {
            return this;
        }

        public Builder setLanguageType(OLLanguageType languageType) {
            return this;
        }

        public Builder setSlogan(boolean show) {
            return this;
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig();
        }
    }
}
