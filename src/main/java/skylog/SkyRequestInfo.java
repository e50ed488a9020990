package skylog;

/**
 * One Sky request as the Eagle recorder keeps it until its response comes back.
 */
public class SkyRequestInfo {
    public int id;
    public String account;
    public long reqTime;
    public int serialNum;
    public int reqSize;
    public String token;
}
