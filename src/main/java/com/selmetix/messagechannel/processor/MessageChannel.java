/*
 * Delivers posted events by reflection to subscriber methods annotated with @Receiver. register
 * collects a subscriber's one-parameter @Receiver methods, including inherited ones. post hands
 * the event to each method whose parameter type accepts it, either on the calling thread or on the
 * main looper.
 */
package com.selmetix.messagechannel.processor;

import android.os.Handler;
import android.os.Looper;

import com.selmetix.log.log1.Logger;
import com.selmetix.messagechannel.util.ThreadType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event channel: a registered object's @Receiver methods get each posted event whose
 * type matches their parameter, on the thread they name.
 */
public final class MessageChannel {
    private static final MessageChannel DEFAULT = new MessageChannel();

    private final Map<Object, List<Method>> receivers = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static MessageChannel getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Reads each class's declared methods up to, but not including, Object, so private and
        // superclass receivers are included.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Receiver.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        synchronized (receivers) {
            // Registering again replaces the method list. Subscribers are keyed by equals and
            // hashCode and keep the position of their first registration.
            receivers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (receivers) {
            receivers.remove(subscriber);
        }
    }

    public void post(Object event) {
        Map<Object, List<Method>> snapshot;
        synchronized (receivers) {
            // Dispatch runs on a copy, so registering or unregistering from inside a receiver does
            // not disturb the loop. However, a subscriber removed mid-post can still get this
            // event.
            snapshot = new LinkedHashMap<>(receivers);
        }
        for (Map.Entry<Object, List<Method>> entry : snapshot.entrySet()) {
            for (Method m : entry.getValue()) {
                // isInstance matches subtypes, so an Object parameter receives every event; a null
                // event matches nothing.
                if (m.getParameterTypes()[0].isInstance(event)) {
                    Runnable call = () -> invoke(entry.getKey(), m, event);
                    if (m.getAnnotation(Receiver.class).threadType() == ThreadType.MAIN
                            && Looper.myLooper() != Looper.getMainLooper()) {
                        main.post(call);
                    } else {
                        call.run();
                    }
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method m, Object event) {
        try {
            m.invoke(subscriber, event);
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("MessageChannel", e);
        }
    }
}
