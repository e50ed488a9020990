package com.selmetix.sky.iface;

import request.RequestParams;

/**
 * A plugin that sees the messages of a Sky session (SkyPluginSet, key "SKY"), and may send a
 * request itself (handleRequest returns its serial, or -1 to leave it to the session).
 */
public interface ISkyMsgHandlerPlugin {
    void onMessage(int appClass, int commandId, int serialNum, byte[] body, int bodySize);

    void onPushMessage(short subscribeId, int appClass, int commandId, int serialNum, byte[] body, int bodySize);

    default int handleRequest(RequestParams task, int timeout) {
        return -1;
    }
}
