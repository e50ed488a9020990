/*
 * Dispatches each posted event to the listeners registered for its exact runtime class. Dispatch
 * happens synchronously on the thread that calls post, in registration order.
 */
package event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内事件：post 把事件交给登记了该事件类型的监听者，在调用线程上执行。
 */
public final class EventHelper {

    public interface Listener<T> {
        void onEvent(T event);
    }

    private static final EventHelper DEFAULT = new EventHelper();

    private final Map<Class<?>, List<Listener<?>>> listeners = new ConcurrentHashMap<>();

    public static EventHelper getDefault() {
        return DEFAULT;
    }

    public <T> void register(Class<T> type, Listener<T> listener) {
        // computeIfAbsent on the ConcurrentHashMap creates each type's list at most once, even
        // when threads register at the same time. Registering the same listener twice makes it run
        // twice.
        listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        // The lookup uses the exact class, so a listener registered for a supertype or interface
        // never receives a subclass event.
        List<Listener<?>> list = listeners.get(event.getClass());
        if (list == null) {
            return;
        }
        // The copy-on-write list iterates over a snapshot, so a listener registered during this
        // loop is first called on the next post. An exception from a listener stops the listeners
        // after it.
        for (Listener<?> listener : list) {
            ((Listener<Object>) listener).onEvent(event);
        }
    }
}
