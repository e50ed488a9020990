package skylistener;

/**
 * The source of a session error given to SkyListener.onSessionError: the session (SkyClient) whose
 * connection broke.
 */
public interface SessionError {
}
