package com.selmetix.toc;

import com.selmetix.log.log1.Logger;

/**
 * State of the Toc service that depends on the Sky session: SkyProcessor resets it when a login
 * has opened a new session, so that nothing of the previous session is reused.
 */
public class TocHelper {
    public static final TocHelper instance = new TocHelper();

    private volatile long sessionStart;

    public void reset() {
        sessionStart = System.currentTimeMillis();
        Logger.getInstance().writeLog("toc", "Toc 会话重置 " + sessionStart);
    }

    /**
     * When the current session began (0 before the first login).
     */
    public long getSessionStart() {
        return sessionStart;
    }
}
