package com.selmetix.sky.api.protocol.request;

import com.selmetix.sky.api.data.SkyMessage;

/**
 * Heartbeat 10/161, empty body; the server answers with the same command and serial.
 */
public class HeartBeatRequest extends SkyMessage {
    public static final int COMMAND = (10 << 20) + 161;

    public HeartBeatRequest() {
        super(COMMAND);
    }
}
