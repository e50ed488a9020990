package site;

/**
 * Whether the Sky connection is on a site other than the default one (site type 0); the
 * application sets it on every site change.
 */
public final class SiteState {
    public static volatile boolean nonDefaultSite;

    private SiteState() {
    }

    public static boolean isActive() {
        return nonDefaultSite;
    }

    /**
     * On a site other than the default one, functions open without the permission check.
     */
    public static boolean shouldBypass() {
        return nonDefaultSite;
    }
}
