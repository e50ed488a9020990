package subscribedata;

import subscribe.SubscribeCallback;

/**
 * One subscription of a session: the id pushes carry, the parameters sent to the server, and who
 * gets the pushes. confirmed once the server has taken it; lastData holds a push that came before.
 */
public class SubscribeRecord {
    public final short subscribeId;
    public final byte[] params;
    public final SubscribeCallback callback;
    public boolean confirmed;
    public byte[] lastData;

    public SubscribeRecord(short subscribeId, byte[] params, SubscribeCallback callback) {
        this.subscribeId = subscribeId;
        this.params = params == null ? new byte[0] : params;
        this.callback = callback;
    }
}
