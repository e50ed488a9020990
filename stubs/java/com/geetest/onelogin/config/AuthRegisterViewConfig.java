package com.geetest.onelogin.config;

import android.view.View;

/**
 * Stand-in for Geetest OneLogin's custom view on the auth page (see OneLoginHelper); the auth page
 * never opens here, so nothing is kept.
 */
public final class AuthRegisterViewConfig {

    private AuthRegisterViewConfig() {
    }

    public static final class Builder {
        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
