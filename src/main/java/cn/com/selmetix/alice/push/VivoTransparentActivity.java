/*
 * Push-click activity that lets the base class run its onCreate first and then logs the intent's
 * extras at info level under the vivoPush tag. The log lists every extra, the "ext" payload and
 * the vivo message id. An exception during that logging is caught and logged too, so it does not
 * stop onCreate from writing its end marker.
 */
package cn.com.selmetix.alice.push;

import android.content.Intent;
import android.os.Bundle;

import com.selmetix.log.log2.WLog2;

import java.util.Set;

import windinfo.android.push.PushClickActivity;

public class VivoTransparentActivity extends PushClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log(" ### VivoTransparentActivity.onCreate ");
        super.onCreate(savedInstanceState);

        try {
            logIntentExtras();
        } catch (Exception e) {
            e.printStackTrace();
            log(" ### VivoTransparentActivity.onCreate exception : " + e.toString());
        }

        log(" ### VivoTransparentActivity.onCreate end. ");
    }

    @Override
    public String getExtraKey() {
        return "ext";
    }

    public final void logIntentExtras() {
        Intent intent = getIntent();
        // getExtras() is null for an intent without extras; the resulting exception is caught in
        // onCreate.
        Set<String> extras = intent.getExtras().keySet();
        String extra = " ### ";
        for (String key : extras) {
            // getStringExtra returns null for a value that is not a String, so such keys are also
            // shown as "null".
            String value = intent.getStringExtra(key);
            extra += " # " + key + " : " + (value != null ? value : "null");
        }
        log(" ### VivoTransparentActivity.Intent key = " + extra);

        String skipContent = intent.getStringExtra("ext");
        if (skipContent != null) {
            log(" ### VivoTransparentActivity.skipContent = " + skipContent);
        }

        String messageId = intent.getStringExtra("vivo_push_messageId");
        log(" ### VivoTransparentActivity.messageId = " + (messageId != null ? messageId : "null"));
    }

    public final void log(String msg) {
        WLog2.log(this.getApplicationContext(), WLog2.LogLevel.M_INFO, "vivoPush", msg);
    }

}
