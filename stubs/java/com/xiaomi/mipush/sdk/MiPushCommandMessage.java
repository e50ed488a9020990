package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's command result: result code 0 with the registration id as
 * its argument.
 */
public class MiPushCommandMessage implements Serializable {
    private final long resultCode;
    private final List<String> commandArguments;

    MiPushCommandMessage(long resultCode, String regId) {
        this.resultCode = resultCode;
        this.commandArguments = Collections.singletonList(regId);
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
