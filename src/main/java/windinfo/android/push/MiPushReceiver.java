/*
 * Extends XiaomiPushReceiver4Wind: the parent processes each new token before it is written to the
 * push debug log, and push data is passed unchanged to PushTokenHelper.handlePushData.
 */
package windinfo.android.push;

import android.content.Context;

import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;

import helper.PushTokenHelper;

import wind.push.service.XiaomiPushReceiver4Wind;

public class MiPushReceiver extends XiaomiPushReceiver4Wind {

  @Override
  public void onNewToken(Context context, String token) {
    try {  
        
        super.onNewToken(context, token);

        // Reached only if super returns normally; otherwise the catch logs the Throwable and skips
        // this line.
        LogHelper.d("push", "Mi push onNewToken: " + token);
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MiPushReceiver", e);
    }
  }

  @Override
  public void onPushData(Context context, String errorMessage, String regId, String pkg) {
    try {  
        PushTokenHelper.handlePushData(context, errorMessage, regId, pkg) ; 

    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MiPushReceiver", e);
    }
  }

}
