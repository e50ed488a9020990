/*
 * Passes a vendor push click straight to PushJumpHandler; the returned boolean is that handler's
 * own result.
 */
package push;

import android.content.Context;

import app.jump.PushJumpHandler;

/**
 * 厂商通道交来的推送点击：消息内容按推送跳转处理（经启动页到主页）。
 */
public final class PushClickHandler {
    private PushClickHandler() {
    }

    public static boolean handleMsgClick(Context context, String title, String description, String content) {
        return PushJumpHandler.INSTANCE.handlePushJump(context, title, description, content);
    }
}
