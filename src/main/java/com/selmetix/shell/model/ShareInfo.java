/*
 * Plain holder for a page's share request: the target code, title, text and link, each set through
 * its own setter. It maps no code to a platform itself.
 */
package com.selmetix.shell.model;

/**
 * 网页 sharepms 传来的分享内容。shareType：0 不分享，1 邮件，3 微博，4 微信好友，5 朋友圈。
 */
public class ShareInfo {
    /**
     * Reads as 0 when never set.
     */
    private int shareType;
    private String title;
    private String text;
    private String url;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
