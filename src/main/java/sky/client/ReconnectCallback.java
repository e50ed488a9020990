package sky.client;

/**
 * What the ReconnectController asks of the session owner.
 */
public interface ReconnectCallback {
    /**
     * A reconnect attempt is due: reconnect when disconnected, else test the connection.
     */
    void onReconnect();

    /**
     * Whether an attempt may run now (logged in, no login in progress).
     */
    boolean canReconnect();

    boolean isConnected();

    void reconnect();

    void terminate();
}
