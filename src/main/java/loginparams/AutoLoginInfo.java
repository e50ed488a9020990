package loginparams;

/**
 * The cached account an automatic login uses (its password as sent: Base64 of the MD5).
 */
public class AutoLoginInfo {
    private final String account;
    private final String password;

    public AutoLoginInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
