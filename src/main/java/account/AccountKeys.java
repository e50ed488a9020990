package account;

import com.selmetix.sky.SkyProcessor;

/**
 * Preference keys the web shell keeps per account: the page's token and the fund open and
 * authorisation flags ("1" or "0"). Each key carries the signed-in user id, so accounts do not
 * see each other's values.
 */
public final class AccountKeys {
    private AccountKeys() {
    }

    public static String tokenKey() {
        return "web_token_" + SkyProcessor.getInstance().getUserId();
    }

    public static String fundOpenKey() {
        return "fund_open_" + SkyProcessor.getInstance().getUserId();
    }

    public static String fundAuthKey() {
        return "fund_auth_" + SkyProcessor.getInstance().getUserId();
    }
}
