/*
 * Hands tasks to the main thread, to a scheduled pool sized to the processors, or to one ordered
 * background thread. The domain handler shares the main looper with MAIN but is a separate
 * Handler, so cancelling its posts never touches tasks from runOnUiThreadDelayed.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import com.selmetix.log.log1.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工具：主线程、CPU 线程池、单线程池，以及主线程上一个可整体撤销的"域"队列。
 */
public final class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** postDomainDelayed 的任务只在这个 Handler 上，removeDomainCallbacks 只撤销它们。 */
    private static final Handler DOMAIN = new Handler(Looper.getMainLooper());
    /**
     * At least two threads: a single-core device still gets 2, an eight-core one gets 8.
     */
    private static final ScheduledExecutorService CPU = Executors.newScheduledThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), factory("cpu"));
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(factory("single"));

    private ThreadHelper() {
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            // Threads are named like ThreadHelper-cpu-1; as daemon threads they do not keep the
            // JVM from exiting.
            Thread t = new Thread(r, "ThreadHelper-" + name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    /** 已在主线程时直接执行。 */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        // Always posts, even from the main thread, so the task runs no sooner than delayMillis
        // later.
        MAIN.postDelayed(task, delayMillis);
    }

    public static void postDomainDelayed(Runnable task, long delayMillis) {
        DOMAIN.postDelayed(task, delayMillis);
    }

    public static void removeDomainCallbacks(Runnable task) {
        // Removes only pending runs of this same Runnable instance; a run already started or
        // finished is unaffected.
        DOMAIN.removeCallbacks(task);
    }

    public static void runOnCpu(Runnable task) {
        CPU.execute(task);
    }

    public static void runOnCpuPool(Runnable task) {
        CPU.execute(task);
    }

    /** 任务抛出的异常只记日志。 */
    public static void runOnCpuQuietly(Runnable task) {
        CPU.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                Logger.getInstance().saveThrowableLog("ThreadHelper", t);
            }
        });
    }

    public static void runOnCpuDelayed(Runnable task, long delay, TimeUnit unit) {
        // A throw inside a scheduled task is held by its future and not logged here.
        CPU.schedule(task, delay, unit);
    }

    /** 按提交顺序逐个执行。 */
    public static void runOnSinglePool(Runnable task) {
        SINGLE.execute(task);
    }
}
