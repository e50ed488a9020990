/*
 * Holds the session id and active flag for a session login; the id is never null, because a null
 * passed to the setter is stored as an empty string.
 */
package login.meta;

/**
 * The session a session login (type 6) resumes.
 */
public class SessionInfo {
    private String sessionId = "";
    private boolean active;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
