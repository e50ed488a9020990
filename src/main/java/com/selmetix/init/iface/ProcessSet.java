package com.selmetix.init.iface;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import process.ProcessUtils;

/**
 * The processes an Initializer runs in. Left as it is, that is the main process only; a non-empty
 * supportProcessesList names full process names ("<package>:webProcess") instead.
 */
public class ProcessSet {
    private boolean supportAllProcess = false;
    private final List<String> supportProcessesList = new ArrayList<>();

    public void setSupportAllProcess(boolean supportAllProcess) {
        this.supportAllProcess = supportAllProcess;
    }

    public boolean isSupportAllProcess() {
        return supportAllProcess;
    }

    public List<String> getSupportProcessesList() {
        return supportProcessesList;
    }

    public boolean contains(Context context) {
        if (supportAllProcess) {
            return true;
        }
        if (supportProcessesList.isEmpty()) {
            return ProcessUtils.isMainProcess(context);
        }
        return supportProcessesList.contains(ProcessUtils.getProcessName(context));
    }
}
