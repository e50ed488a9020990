/*
 * Wraps a body the caller already encoded: the first constructor argument becomes the header's
 * command, the second is kept apart in commandId, and a null body becomes empty.
 */
package com.selmetix.sky.api.data;

import com.selmetix.sky.SkyLog;

/**
 * A request whose body the caller has already encoded (RequestParams.body).
 */
public class SkyRequestMessage extends SkyMessage {
    public final int commandId;
    public final SkyLog skylog;

    public SkyRequestMessage(int messageId, int commandId, byte[] body, SkyLog skylog) {
        super(messageId);
        this.commandId = commandId;
        this.skylog = skylog;
        this.body = body == null ? new byte[0] : body;
    }

    @Override
    public String toCommandString() {
        return super.toCommandString() + (skylog != null ? ",tag=" + skylog.tag : "");
    }
}
