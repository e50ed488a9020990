package com.selmetix.base.config.myapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * "My apps" as stored locally and on the server: the prefix ids of the apps in order, and the
 * one-time points already handled (agent, listen, WM).
 */
public class AppCacheModel {
    public List<String> mines = new ArrayList<>();
    public int isNewInited;
    public boolean handledAgentPoint;
    public boolean handleListenPoint;
    public boolean handledWM;
}
