package com.selmetix.sky.login.plug;

import app.auth.LoginMeta;
import com.selmetix.log.log1.Logger;
import session.login.LoginWrapper;
import sky.client.SkyClient;

/**
 * Writes each checked login to the "SkyLogin" log: the server block it ran on, the login type and
 * the user it opened. It never refuses a login.
 */
public class LoggerLoginPlugin implements ILoginPlugin {
    @Override
    public int checkLogin(SkyClient client, LoginWrapper wrapper, LoginMeta meta) {
        Logger.getInstance().writeLog("SkyLogin", "login on " + client.getServerBlock()
                + ", type=" + (meta.hasParams() ? meta.getLoginParam().getLoginType() : -1)
                + ", userId=" + client.getUserId());
        return 0;
    }
}
