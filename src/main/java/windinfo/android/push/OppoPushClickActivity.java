/*
 * Handles push clicks whose fields arrive as separate intent extras rather than one JSON string.
 * handlePushIntent reads Id, MsgTag, body, funp and share, logs every extra key to the push debug
 * log, and hands the result of buildMsg to PushJumpHandler. A false return makes
 * PushClickActivity.onCreate open the splash screen.
 */
package windinfo.android.push;

import android.content.Intent;
import android.os.Bundle;

import app.jump.PushJumpHandler;

import com.selmetix.log.log1.Logger;

import java.util.Set;

import wind.push.PushInit;

public class OppoPushClickActivity extends PushClickActivity {

  @Override
  public String getExtraKey() {
    return "action_parameters";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {  
        
        super.onCreate(savedInstanceState);
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.OppoPushClickActivity", e);
    }
  }

  @Override
  public boolean handlePushIntent() {
    try {  
        
        try {
            Intent intent = getIntent();

            String id = getExtra("Id", intent);
            String tag = getExtra("MsgTag", intent);

            String body = getExtra("body", intent);
            String funp = getExtra("funp", intent);

            String share = getExtra("share", intent);

            String allKey = " 【AllKey】";
            Bundle extraBd = intent.getExtras();
            // An intent with no extras at all counts as unhandled; single missing extras were
            // already read as empty strings by getExtra.
            if(extraBd == null)
                return false;
            Set set = extraBd.keySet();
            if(set == null) {
                return false;
            }
            for(Object key : extraBd.keySet()) {
                allKey += key + ", ";
            }
            PushInit.writeDebugFileLog(allKey);

            WindPushMsg msg = buildMsg(id,tag,body,funp,share);
            // buildMsg returns null only after catching an error, and in that case false is
            // returned.
            if(msg != null)
                return PushJumpHandler.INSTANCE.handlePushJump(OppoPushClickActivity.this, msg.getAction(), msg.getBody(), msg.getExtras());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.OppoPushClickActivity", e);
    }
    return false;
  }

}
