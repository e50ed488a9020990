package executor;

import android.os.Handler;
import android.os.Looper;

import com.selmetix.log.log1.Logger;

/**
 * Runs work on the main thread: post hands a task to the main looper; runSafely does the same but
 * only logs what the task throws.
 */
public final class IgnoredException {
    private static final IgnoredException INSTANCE = new IgnoredException();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private IgnoredException() {
    }

    public static IgnoredException getInstance() {
        return INSTANCE;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean runSafely(Runnable task) {
        return handler.post(() -> {
            try {
                task.run();
            } catch (Throwable tr) {
                Logger.getInstance().tryCatchLog(IgnoredException.class.getName(), tr);
            }
        });
    }
}
