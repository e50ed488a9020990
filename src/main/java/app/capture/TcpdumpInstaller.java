package app.capture;

import android.content.Context;

import com.selmetix.log.log1.Logger;

/**
 * 抓包用的 tcpdump 安装。tcpdump 是设备上的二进制文件，且要 root 才能运行，本构建不带它：
 * 这里只记下不可用。
 */
public final class TcpdumpInstaller {
    private TcpdumpInstaller() {
    }

    /**
     * Always false: no tcpdump binary ships with this build.
     */
    public static boolean installTcpdump(Context context) {
        Logger.getInstance().writeLog("capture", "tcpdump not available on this build");
        return false;
    }
}
