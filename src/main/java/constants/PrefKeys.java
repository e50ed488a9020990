package constants;

/**
 * Preference keys shared by several parts of the app.
 */
public final class PrefKeys {
    /** Suffix of the per-user flag: the watchlist sync status was queried. */
    public static final String OPT_STOCK_SYNC_KEY = "_OPT_STOCK_SYNC_QUERIED";

    private PrefKeys() {
    }
}
