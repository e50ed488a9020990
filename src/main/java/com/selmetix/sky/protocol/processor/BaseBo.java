/*
 * dealSkyOperation encodes the RequestSkyData's parameters into a body, copies its app class,
 * command id and log into RequestParams, and sends them through the SkyProcessor singleton. The
 * reply reaches the listener only when that listener is itself an ErrorReceiver, such as a
 * DefaultSkyCallbackHandler. The inner handler fixes its decode type when it is built, turns each
 * reply into a value or an Error, and routes every outcome through deliver(), which uses the outer
 * object's handle.
 */
package com.selmetix.sky.protocol.processor;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.BaseHandle;
import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.interf.SkySerialList;
import com.selmetix.sky.protocol.model.Error;
import com.selmetix.sky.protocol.model.HugeString;
import com.selmetix.sky.protocol.model.IntegerToken;
import com.selmetix.sky.protocol.model.Token;
import com.selmetix.sky.protocol.model.request.RequestSkyData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import app.common.JsonUtils;
import receiver.ErrorReceiver;
import request.RequestParams;

/**
 * A business object: it sends a Sky request that a RequestSkyData describes, and its
 * DefaultSkyCallbackHandler decodes the reply (a @SerialUnit struct, a plain value, or JSON for
 * other types) for a BaseRequestObjectListener, on the object's handle when it has one.
 */
public abstract class BaseBo {
    /**
     * When null, results run on the thread that delivers the reply; otherwise they are posted to
     * this handle.
     */
    protected final BaseHandle handle;

    protected BaseBo(BaseHandle handle) {
        this.handle = handle;
    }

    /**
     * Sends the request; the token carries the serial, or the negative send code.
     */
    public IntegerToken dealSkyOperation(RequestSkyData data) {
        SkyDataBuilder builder = new SkyDataBuilder();
        // A null list sends an empty body; list order is the wire order.
        List<?> values = data.reqeustData();
        if (values != null) {
            for (Object value : values) {
                builder.addParam(value);
            }
        }
        RequestParams params = new RequestParams();
        params.appClass = data.getAppClass();
        params.commandId = data.getCommandId();
        params.body = builder.toBytes();
        params.bodysize = params.body.length;
        params.skylog = data.getSkylog();
        // A listener of any other type leaves receive unset.
        if (data.getListener() instanceof ErrorReceiver) {
            params.receive = (ErrorReceiver) data.getListener();
        }
        builder.close();
        return new IntegerToken(SkyProcessor.getInstance().sendRequest(params));
    }

    /**
     * Hands a reply of type T (as the subclass names it, or as given) to the listener.
     */
    public class DefaultSkyCallbackHandler<T> implements ErrorReceiver {
        private final BaseRequestObjectListener<T> listener;
        private final Class<?> type;

        public DefaultSkyCallbackHandler(BaseRequestObjectListener<T> listener) {
            this(listener, null);
        }

        public DefaultSkyCallbackHandler(BaseRequestObjectListener<T> listener, Class<T> type) {
            this.listener = listener;
            // An explicit type wins; otherwise an anonymous subclass declaring
            // DefaultSkyCallbackHandler<Foo> gives Foo.
            this.type = type != null ? type : typeArgument();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSkyMessageReceive(SkyMessage message) {
            T value;
            try {
                // Decoding failures are logged and reported as ParseError with the reply's serial
                // and a null object, so render only ever sees a decoded value.
                value = (T) decode(message.getBodyBytes());
            } catch (RuntimeException e) {
                Logger.getInstance().saveThrowableLog("BaseBo", e);
                deliver(() -> listener.onError(Error.ParseError, new Token(message.getSkyHeader().getSerialNum()), handle, null));
                return;
            }
            deliver(() -> listener.render(value));
        }

        @Override
        public void onSkyError(int errorCode, int serialNum) {
            // The raw code travels as onError's object, e.g. -9999 gives RequestTimeout with -9999
            // attached.
            Error error = errorCode == -9999 ? Error.RequestTimeout : Error.RequestError;
            deliver(() -> listener.onError(error, new Token(serialNum), handle, errorCode));
        }

        private Object decode(byte[] body) {
            SkyDataBuffer in = new SkyDataBuffer(body);
            // Object, the fallback when there is no type argument, is read the same way as
            // HugeString.
            if (type == Object.class || type == HugeString.class) {
                return new HugeString(in.readHugeString());
            }
            // Strings, primitives, boxed numbers, Boolean and SkySerialList structs are read in
            // their wire form; any other type is JSON inside a huge string.
            if (type == String.class || type.isPrimitive() || Number.class.isAssignableFrom(type)
                    || type == Boolean.class || SkySerialList.class.isAssignableFrom(type)) {
                return in.readValue(type);
            }
            return JsonUtils.parseObject(in.readHugeString(), type);
        }

        private void deliver(Runnable task) {
            // A null listener drops every result, errors included.
            if (listener == null) {
                return;
            }
            if (handle != null) {
                handle.post(task);
            } else {
                task.run();
            }
        }

        /**
         * Only the direct superclass is checked; a type variable or a parameterized argument such
         * as List<Foo> falls back to Object.
         */
        private Class<?> typeArgument() {
            Type superType = getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
            return Object.class;
        }
    }
}
