package executor;

import android.os.Handler;
import android.os.Looper;

import com.selmetix.log.log1.Logger;

/**
 * Runs work on the main thread: post hands a task to the main looper; runSafely does the same but
 * only logs what the task throws.
 */
public final class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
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
                Logger.getInstance().tryCatchLog(MainThreadExecutor.class.getName(), tr);
            }
        });
    }
}
