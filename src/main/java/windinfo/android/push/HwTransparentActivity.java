/*
 * Runs PushClickActivity's click handling with the payload taken from the "ext" extra; onCreate
 * only wraps the parent's setup in a further catch that logs any Throwable.
 */
package windinfo.android.push;

import android.os.Bundle;

import com.selmetix.log.log1.Logger;

public class HwTransparentActivity extends PushClickActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {  
        
        super.onCreate(savedInstanceState);
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.HwTransparentActivity", e);
    }
  }

  @Override
  public String getExtraKey() {
    return "ext";
  }

}
