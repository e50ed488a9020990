package skylistener;

import androidx.annotation.NonNull;

import java.util.List;

import sky.client.PendingRequest;
import sky.client.SkyClient;

/**
 * What a Sky session reports to its owner (SkyProcessor) and what SkyProcessor passes on to the
 * listeners added to it.
 */
public interface SkyListener {
    /**
     * The account was logged out by the server or by the app (kickedFrom tells which).
     */
    void onKickedOut(int kickedFrom, int recode);

    /**
     * The session is about to be replaced or dropped.
     */
    void onSessionExpiring(SkyClient session);

    /**
     * The connection of a session broke.
     */
    void onSessionError(SessionError error);

    void onStatusChanged();

    void onNetworkError();

    /**
     * A session could not (re)connect; its owner logs in again.
     */
    void onSessionInvalid(SkyClient session, int code);

    /**
     * Requests that were waiting for replies on a session that went down.
     */
    void onRequestsPending(@NonNull List<PendingRequest> requests);
}
