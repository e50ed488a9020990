/*
 * One eagerly created instance forwards each intent to LocalBroadcastManager, looking the manager
 * up with AppHolder's context on every send. AppHolder must therefore hold a context before the
 * first call.
 */
package broadcast;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.AppHolder;

/**
 * 应用内广播：发给本进程里经 LocalBroadcastManager 登记的接收者。
 */
public final class BroadcastSender {
    private static final BroadcastSender INSTANCE = new BroadcastSender();

    private BroadcastSender() {
    }

    public static BroadcastSender getInstance() {
        return INSTANCE;
    }

    public void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(AppHolder.getContext()).sendBroadcast(intent);
    }
}
