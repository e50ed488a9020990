package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Intent 相关的查询。
 */
public final class IntentUtils2 {

    private IntentUtils2() {
    }

    /**
     * Some installed activity can handle the intent.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
