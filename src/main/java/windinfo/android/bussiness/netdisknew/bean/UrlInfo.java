package windinfo.android.bussiness.netdisknew.bean;

/**
 * A web page to save to the net disk as a link.
 */
public class UrlInfo {
    public String url;
    public String title;
}
