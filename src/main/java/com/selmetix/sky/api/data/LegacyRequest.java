package com.selmetix.sky.api.data;

/**
 * A request for the Java transport (sky.client.LegacyConnection), which writes the packet to its
 * socket as it is.
 */
public class LegacyRequest extends SkyRequest {
    public LegacyRequest(SkyMessage message) {
        super(message);
    }
}
