package com.selmetix.sky.protocol.processor;

import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyLog;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.protocol.interf.SkySerialList;
import com.selmetix.sky.protocol.model.HugeString;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.common.JsonUtils;
import receiver.ErrorReceiver;
import request.RequestParams;

/**
 * A Sky request built step by step and sent by postRequest(). Subclass it with the reply type
 * (new RequestBundle&lt;X&gt;() {}), which the reply is decoded to: a String, HugeString, number or
 * byte[] as written, a @SerialUnit struct field by field, any other named type from a JSON
 * HugeString; an unnamed type (Object) gets the HugeString itself.
 * With isListResponse(true) the reply is a 16-bit count and that many values, handed over as a
 * List. Results reach the IRequestCall on the Sky thread, or on the main thread if asked; a reply
 * that cannot be decoded is reported as error -3.
 */
public abstract class RequestBundle<T> {
    public static final int ERROR_DECODE = -3;

    private int appClass;
    private int commandId;
    private SkyLog skyLog;
    private IRequestCall<T> listener;
    private Object[] requestData = new Object[0];
    private boolean onMainThread;
    private boolean listResponse;

    public RequestBundle<T> setAppClass(int appClass) {
        this.appClass = appClass;
        return this;
    }

    public RequestBundle<T> setCommandId(int commandId) {
        this.commandId = commandId;
        return this;
    }

    public RequestBundle<T> setSkyLog(SkyLog skyLog) {
        this.skyLog = skyLog;
        return this;
    }

    public RequestBundle<T> setListener(IRequestCall<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The request parameters, encoded in order by SkyDataBuilder.
     */
    public RequestBundle<T> setRequestData(Object... requestData) {
        this.requestData = requestData == null ? new Object[0] : requestData;
        return this;
    }

    public RequestBundle<T> setOnMainThread(boolean onMainThread) {
        this.onMainThread = onMainThread;
        return this;
    }

    public RequestBundle<T> isListResponse(boolean listResponse) {
        this.listResponse = listResponse;
        return this;
    }

    /**
     * Sends over the logged-in session; the serial, or a negative code as sendRequest gives it.
     */
    public int postRequest() {
        return SkyProcessor.getInstance().sendRequest(buildParams());
    }

    /**
     * Sends also when not logged in, over the whitelist channel.
     */
    public int postRequestBeforeLogin() {
        return SkyProcessor.getInstance().sendRequestByType(buildParams(), 10000, null);
    }

    public RequestParams buildParams() {
        SkyDataBuilder builder = new SkyDataBuilder();
        for (Object param : requestData) {
            builder.addParam(param);
        }
        RequestParams params = new RequestParams();
        params.appClass = appClass;
        params.commandId = commandId;
        params.body = builder.toBytes();
        params.bodysize = params.body.length;
        params.skylog = skyLog;
        params.receive = new ErrorReceiver() {
            @Override
            public void onSkyError(int errorCode, int serialNum) {
                deliverError(errorCode, serialNum);
            }

            @Override
            public void onSkyMessageReceive(SkyMessage message) {
                int serial = message.getSkyHeader().getSerialNum();
                T value;
                try {
                    value = decode(message.getBodyBytes());
                } catch (RuntimeException e) {
                    Logger.getInstance().saveThrowableLog("RequestBundle", e);
                    deliverError(ERROR_DECODE, serial);
                    return;
                }
                run(() -> {
                    if (listener != null) {
                        listener.call2(value, serial);
                    }
                });
            }
        };
        builder.close();
        return params;
    }

    private void deliverError(int errorCode, int serialNum) {
        run(() -> {
            if (listener != null) {
                listener.error(errorCode, serialNum);
            }
        });
    }

    private void run(Runnable task) {
        if (onMainThread) {
            ThreadUtils.runOnUiThread(task);
        } else {
            task.run();
        }
    }

    @SuppressWarnings("unchecked")
    private T decode(byte[] body) {
        Class<?> type = responseType();
        SkyDataBuffer in = new SkyDataBuffer(body);
        if (listResponse) {
            int count = in.readLength();
            List<Object> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                list.add(decodeOne(in, type));
            }
            return (T) list;
        }
        return (T) decodeOne(in, type);
    }

    private static Object decodeOne(SkyDataBuffer in, Class<?> type) {
        if (type == Object.class) {
            return new HugeString(in.readHugeString());
        }
        if (type == String.class || type == HugeString.class || type == byte[].class || type.isPrimitive()
                || Number.class.isAssignableFrom(type) || type == Boolean.class || SkySerialList.class.isAssignableFrom(type)) {
            return in.readValue(type);
        }
        return JsonUtils.parseObject(in.readHugeString(), type);
    }

    /**
     * T as the subclass names it.
     */
    private Class<?> responseType() {
        for (Class<?> c = getClass(); c != null && c != RequestBundle.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == RequestBundle.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    Class<?> raw = (Class<?>) ((ParameterizedType) arg).getRawType();
                    if (listResponse && List.class.isAssignableFrom(raw)) {
                        Type element = ((ParameterizedType) arg).getActualTypeArguments()[0];
                        if (element instanceof Class) {
                            return (Class<?>) element;
                        }
                        if (element instanceof ParameterizedType) {
                            return (Class<?>) ((ParameterizedType) element).getRawType();
                        }
                        return Object.class;
                    }
                    return raw;
                }
            }
        }
        return Object.class;
    }
}
