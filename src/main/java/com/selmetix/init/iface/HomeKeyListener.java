package com.selmetix.init.iface;

import com.selmetix.init.config.ConfigNotifyListener;

/**
 * Registered on the config; AppSwitches' receiver calls it when the home or recent-apps key closes
 * the system dialogs.
 */
public interface HomeKeyListener extends ConfigNotifyListener {
    void onHomeKey();
}
