package bootstrap;

import com.selmetix.log.activelog.ActiveLogger;

/**
 * 进程启动完成的标记：配置的服务与主进程的延迟初始化都会调用，只在第一次生效，
 * 并在启动耗时日志里记下这一步。
 */
public final class Bootstrap {
    private static boolean initialized;

    private Bootstrap() {
    }

    /**
     * Safe to call from several threads and several times; only the first call logs.
     */
    public static void init() {
        synchronized (Bootstrap.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        ActiveLogger.INSTANCE.log("appLauncher", " Bootstrap init", "done");
    }
}
