/*
 * Receives push callbacks from the inherited receiver. A new token is logged after the base class
 * handles it. A notification click is recorded in the jump trace and then routed to the shared
 * click handler.
 */
package cn.com.selmetix.alice.push;

import android.content.Context;

import com.selmetix.log.log1.LogHelper;

import app.trace.JumpTracer;
import push.PushClickHandler;

import wind.push.service.XiaomiPushReceiver4Wind;

public class MiPushReceiver extends XiaomiPushReceiver4Wind {

    @Override
    public void onNewToken(Context context, String token) {
        super.onNewToken(context, token);
        LogHelper.d("push", "Mi push onNewToken: " + token);
    }

    @Override
    public void onPushMsgClicked(Context context, String mtitle, String mdescription, String jsonObject) {
        // The trace records that message id, notify id, pass-through and extra are not exposed by
        // this callback, so only the title, description and content are logged.
        JumpTracer.log("MiPushReceiver.onPushMsgClicked",
                "title=" + mtitle + ", description=" + mdescription
                        + ", content=" + jsonObject
                        + ", messageId/notifyId/passThrough/extra=unavailable_from_XiaomiPushReceiver4Wind");
        PushClickHandler.handleMsgClick(context, mtitle, mdescription, jsonObject);
    }
}
