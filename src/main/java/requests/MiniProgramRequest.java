/*
 * Holds a mini program card. ShareInit copies appletId into the WeChat object's userName and
 * webUrl into its webpageUrl, carries path and miniProgramType across, and sets title, description
 * and thumbData on the message.
 */
package requests;

import com.selmetix.share.config.ShareType;

import app.sharehandler.ShareParams;

/**
 * 微信小程序卡片分享。miniProgramType：0 正式版、1 开发版、2 体验版。
 */
public class MiniProgramRequest implements ShareParams {
    private String appletId = "";
    private String path = "";
    private String title = "";
    private String webUrl = "";
    /**
     * Defaults to 0, the release build, when never set.
     */
    private int miniProgramType;
    private String description = "";
    /**
     * Null by default, unlike the string fields, which start as ""; ShareInit passes it to the
     * message as it is.
     */
    private byte[] thumbData;

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    @Override
    public ShareType type() {
        // Reported as MEDIA, not as a web page.
        return ShareType.MEDIA;
    }
}
