package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Main-thread handlers whose messages go to a callback: one per activity (forActivity), or a new
 * one (create).
 */
public final class MainHandlers {
    private static final Map<Object, Handler> HANDLERS = new WeakHashMap<>();

    private MainHandlers() {
    }

    /**
     * Receives the handler's messages.
     */
    public interface Callback {
        void handleMessage(Message msg);
    }

    /**
     * A password was entered; true when it was taken.
     */
    public interface PasswordCallback {
        boolean onPasswordEntered(String password);
    }

    /**
     * A page's exit was asked for.
     */
    public interface ExitListener {
        void onExit();
    }

    /**
     * The activity's handler, the same one on every call while the activity lives.
     */
    public static Handler forActivity(Callback activity) {
        synchronized (HANDLERS) {
            Handler handler = HANDLERS.get(activity);
            if (handler == null) {
                // The map holds the activity weakly, so the handler must not hold it strongly.
                WeakReference<Callback> ref = new WeakReference<>(activity);
                handler = new Handler(Looper.getMainLooper(), msg -> {
                    Callback callback = ref.get();
                    if (callback != null) {
                        callback.handleMessage(msg);
                    }
                    return true;
                });
                HANDLERS.put(activity, handler);
            }
            return handler;
        }
    }

    public static Handler create(Callback callback) {
        return new Handler(Looper.getMainLooper(), msg -> {
            callback.handleMessage(msg);
            return true;
        });
    }
}
