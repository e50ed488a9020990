package ad.model;

/**
 * The ad request: the user, the ad position, the language (1 Chinese, 2 English) and the site
 * (1 for the foreign site).
 */
public class WindAdReqModel {
    public int crmUserId;
    public int positionId;
    public int languageId;
    public int siteType;
}
