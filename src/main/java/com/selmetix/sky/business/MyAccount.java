/*
 * Sends the read and save requests for per-key user data through RequestBundle and hands the typed
 * replies to an ISkyDataListenerEx. Each request method returns what postRequest returns, and
 * relay turns the bundle's success and error callbacks into OnSkyCallback and OnSkyError.
 */
package com.selmetix.sky.business;

import com.selmetix.sky.SkyLog;
import com.selmetix.sky.listener.ISkyDataListenerEx;
import com.selmetix.sky.business.responseMod.SkyGetUserDataModel;
import com.selmetix.sky.protocol.processor.IRequestCall;
import com.selmetix.sky.protocol.processor.RequestBundle;

import skydata.ResponseData;

/**
 * The account's data stored on the server by key (app class 1059): read (command 2592, the reply
 * is a SkyGetUserDataModel) and save (command 2593, the reply is the result code).
 */
public final class MyAccount {
    static final int APP_CLASS = 1059;
    static final int CMD_GET_USER_DATA = 2592;
    static final int CMD_SAVE_USER_DATA = 2593;

    private MyAccount() {
    }

    public static int GetUserDataRequest(String key, SkyLog log, ISkyDataListenerEx listener) {
        // The empty anonymous subclass keeps SkyGetUserDataModel as the type argument of its
        // generic superclass, where reflection can read it; a plain new RequestBundle<>() would
        // not keep it.
        return new RequestBundle<SkyGetUserDataModel>() {
        }.setAppClass(APP_CLASS).setCommandId(CMD_GET_USER_DATA).setSkyLog(log)
                .setRequestData(key).setListener(relay(listener)).postRequest();
    }

    public static int SaveUserDataRequest(String key, byte[] data, SkyLog log, ISkyDataListenerEx listener) {
        return new RequestBundle<Integer>() {
        }.setAppClass(APP_CLASS).setCommandId(CMD_SAVE_USER_DATA).setSkyLog(log)
                .setRequestData(key, data).setListener(relay(listener)).postRequest();
    }

    /**
     * Builds one adapter per request. On success the reply becomes the only entry of a new
     * ResponseData's dataList, tagged with the serial. A null listener makes both callbacks do
     * nothing.
     */
    private static <T> IRequestCall<T> relay(ISkyDataListenerEx listener) {
        return new IRequestCall<T>() {
            @Override
            public void call2(T t, int serialNum) {
                if (listener != null) {
                    ResponseData data = new ResponseData();
                    data.serialNum = serialNum;
                    data.dataList.add(t);
                    listener.OnSkyCallback(data);
                }
            }

            @Override
            public void error(int errorCode, int serialNum) {
                if (listener != null) {
                    listener.OnSkyError(errorCode, serialNum);
                }
            }
        };
    }
}
