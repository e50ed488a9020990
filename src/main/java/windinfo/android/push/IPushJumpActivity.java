/*
 * A bare activity that, once the base onCreate has run, requests a window with no title and
 * applies the translucent style from StyleIds; a Throwable in either step is logged rather than
 * thrown.
 */
package windinfo.android.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import app.resources.StyleIds;

import com.selmetix.log.log1.Logger;

public class IPushJumpActivity extends Activity {

  public void setTranslucentTheme() {
    try {  
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(StyleIds.translucent);
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.IPushJumpActivity", e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {  
        
        super.onCreate(savedInstanceState);
        setTranslucentTheme();
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.IPushJumpActivity", e);
    }
  }

}
