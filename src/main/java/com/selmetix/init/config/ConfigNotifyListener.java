package com.selmetix.init.config;

/**
 * Base of the listener types a config keeps by type (registerListener / unregisterListener).
 */
public interface ConfigNotifyListener {
}
