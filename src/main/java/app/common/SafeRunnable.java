/*
 * Wraps a task so that anything it throws, Error included, is logged under this class's name and
 * stops there instead of ending the running thread.
 */
package app.common;

import com.selmetix.log.log1.Logger;

/**
 * 包一层的 Runnable：任务抛出的异常只记日志，不让它结束线程。堆栈里带着本类的崩溃
 * 也被 CrashHandler 当作可忽略（AliceConfig 登记）。
 */
public class SafeRunnable implements Runnable {
    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            Logger.getInstance().saveThrowableLog(SafeRunnable.class.getName(), e);
        }
    }
}
