/*
 * Contract for a request that builds its own parameter list and reports the app class, command id,
 * callback and log to send it with.
 */
package com.selmetix.sky.protocol.model.request;

import com.selmetix.sky.SkyLog;

import callback.ReceiveCallback;

import java.util.List;

/**
 * 自己设置请求参数功能类
 */
public interface RequestSkyData {

    /**
     * 将传入数据组装进sky请求所需的参数内
     *
     * @return 返回组装好的网络请求参数
     */
    List<?> reqeustData();

    int getAppClass();

    int getCommandId();

    ReceiveCallback getListener();

    SkyLog getSkylog();
}
