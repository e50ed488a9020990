/*
 * Carries a file path and title for sharing and reports the MEDIA share type; both fields start as
 * empty strings, not null, until set.
 */
package app.sharecontent;

import com.selmetix.share.config.ShareType;

import app.sharehandler.ShareParams;

/**
 * 文件分享：本地文件路径和标题（标题为空时取文件名）。
 */
public class LinkShareContent implements ShareParams {
    private String path = "";
    private String title = "";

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

    @Override
    public ShareType type() {
        return ShareType.MEDIA;
    }
}
