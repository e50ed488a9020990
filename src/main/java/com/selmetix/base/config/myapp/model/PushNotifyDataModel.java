package com.selmetix.base.config.myapp.model;

/**
 * One entry of the push notify list (a JSON array): where it shows (source; 9 opens the system
 * notification settings) and the function string it jumps to.
 */
public class PushNotifyDataModel {
    public int source;
    public String actionUrl;
}
