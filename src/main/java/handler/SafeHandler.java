package handler;

import android.os.Message;

/**
 * Messages posted to a page from work it started.
 */
public final class SafeHandler {
    private SafeHandler() {
    }

    /**
     * Handles the messages addressed to it.
     */
    public interface MessageHandler {
        void handleMessage(Message msg);
    }
}
