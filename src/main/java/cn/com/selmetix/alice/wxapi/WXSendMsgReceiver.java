/*
 * Turns a broadcast carrying one key/value pair into a launch of the splash page, marked as coming
 * from WeChat. The pair is copied onto the launch intent only when both values are present and,
 * for the key mainUrl, the URL validator returns null. Otherwise the splash page starts without
 * the pair.
 */
package cn.com.selmetix.alice.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmetix.log.log1.Logger;

import net.norvilor.UrlValidator;

import windinfo.android.WindStartAppSplash;

public class WXSendMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, WindStartAppSplash.class);
        String key = intent.getExtras().getString("key");
        String value = intent.getExtras().getString("value");
        Logger.getInstance().writeLog_new("devuser", "news", "WXSendMsgReceiver---onReceive-----key=" + key + "----value=" + value);
        if(key!=null && value!=null && (!"mainUrl".equals(key) || UrlValidator.validateUrl(value) == null)){
            i.putExtra(key, value);
        }
        i.putExtra("jumpFrom", "weixin");
        // CLEAR_TOP reuses an existing splash instance, and NEW_TASK is needed because the launch
        // is made from the receiver's context rather than an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }
}
