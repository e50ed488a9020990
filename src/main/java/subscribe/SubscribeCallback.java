package subscribe;

/**
 * onResult: the server took the subscription (complex subscribe 10/21 answered retCode 0).
 * onPublish: a push 10/18 for it arrived.
 */
public interface SubscribeCallback {
    void onResult(boolean success);

    default void onPublish(int subscribeId, byte[] data) {
    }
}
