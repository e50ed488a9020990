package session;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyProcessor;

/**
 * The current login session: its Sky session id, user and when it began. A successful login
 * resets it to the new session and logs it.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private volatile String sessionId;
    private volatile String userName;
    private volatile long startedAt;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the session record over from the session Sky holds now.
     */
    public void reset() {
        SkyProcessor sky = SkyProcessor.getInstance();
        sessionId = sky.getSessionID();
        userName = sky.getUserName();
        startedAt = System.currentTimeMillis();
        Logger.getInstance().writeLog("SessionManager", "new session, user=" + userName + ", at=" + startedAt
                + ", id=" + (sessionId == null || sessionId.isEmpty() ? "none" : "present"));
    }
}
