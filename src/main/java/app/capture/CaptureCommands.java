package app.capture;

import android.content.Context;

import app.common.ToastHelper;

/**
 * 抓包的开始与停止。抓包要 root 和 tcpdump（见 TcpdumpInstaller），本构建都没有：开始时提示不可用，
 * 停止无事可做。
 */
public final class CaptureCommands {
    private CaptureCommands() {
    }

    /**
     * The capture would be written under the given time stamp; here it only reports that capture
     * is not available.
     */
    public static void startCapture(Context context, String time) {
        ToastHelper.showText("抓包不可用：需要 root 与 tcpdump");
    }

    public static void stopCapture() {
    }
}
