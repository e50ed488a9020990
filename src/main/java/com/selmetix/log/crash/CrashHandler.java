/*
 * A single CrashHandler is installed as the default handler. Every uncaught or reported throwable
 * is written to a timestamped file under the crash directory, and fatal ones then go to the
 * earlier handler. Ignore rules are checked in order: exception classes, stack-trace substrings,
 * then filters. The static helpers find, clear and zip the crash files, and they leave crash.zip
 * out of their listings, so the archive is never counted as a crash or zipped into itself.
 */
package com.selmetix.log.crash;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.context.AppContextHolder;

/**
 * 全局未捕获异常处理：每次崩溃写一个文件到日志目录下的 crash/，再交给安装前的处理器；没有时结束进程。
 * 命中忽略规则的异常只记录；安装后 ignoreDelay 毫秒内不忽略任何异常。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** 返回 true 表示该异常可忽略。 */
    public interface IgnoredFilter {
        boolean isIgnored(Throwable e);
    }

    private static final String CRASH_DIR = "crash";
    private static final String CRASH_ZIP = "crash.zip";
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Copy-on-write lists let rules be added or removed while isIgnored iterates them on a
     * crashing thread.
     */
    private final List<Class<?>> ignoredExClasses = new CopyOnWriteArrayList<>();
    private final List<String> ignoredStackTraces = new CopyOnWriteArrayList<>();
    private final List<IgnoredFilter> ignoredFilters = new CopyOnWriteArrayList<>();
    /**
     * Insertion order decides which flag a crash gets; this map is guarded by this object's lock,
     * which addCrashTerminalFlag and writeCrashFile both hold.
     */
    private final Map<String, String> terminalFlags = new LinkedHashMap<>();
    private Thread.UncaughtExceptionHandler previous;
    private long ignoreDelay;
    private long installedAt;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** 安装为默认未捕获异常处理器，记住原处理器。 */
    public void setRealDefaultUncaughtExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Reinstalling keeps the handler first remembered instead of remembering itself, which
        // would make uncaughtException call itself forever.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        // Each call restarts the ignoreDelay window.
        installedAt = SystemClock.elapsedRealtime();
    }

    /** 去掉此前装上的默认处理器（包括本处理器）。 */
    public static void clearUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        boolean ignored = isIgnored(e);
        // The file is written before the ignore decision, so ignored exceptions are recorded too,
        // marked "(ignored)" after the thread name.
        writeCrashFile(thread.getName() + (ignored ? " (ignored)" : ""), e);
        if (ignored) {
            return;
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        } else {
            // With no earlier handler the process ends itself with exit status 10.
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

    /** 非致命异常：只记录。 */
    public void reportException(Throwable e) {
        writeCrashFile("reported", e);
    }

    public void setIgnoreDelay(long delayMs) {
        ignoreDelay = delayMs;
    }

    public void addIgnoredExClass(Class<?> cls) {
        ignoredExClasses.add(cls);
    }

    public void addIgnoredExStackTrace(String text) {
        ignoredStackTraces.add(text);
    }

    /** 堆栈中出现 key 时，崩溃记录带上 flag。 */
    public synchronized void addCrashTerminalFlag(String key, String flag) {
        terminalFlags.put(key, flag);
    }

    public void addIgnoredFilter(IgnoredFilter filter) {
        ignoredFilters.add(filter);
    }

    /**
     * Removing inside the loop works because a copy-on-write iterator walks a snapshot; every
     * filter of the class or of a subclass is removed.
     */
    public void removeIgnoredFilter(Class<? extends IgnoredFilter> cls) {
        for (IgnoredFilter filter : ignoredFilters) {
            if (cls.isInstance(filter)) {
                ignoredFilters.remove(filter);
            }
        }
    }

    public boolean contains(Class<? extends IgnoredFilter> cls) {
        for (IgnoredFilter filter : ignoredFilters) {
            if (cls.isInstance(filter)) {
                return true;
            }
        }
        return false;
    }

    boolean isIgnored(Throwable e) {
        // Example: installed at 1000 ms with ignoreDelay 5000, a crash at 3000 ms gives 2000 <
        // 5000, so it is not ignored however the rules match.
        if (SystemClock.elapsedRealtime() - installedAt < ignoreDelay) {
            return false;
        }
        String trace = Logger.stackTrace(e);
        for (Class<?> cls : ignoredExClasses) {
            // A class matches when the exception is an instance of it or when its name appears
            // anywhere in the trace, such as in a cause.
            if (cls.isInstance(e) || trace.contains(cls.getName())) {
                return true;
            }
        }
        for (String text : ignoredStackTraces) {
            if (trace.contains(text)) {
                return true;
            }
        }
        for (IgnoredFilter filter : ignoredFilters) {
            if (filter.isIgnored(e)) {
                return true;
            }
        }
        return false;
    }

    /** regex 在异常信息或异常类名中找到即为命中。 */
    public static boolean matchRegex(String exMsg, String exClass, String regex) {
        // The pattern is compiled on each call, and find matches anywhere: regex "OutOfMemory"
        // matches class java.lang.OutOfMemoryError. A null message or class is skipped.
        Pattern pattern = Pattern.compile(regex);
        return (exMsg != null && pattern.matcher(exMsg).find())
                || (exClass != null && pattern.matcher(exClass).find());
    }

    private synchronized void writeCrashFile(String kind, Throwable e) {
        String trace = Logger.stackTrace(e);
        StringBuilder text = new StringBuilder(kind).append('\n');
        // Only the first key found adds its flag: with keys WebView then Binder and a trace
        // holding both, the file gets WebView's flag.
        for (Map.Entry<String, String> flag : terminalFlags.entrySet()) {
            if (trace.contains(flag.getKey())) {
                text.append("terminal=").append(flag.getValue()).append('\n');
                break;
            }
        }
        text.append(trace);
        // The throwable also goes to Logger, even when no crash directory can be found.
        Logger.getInstance().saveThrowableLog("CrashHandler", e);
        File dir = crashDir();
        if (dir == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + System.currentTimeMillis() + ".txt"))) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    private static File crashDir() {
        Context context;
        try {
            // This throws before the context holder is set; null is then passed on to
            // WLog2.getLogTopDir.
            context = AppContextHolder.INSTANCE.getCurrentContext();
        } catch (RuntimeException notSet) {
            context = null;
        }
        File top = WLog2.getLogTopDir(context);
        if (top == null) {
            return null;
        }
        File dir = new File(top, CRASH_DIR);
        dir.mkdirs();
        return dir;
    }

    /** 有崩溃文件时返回崩溃目录，否则 null。 */
    public static File crashFileExits() {
        File dir = crashDir();
        // crash.zip is left out, so a leftover archive alone does not count as a crash.
        File[] files = dir == null ? null : dir.listFiles((d, name) -> !name.equals(CRASH_ZIP));
        return files != null && files.length > 0 ? dir : null;
    }

    public static void clearCrashFiles() {
        File dir = crashDir();
        // The archive survives; clearCrashZipFile removes it separately.
        File[] files = dir == null ? null : dir.listFiles((d, name) -> !name.equals(CRASH_ZIP));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void clearCrashZipFile() {
        File dir = crashDir();
        if (dir != null) {
            new File(dir, CRASH_ZIP).delete();
        }
    }

    /**
     * 把 logsDir 下的文件打成 crash.zip（在崩溃目录下），返回 zip 路径；deleteAfter 为 true 时打包后删除原文件。
     */
    public static String zipCrashLogs(boolean deleteAfter, File logsDir) {
        File dir = crashDir();
        // Without a crash directory the zip goes into logsDir itself.
        File zip = new File(dir != null ? dir : logsDir, CRASH_ZIP);
        List<File> zipped = new ArrayList<>();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // crash.zip is filtered out, so an archive written into logsDir is not added to
            // itself.
            File[] files = logsDir.listFiles((d, name) -> !name.equals(CRASH_ZIP));
            if (files != null) {
                for (File file : files) {
                    // Subdirectories are skipped, not zipped recursively.
                    if (!file.isFile()) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    out.closeEntry();
                    // Only fully copied files are recorded, and they are deleted only after the
                    // stream has closed without error.
                    zipped.add(file);
                }
            }
        } catch (IOException e) {
            Logger.getInstance().saveThrowableLog("CrashHandler", e);
            // On failure the partial archive is removed and no source file is deleted.
            zip.delete();
            return zip.getAbsolutePath();
        }
        if (deleteAfter) {
            for (File file : zipped) {
                file.delete();
            }
        }
        return zip.getAbsolutePath();
    }
}
