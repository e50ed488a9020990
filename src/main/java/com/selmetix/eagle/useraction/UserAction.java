package com.selmetix.eagle.useraction;

import android.text.TextUtils;

import com.selmetix.log.log1.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户行为埋点：提交的行为交给当前的监听器，默认监听器把行为写进 "UserAction" 日志。
 */
public final class UserAction {
    private static final UserAction INSTANCE = new UserAction();

    private volatile ActionListener actionListener = new ActionListener();
    private final List<ActionCallback> callbacks = new CopyOnWriteArrayList<>();

    private UserAction() {
    }

    public static UserAction getInstance() {
        return INSTANCE;
    }

    /**
     * A null listener restores the default one.
     */
    public void setActionListener(ActionListener listener) {
        actionListener = listener == null ? new ActionListener() : listener;
    }

    public void addCallback(ActionCallback callback) {
        callbacks.add(callback);
    }

    /**
     * A blank function id is dropped; null parameters are skipped. Each callback hears the id.
     */
    public void submitAction(String functionId, SkyUserAction.ParamItem... params) {
        if (TextUtils.isEmpty(functionId)) {
            return;
        }
        actionListener.onUserAction(functionId, params == null ? new SkyUserAction.ParamItem[0] : params);
        for (ActionCallback callback : callbacks) {
            callback.onAction(functionId);
        }
    }

    /**
     * Hears the function id of each submitted action (an app's id when an app of the catalogue was used).
     */
    public static class ActionCallback {
        public void onAction(String url) {
        }
    }

    /**
     * Receives each submitted action; subclasses call super to keep the log line.
     */
    public static class ActionListener {
        public void onUserAction(String functionID, SkyUserAction.ParamItem... params) {
            StringBuilder builder = new StringBuilder(functionID);
            for (SkyUserAction.ParamItem item : params) {
                if (item != null) {
                    builder.append(' ').append(item);
                }
            }
            Logger.getInstance().writeLog("UserAction", builder.toString());
        }
    }
}
