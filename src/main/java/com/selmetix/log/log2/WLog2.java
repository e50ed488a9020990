/*
 * Appends timestamped lines to per-tag text files in a log folder under the app's files directory.
 * log resolves the folder, keeping the parent from the first non-null context, and builds the file
 * name and line. It then either queues the write on one daemon thread or writes at once, as
 * ENABLE_OPTIMIZE_LOG says. append is synchronized, so queued and direct writes never interleave
 * within the process.
 */
package com.selmetix.log.log2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 日志文件：每个 tag 一个文件，放在应用日志目录（{@link #getLogTopDir}）下，供日志上传与打包读取。
 */
public final class WLog2 {

    public enum LogLevel { DEBUG, M_INFO, WARN, ERROR }

    /** true 时日志行由后台线程写入；false 时每行当场写入。 */
    public static volatile boolean ENABLE_OPTIMIZE_LOG = true;

    private static final String LOG_DIR = "log";
    private static volatile File topParentDir;
    /**
     * One thread keeps queued lines in submission order; as a daemon it never keeps the process
     * alive.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "WLog2");
        t.setDaemon(true);
        return t;
    });

    private WLog2() {
    }

    /** 日志目录的父目录取应用私有文件目录。 */
    public static void resetLogTopParentDir(Context context) {
        if (context != null) {
            topParentDir = context.getFilesDir();
        }
    }

    public static File getLogTopDir(Context context) {
        if (topParentDir == null) {
            resetLogTopParentDir(context);
        }
        if (topParentDir == null) {
            return null;
        }
        File dir = new File(topParentDir, LOG_DIR);
        dir.mkdirs();
        return dir;
    }

    /** fileTag 为文件名，无扩展名时补 ".txt"。 */
    public static void log(Context context, LogLevel level, String fileTag, String msg) {
        final File dir = getLogTopDir(context);
        if (dir == null) {
            return;
        }
        String name = fileTag == null || fileTag.isEmpty() ? "log" : fileTag;
        // e.g. tag Log gives Log.txt, while crash.log stays as it is; a dot anywhere counts as an
        // extension.
        final File file = new File(dir, name.contains(".") ? name : name + ".txt");
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + " " + msg + "\n";
        if (ENABLE_OPTIMIZE_LOG) {
            WRITER.execute(() -> append(file, line));
        } else {
            append(file, line);
        }
    }

    /** 退出或上传前调用：等待已排队的日志写完。 */
    public static void notifyAppWillExitSync() {
        try {
            // An empty task finishes only after every earlier one on the single thread, so its
            // completion means the queue has drained; timeouts and interruptions are swallowed
            // after at most three seconds.
            WRITER.submit(() -> { }).get(3, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }
    }

    private static synchronized void append(File file, String line) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
