package process;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.selmetix.init.component.ComponentManager;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Which process this is. Process names are full names: the main process is named after the
 * package, the others "<package>:<name>" (the web process "<package>:webProcess").
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /**
     * Application.getProcessName from API 28, else the running process list, else
     * /proc/self/cmdline.
     */
    public static String getProcessName(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        return name;
    }

    public static boolean isMainProcess(Context context) {
        return context != null && TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    public static boolean isWebProcess(Context context) {
        return context != null && TextUtils.equals(getProcessName(context), context.getPackageName() + ":webProcess");
    }

    /**
     * True for a page the system recreated after the process was killed: it is the only page this
     * process has created so far, yet it is not the root of its task.
     */
    public static boolean isRestoredFromKill(Activity activity) {
        return !activity.isTaskRoot() && ComponentManager.getInstance().getActivities().size() <= 1;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end, StandardCharsets.UTF_8).trim() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
