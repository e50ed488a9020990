package windinfo.android.bussiness.alice.entry;

/**
 * PLACEHOLDER, to be deleted when the main-screen part brings AliceScheduledPush.kt (this package)
 * into the build. It gives the two members PushJumpHandler calls so that the push routing compiles
 * before that part lands, and it accepts no scheduled route: extractRoute finds none and
 * rejectReason refuses every URL, so a scheduled-conversation push opens nothing until then.
 */
public final class AliceScheduledPush {
    private AliceScheduledPush() {
    }

    public static String extractRoute(String raw, String root) {
        return null;
    }

    public static String rejectReason(String url) {
        return "scheduled-route-unavailable";
    }
}
