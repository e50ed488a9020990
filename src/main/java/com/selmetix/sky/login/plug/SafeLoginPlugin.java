package com.selmetix.sky.login.plug;

import android.text.TextUtils;

import app.auth.LoginMeta;
import com.selmetix.log.log1.Logger;
import session.login.LoginWrapper;
import sky.client.SkyClient;

/**
 * Accepts a login only when it really opened a session: with requireSession the server must have
 * given a session id, with requireUser a user id. A login that did not is refused with -1, so the
 * login goes on with the next server block.
 */
public class SafeLoginPlugin implements ILoginPlugin {
    private final boolean requireSession;
    private final boolean requireUser;

    public SafeLoginPlugin(boolean requireSession, boolean requireUser) {
        this.requireSession = requireSession;
        this.requireUser = requireUser;
    }

    @Override
    public int checkLogin(SkyClient client, LoginWrapper wrapper, LoginMeta meta) {
        if (requireSession && TextUtils.isEmpty(client.sessionId)) {
            Logger.getInstance().writeLog("SkyLogin", "refused: no session id from " + client.getServerBlock());
            return -1;
        }
        if (requireUser && client.getUserId() == 0) {
            Logger.getInstance().writeLog("SkyLogin", "refused: no user id from " + client.getServerBlock());
            return -1;
        }
        return 0;
    }
}
