/*
 * Holder for a page's request to open a URL: the address, title, function id and five boolean
 * flags, each with a getter and setter. Every flag reads false until it is set, and this class
 * does not act on any of them.
 */
package com.selmetix.shell.model;

/**
 * 网页 openurl / presenturl 要打开的地址及打开方式：isembed 在应用内的网页壳里打开，否则交给系统浏览器。
 */
public class UrlInfo {
    private String url;
    private String title;
    /**
     * Kept as text and never read within this class.
     */
    private String functionid;
    private boolean hastitlebar;
    private boolean hassearchbtn;
    private boolean isembed;
    private boolean isshare;
    private boolean backToMainLaunch;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFunctionid() {
        return functionid;
    }

    public void setFunctionid(String functionid) {
        this.functionid = functionid;
    }

    public boolean isHastitlebar() {
        return hastitlebar;
    }

    public void setHastitlebar(boolean hastitlebar) {
        this.hastitlebar = hastitlebar;
    }

    public boolean isHassearchbtn() {
        return hassearchbtn;
    }

    public void setHassearchbtn(boolean hassearchbtn) {
        this.hassearchbtn = hassearchbtn;
    }

    public boolean isIsembed() {
        return isembed;
    }

    public void setIsembed(boolean isembed) {
        this.isembed = isembed;
    }

    /**
     * The only flag whose getter has a get prefix; the others use is.
     */
    public boolean getIsshare() {
        return isshare;
    }

    public void setIsshare(boolean isshare) {
        this.isshare = isshare;
    }

    public boolean isBackToMainLaunch() {
        return backToMainLaunch;
    }

    public void setBackToMainLaunch(boolean backToMainLaunch) {
        this.backToMainLaunch = backToMainLaunch;
    }
}
