package com.selmetix.sky.api.data;

/**
 * A request for the native engine (com.selmetix.sky.api.engine.SkyEngine), which is handed the
 * same packet.
 */
public class EngineRequest extends SkyRequest {
    public EngineRequest(SkyMessage message) {
        super(message);
    }
}
