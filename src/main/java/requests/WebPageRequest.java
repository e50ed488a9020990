/*
 * Holds a web page share. The WeChat path in ShareInit sends url, title and description and takes
 * a thumbnail only from thumbBitmap. Weibo hands the whole object to its web page message builder.
 */
package requests;

import android.graphics.Bitmap;

import com.selmetix.share.config.ShareType;

import app.sharehandler.ShareParams;

/**
 * 网页分享：标题、描述、网址和缩略图（字节、位图、本地路径或网址，依次取第一个可用的）。
 */
public class WebPageRequest implements ShareParams {
    private String title = "";
    private String description = "";
    private String url = "";
    /**
     * An empty array, not null, when unset, so a check for bytes must test the length.
     */
    private byte[] thumbBytes = new byte[0];
    /**
     * The only thumbnail field with no default; null means there is no bitmap.
     */
    private Bitmap thumbBitmap;
    private String thumbPath = "";
    private String thumbUrl = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getThumbBytes() {
        return thumbBytes;
    }

    public void setThumbBytes(byte[] thumbBytes) {
        this.thumbBytes = thumbBytes;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public ShareType type() {
        // The only request type in this package that reports WEBPAGE.
        return ShareType.WEBPAGE;
    }
}
