/*
 * Base activity for push-notification clicks. onCreate sets the activity_hw_trans layout and calls
 * handlePushIntent; if that returns false it starts WindStartAppSplash, and in every case it
 * finishes straight away. The default handlePushIntent reads the JSON string stored under the
 * subclass's getExtraKey. parseExtInfo pulls MessageBody, funp, Id, MsgTag and share from that
 * string, and buildMsg packs them into a WindPushMsg whose action, body and extras go to
 * PushJumpHandler. Methods log any Throwable through Logger and return a fallback value.
 */
package windinfo.android.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.common.JsonUtils;
import app.jump.PushJumpHandler;
import app.strings.LayoutRes2;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.base.RootWindActivity;
import com.selmetix.log.log1.Logger;

import windinfo.android.WindStartAppSplash;

public abstract class PushClickActivity extends RootWindActivity {

    /**
     * Carries the three strings handed to PushJumpHandler; extras holds the JSON text produced by
     * buildMsg.
     */
    public class WindPushMsg {

        public String action;
        public String body;
        public String extras;

        public String getBody() {
            try { return body; } catch (Throwable e) { 
            Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity$WindPushMsg", e);   }
            return null;
        }

        public String getExtras() {
            try { return extras; } catch (Throwable e) { 
            Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity$WindPushMsg", e);   }
            return null;
        }

        public String getAction() {
            try { return action; } catch (Throwable e) { 
            Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity$WindPushMsg", e);   }
            return null;
        }

        public void setBody(String body) {
            try { this.body = body; } catch (Throwable e) { 
            Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity$WindPushMsg", e);   }
        }

        public void setExtras(String extras) {
            try { this.extras = extras; } catch (Throwable e) { 
            Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity$WindPushMsg", e);   }
        }
    }

  /**
   * Id, MsgTag, funp and share are put into a fastjson object that is serialised into extras,
   * while body is stored separately. For example, id "7" and tag "a" end up as the Id and MsgTag
   * keys of the extras text.
   */
  public WindPushMsg buildMsg(String id, String tag,  String body,  String funp, String share){
      try {

          JSONObject jsonObject = new JSONObject();
          jsonObject.put("Id", id);
          jsonObject.put("MsgTag", tag);
          jsonObject.put("funp", funp);
          jsonObject.put("share", share);

          PushClickActivity.WindPushMsg msg = new WindPushMsg();

          msg.setBody(body);
          msg.setExtras(jsonObject.toJSONString());
          return msg;
      }catch(Throwable e)
      {
          Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity", e);
      }
      return null;
  }

  /**
   * Returns true only when PushJumpHandler reports the jump as handled. An empty extra, a parse
   * failure or an exception all give false, which makes onCreate fall back to the splash screen.
   */
  public boolean handlePushIntent() {
      try {

          try {
              Intent intent = getIntent();

              String key = getExtraKey();
              // A missing extra arrives as an empty string, which the isEmpty check stops before
              // parseExtInfo.
              String extInfo = getExtra(key, intent);
              Logger.getInstance().writeLog_new("windpush","push"," [PushClickActivity].onCreate, extInfo = " + extInfo);
              if(!TextUtils.isEmpty(extInfo)) {
                  WindPushMsg msg = parseExtInfo(extInfo);
                  if(msg != null)
                     return PushJumpHandler.INSTANCE.handlePushJump(PushClickActivity.this, msg.getAction(), msg.getBody(), msg.getExtras());
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }catch(Throwable e) {
          Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity", e);
      }
      return false;

  }
  /**
   * Names the intent extra that holds the JSON payload, such as "ext" or "action_parameters" in
   * the subclasses.
   */
  public abstract String getExtraKey();

  @Override
  public void onCreate(Bundle savedInstanceState) {
      try {

          super.onCreate(savedInstanceState);
          setContentView(LayoutRes2.activity_hw_trans);
          // A false result means the click could not be routed, so the app is opened at its splash
          // screen instead.
          if (!handlePushIntent()) {
              Intent welcomeIntent = new Intent();
              welcomeIntent.setClass(PushClickActivity.this, WindStartAppSplash.class);
              // NEW_TASK together with CLEAR_TOP starts the splash in a task and removes any
              // activities above an existing splash instance.
              welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(welcomeIntent);
          }
          // Finishing in both branches stops this pass-through activity from staying on the back
          // stack.
          finish();
      }catch(Throwable e){ Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity", e);}
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
      try {
          // startActivity calls from this activity also pass through this override, so the splash
          // launch opens without animation as well.
          super.startActivityForResult(intent, requestCode, options);
          // no transition animation
          overridePendingTransition(0, 0);
      }catch(Throwable e){ Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity", e);}
  }

  public String getExtra(String key, Intent intent) {
      try {
          String value = intent.getStringExtra(key);
          // Absent or non-string extras become ""; null is returned only if reading throws.
          if (value == null) value = "";
          return value;
      } catch (Throwable e) { 
          Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity", e);
      }
      return null;
  }

  /**
   * Returns null when JsonUtils.parseObject gives null, which logs the raw text, or when parsing
   * throws, which saves the throwable. Otherwise the five fields are read by key, absent ones as
   * null, and passed to buildMsg. The body is taken from "MessageBody", while buildMsg's extras
   * use the other four keys.
   */
  public WindPushMsg parseExtInfo(String extInfo)
  {
      try {

          PushClickActivity.WindPushMsg windPushMsg = null;
          try {
              JSONObject pushMessageJson = JsonUtils.parseObject(extInfo);
              if (pushMessageJson != null) {
                  String body = pushMessageJson.getString("MessageBody");
                  String funp = pushMessageJson.getString("funp");
                  String id = pushMessageJson.getString("Id");
                  String tag = pushMessageJson.getString("MsgTag");
                  String share = pushMessageJson.getString("share");
                  windPushMsg = buildMsg(id,tag,body,funp,share);
              } else {
                  Logger.getInstance().writeLog("push", "parserPushExtralInfo error :" + extInfo);
              }
          } catch (Exception e) {
              Logger.getInstance().saveThrowableLog(e);
          }

          return windPushMsg;
      }catch(Throwable e){ Logger.getInstance().tryCatchLog("windinfo.android.push.PushClickActivity", e);}
      return null;
  }

}
