/*
 * Subclass of RequestParams that fills the inherited appClass, commandId, body, bodysize, receive
 * and skylog fields through setters. Every constructor chains down to the five-argument one.
 */
package com.selmetix.sky.protocol.model.request;

import com.selmetix.sky.protocol.model.IntegerToken;
import com.selmetix.sky.SkyLog;

import request.RequestParams;

import callback.ReceiveCallback;

public class DefaultSkyData extends RequestParams {

    public DefaultSkyData() {
        // Defaults to app class 0, command 0, a null body of size 0 and no listener.
        this(0, 0, null);
    }

    public void setAppClass(int appClass) {
        this.appClass = appClass;
    }

    /**
     * The size is stored as given and is not taken from body.length, so the caller must keep the
     * two consistent.
     */
    public void setBody(byte[] body, int bodysize) {
        this.body = body;
        this.bodysize = bodysize;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public void setReceiver(ReceiveCallback listener) {
        this.receive = listener;
    }

    public void setSkylog(SkyLog skylog) {
        this.skylog = skylog;
    }

    /**
     * 网络请求参数构造函数
     *
     * @param appClass
     * @param commandId
     */
    public DefaultSkyData(int appClass, int commandId, ReceiveCallback listener) {
        this(appClass, commandId, null, 0, listener);
    }

    /**
     * skylog is not set here, so it keeps whatever value RequestParams starts it with until
     * setSkylog is called.
     */
    public DefaultSkyData(int appClass, int commandId, byte[] body, int bodysize, ReceiveCallback listener) {
        setAppClass(appClass);
        setCommandId(commandId);
        setBody(body, bodysize);
        setReceiver(listener);
    }

    /**
     * Shared token instances with values -1 and -240, available to any request code.
     */
    public final static IntegerToken SKY_NETWORK_ERROR_TOKEN = new IntegerToken(-1);
    public final static IntegerToken SKY_UN_LOGIN = new IntegerToken(-240);
}
