package com.selmetix.init.iface;

/**
 * Registered with AppHolder.registerService; AppHolder.dispatch calls each one after the language
 * or the site changes, so it re-reads its config.
 */
public interface IReInitConfig {
    void reInitConfig();
}
