package request;

import com.selmetix.sky.SkyLog;

import callback.ReceiveCallback;

/**
 * One Sky request as callers fill it in: the message id is appClass << 20 | commandId, body holds
 * the encoded parameters (bodysize bytes of it), receive gets the reply (an ErrorReceiver also
 * gets the errors). mockKey pins the request to a CDN for recorded replies.
 */
public class RequestParams {
    public int appClass;
    public int commandId;
    public byte[] body;
    public int bodysize;
    public ReceiveCallback receive;
    public SkyLog skylog;
    public String mockKey;

    public RequestParams() {
    }
}
