package callback;

import androidx.annotation.Nullable;

import com.selmetix.init.config.SkyServerBlock;

/**
 * Listener of SkyManager. Status codes: 0 connected, -1 disconnected, -1001 reconnects kept
 * failing, -1002 no answer (connection test failed), -1003 reconnecting; a login result is 0 or the
 * login error code.
 */
public interface SkyCallback {
    /**
     * The Sky connection status changed.
     */
    default void onImSkyStatusChange(int status, String message) {
    }

    /**
     * A login finished; also given as a status with its message.
     */
    default void onSkyStatusChange(int status, String message) {
    }

    default void onSpeedStatusChange(int status, String message) {
    }

    default void onSkyLoginResp(int result) {
    }

    default void onSkySiteChanged(@Nullable SkyServerBlock newSite, @Nullable SkyServerBlock oldSite) {
    }

    /**
     * Asked after a first login (code 0 on success); true means the listener took the login over,
     * e.g. interrupted it.
     */
    default boolean onInterruptFirstLoginCall(boolean needPc, int code) {
        return false;
    }
}
