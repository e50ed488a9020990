package com.selmetix.sky.api.protocol.request;

import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.api.data.SubscribeBuffer;

/**
 * Complex subscribe 10/21: the body is the subscription list written into its stream (see
 * SubscribeBuffer); the reply is a CommonResponseMessage.
 */
public class ComplexSubscribeRequestMessage extends SkyMessage {
    public static final int COMMAND = (10 << 20) + 21;

    private final ComplexSubscribeStream stream = new ComplexSubscribeStream();

    public ComplexSubscribeRequestMessage() {
        super(COMMAND);
    }

    public ComplexSubscribeStream getComplexSubscribeStream() {
        return stream;
    }

    @Override
    protected byte[] makeBody() {
        return stream.bytes;
    }

    public static class ComplexSubscribeStream {
        private byte[] bytes = new byte[0];

        public void write(SubscribeBuffer buffer) {
            bytes = buffer.toBytes();
        }
    }
}
