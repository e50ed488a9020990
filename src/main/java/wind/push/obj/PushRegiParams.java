/*
 * Holds a Context fixed at construction and registration info that can be set later.
 */
package wind.push.obj;

import android.content.Context;

/**
 * 一次推送通道注册的参数：用于注册的 Context 与服务端下发的注册信息。
 */
public class PushRegiParams {
    private final Context context;
    /**
     * Not final, so getRegiInfo returns null until setRegiInfo is called.
     */
    private PushRegiInfo regiInfo;

    public PushRegiParams(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public PushRegiInfo getRegiInfo() {
        return regiInfo;
    }

    public void setRegiInfo(PushRegiInfo regiInfo) {
        this.regiInfo = regiInfo;
    }
}
