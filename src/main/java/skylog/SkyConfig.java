package skylog;

import com.selmetix.eagle.EagleManager;
import com.selmetix.sky.SkyProcessor;

/**
 * The identity Sky request records are stamped with: the user, the site and the session token.
 * The user name and site are set by the app as they change; the token is the Sky session's.
 */
public final class SkyConfig {
    private static volatile String userName = "";
    private static volatile String site = "";

    private SkyConfig() {
    }

    public static void setUserName(String name) {
        userName = name == null ? "" : name;
    }

    public static void setSite(String siteVal) {
        site = siteVal == null ? "" : siteVal;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getSite() {
        return site;
    }

    public static String getToken() {
        return SkyProcessor.getInstance().getCurrentToken();
    }

    /**
     * A login finished for the account: records kept while logged out go out under it.
     */
    public static void postRecordAfterLogin(String account) {
        EagleManager.getInstance().flushPending(account);
    }
}
