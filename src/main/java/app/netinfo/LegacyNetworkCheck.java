package app.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network check through the legacy NetworkInfo API.
 */
final class LegacyNetworkCheck {
    private LegacyNetworkCheck() {
    }

    /**
     * Whether a network is connected; false for a null context.
     */
    @SuppressWarnings("deprecation")
    static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
