package receiver;

import callback.ReceiveCallback;

/**
 * A reply callback that also hears about failures: -1 not logged in or not connected, -9999 no
 * reply in time, -100011 the request was cut off by the circuit breaker.
 */
public interface ErrorReceiver extends ReceiveCallback {
    void onSkyError(int errorCode, int serialNum);
}
