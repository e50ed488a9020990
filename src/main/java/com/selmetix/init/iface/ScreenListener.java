package com.selmetix.init.iface;

import com.selmetix.init.config.ConfigNotifyListener;

/**
 * Registered on the config; AppSwitches' receiver calls it with true on screen off and false on
 * screen on.
 */
public interface ScreenListener extends ConfigNotifyListener {
    void onScreenOff(boolean off);
}
