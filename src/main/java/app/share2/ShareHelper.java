/*
 * Creates a ShareView for the given activity. Any Throwable thrown during construction is logged
 * under a fixed tag, and the method then returns null instead of a view.
 */
package app.share2;

import android.app.Activity;

import com.selmetix.log.log1.Logger;

import share.view.ShareView;

public class ShareHelper {
    public static ShareView newShare(Activity activity) {
        try {
            ShareView share = new ShareView(activity);
            return share;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.Share", e);
            return null;
        }
    }
}
