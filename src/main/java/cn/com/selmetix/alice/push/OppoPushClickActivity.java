/*
 * Handles a push click by reading its payload from fixed intent extras, building a message from
 * them and handing the message's action, body and extras to the app's jump handler. Before that,
 * it writes every extra key name to a debug log. It returns false when the intent has no extras,
 * when the built message is null, or when any exception is thrown along the way.
 */
package cn.com.selmetix.alice.push;

import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

import wind.push.PushInit;

import windinfo.android.push.PushClickActivity;

import app.jump.PushJumpHandler;

public class OppoPushClickActivity extends PushClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handlePushIntent() {
        try {
            Intent intent = getIntent();

            String keyString = " 【AllKey】";
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Set<String> ks = extras.keySet();
                if (ks != null)
                    for (String k : ks) {
                        keyString = keyString + k + ", ";
                    }
                else {
                    return false;
                }
            } else return false;

            PushInit.writeDebugFileLog(keyString);

            String strTitle = getExtra("Id", intent);
            String strContent = getExtra("body", intent);
            String strTag = getExtra("MsgTag", intent);
            String clickstring = getExtra("funp", intent);
            String extras1 = getExtra("share",intent);
            // buildMsg comes from the base class and receives the tag second and the content
            // third, not in the order the extras were read.
            WindPushMsg msg = buildMsg(strTitle, strTag, strContent, clickstring,extras1);

            if (msg != null) {
                return PushJumpHandler.INSTANCE.handlePushJump(this, msg.getAction(), msg.getBody(), msg.getExtras());
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getExtraKey() {
        // The base class is given this key, while handlePushIntent reads its own fixed keys.
        return "action_parameters";
    }

}
