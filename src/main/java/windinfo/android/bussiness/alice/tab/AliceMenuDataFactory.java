package windinfo.android.bussiness.alice.tab;

/**
 * PLACEHOLDER, to be deleted when the main-screen part brings AliceMenuDataFactory.kt (this
 * package) into the build. It gives the three entry points WindInfoInit calls on login and site
 * events so that the start chain compiles before that part lands; the menu data lives with the main
 * screen, so until then there is nothing to refresh and each call does nothing.
 */
public final class AliceMenuDataFactory {
    private AliceMenuDataFactory() {
    }

    public static void onSkyLogin() {
    }

    public static void onLoginChanged(String reason) {
    }

    public static void onSiteChanged() {
    }
}
