package wfc;

import com.selmetix.init.config.AppSwitches;
import com.selmetix.log.log1.Logger;

/**
 * The WFC refresh after login. WFC is off unless the hidden switch "wfc" in SystemProps.json turns
 * it on; a refresh is skipped within ten minutes of the last one unless forced.
 */
public final class WfcManager {
    private static final WfcManager INSTANCE = new WfcManager();
    private static final long MIN_INTERVAL = 10 * 60 * 1000L;

    private long lastRefresh;

    private WfcManager() {
    }

    public static WfcManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AppSwitches.getSystemBoolean("wfc", false);
    }

    public synchronized void refresh(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - lastRefresh < MIN_INTERVAL) {
            return;
        }
        lastRefresh = now;
        Logger.getInstance().writeLog("WfcManager", "refresh, force=" + force);
    }
}
