/*
 * Sets up a pass-through activity's window before anything is shown.
 */
package setup;

import android.app.Activity;
import android.view.Window;

import app.resources.StyleIds;

/**
 * 回调中转页（如微信回调）在 onCreate 之前调用：透明、无标题，用户看不到它。
 */
public final class ActivityPreparer {
    private ActivityPreparer() {
    }

    public static void prepare(Activity activity) {
        activity.setTheme(StyleIds.translucent);
        // requestWindowFeature throws once content has been added, so this must run before
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
