package skylistener;

import subscribe.SubscribeCallback;

/**
 * Where a SubscribeManager asks for its subscriptions to be sent to the server.
 */
public interface SkyTransportListener {
    void onSubscribe(SubscribeCallback callback);
}
