package com.selmetix.sky.login.plug;

import app.auth.LoginMeta;
import session.login.LoginWrapper;
import sky.client.SkyClient;

/**
 * A plugin taking part in logins (SkyPluginSet key "ILoginPlugin"): it may supply the login meta
 * to use instead of the cached one, and check a session after its login (0 to accept).
 */
public interface ILoginPlugin {
    default LoginMeta getPluginMeta(LoginMeta meta) {
        return null;
    }

    default int checkLogin(SkyClient client, LoginWrapper wrapper, LoginMeta meta) {
        return 0;
    }
}
