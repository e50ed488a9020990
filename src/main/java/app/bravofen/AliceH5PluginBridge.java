/*
 * Keeps H5AssetsManager in step with the plugin item named by itemKey. startListening subscribes
 * installListener once, guarded by the shared registered flag, and then reconciles with the item
 * already installed. Change events split the same way, REMOVED versus a non-null snapshot, while
 * install failures are only logged. Each method catches Throwable and logs it, so no failure
 * leaves these methods, and free-text log fields pass through safeTruncate first.
 */
package app.bravofen;

import com.selmetix.bravofen.plugin.PluginApi;
import com.selmetix.bravofen.plugin.model.PluginItemEvent;
import com.selmetix.bravofen.plugin.model.PluginItemEventReason;
import com.selmetix.bravofen.plugin.model.PluginItemKey;
import com.selmetix.bravofen.plugin.model.PluginItemSnapshot;
import com.selmetix.log.log1.Logger;

import alice.h5.H5AssetsManager;
import app.plugin.PluginItemListener;

public final class AliceH5PluginBridge {

    /**
     * Used for both subscribe and getInstalledItem; its three values are also written literally
     * into every log line, so changing it means changing the log text too.
     */
    public static final PluginItemKey itemKey = new PluginItemKey(9, 3, "alice-h5");
    /**
     * startListening reads and writes this under its lock; it turns true only after subscribe
     * returns and is cleared again if any later step there throws.
     */
    public static boolean registered = false;
    public static final PluginItemListener installListener = new PluginItemListener() {
        @Override
        public void onItemChanged(PluginItemEvent event) {
            try {
                PluginItemEventReason reason = event.getReason();
                PluginItemSnapshot item = event.getCurrent();
                Logger.getInstance().writeLog("BravoFenPluginBridge", "Alice H5 插件事件 | biz=AliceH5Plugin, result=itemChanged, prodId=9, typeId=3, itemId=alice-h5, reason=" + reason + ", itemVersion=" + (item == null ? "" : safeTruncate(item.getItemVersion())) + ", packageSubVersion=" + (item == null ? "" : safeTruncate(item.getPackageSubVersion())));
                if (reason == PluginItemEventReason.REMOVED) {
                    H5AssetsManager.onDownloadedItemRemoved();
                } else if (item != null) {
                    onItemSnapshot(item);
                }
            } catch (Throwable throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenPluginBridge$1", throwable);
            }
        }

        @Override
        public void onInstallFailed(String packageSubVersion, String stage, String errorSummary) {
            try {
                Logger.getInstance().writeLog("BravoFenPluginBridge", "Alice H5 插件安装失败 | biz=AliceH5Plugin, result=installFailed, prodId=9, typeId=3, itemId=alice-h5, packageSubVersion=" + safeTruncate(packageSubVersion) + ", stage=" + safeTruncate(stage) + ", errorSummary=" + safeTruncate(errorSummary));
            } catch (Throwable throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenPluginBridge$1", throwable);
            }
        }
    };

    public static void onItemSnapshot(PluginItemSnapshot item) {
        try {
            applySnapshot(item);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenPluginBridge", throwable);
        }
    }

    /**
     * A null item throws NullPointerException at the first getter, which is caught and logged, and
     * H5AssetsManager is not called.
     */
    public static void applySnapshot(PluginItemSnapshot item) {
        try {
            H5AssetsManager.installPluginItem(item.getDirectory(), item.getItemVersion(), item.getPackageSubVersion());
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenPluginBridge", throwable);
        }
    }

    /**
     * synchronized so two callers cannot both see registered as false and subscribe twice; any
     * call after a success returns at once.
     */
    public static synchronized void startListening() {
        try {
            if (registered) {
                return;
            }
            try {
                // registered is set only after this call returns, so a throwing subscribe leaves
                // it false for a retry.
                PluginApi.subscribe(itemKey, true, installListener);
                registered = true;
                Logger.getInstance().writeLog("BravoFenPluginBridge", "Alice H5 BravoFen 监听已注册 | biz=AliceH5Plugin, result=listenerRegistered, prodId=9, typeId=3, itemId=alice-h5");
                // Reconcile with whatever is already installed at start-up
                PluginItemSnapshot installed = PluginApi.getInstalledItem(itemKey);
                // No installed item gets the same onDownloadedItemRemoved call that a REMOVED
                // event gets.
                if (installed == null) {
                    H5AssetsManager.onDownloadedItemRemoved();
                    Logger.getInstance().writeLog("BravoFenPluginBridge", "Alice H5 BravoFen 启动对账无下载项 | biz=AliceH5Plugin, result=reconciledToAssets, prodId=9, typeId=3, itemId=alice-h5");
                } else {
                    applySnapshot(installed);
                }
            } catch (Throwable throwable) {
                // A failure here, even one during reconciliation after subscribe succeeded, resets
                // the flag so the next call runs the whole sequence again.
                registered = false;
                Logger.getInstance().writeLog("BravoFenPluginBridge", "Alice H5 BravoFen 接入启动失败 | biz=AliceH5Plugin, result=integrationStartFailed, errorType=" + throwable.getClass().getSimpleName());
                Logger.getInstance().saveThrowableLog("BravoFenPluginBridge", throwable);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenPluginBridge", e);
        }
    }

    /** Flattens line breaks, trims and caps the text at 128 characters. */
    public static String truncate(String value) {
        try {
            if (value == null) {
                return "";
            }
            // Example: two spaces, "a", CR, LF, "b", two spaces becomes "a  b", as each break
            // turns into its own space before the ends are trimmed.
            String singleLine = value.replace('\r', ' ').replace('\n', ' ').trim();
            if (singleLine.length() > 128) {
                return singleLine.substring(0, 128);
            }
            return singleLine;
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenPluginBridge", throwable);
            return null;
        }
    }

    /**
     * Gives an empty string for null input; null comes back only when truncate itself failed.
     */
    public static String safeTruncate(String value) {
        try {
            return truncate(value);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenPluginBridge", throwable);
            return null;
        }
    }
}
