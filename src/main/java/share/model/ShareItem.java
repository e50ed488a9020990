/*
 * The constructor sets the two icon ints and the name once, and the final fields keep them from
 * changing. Nothing checks the name for null or for duplicates.
 */
package share.model;

/**
 * 分享面板上的一项：图标（深色与浅色两版）和名称，名称也是点击后识别渠道的标签。
 */
public class ShareItem {
    private final int icon;
    private final int lightIcon;
    private final String name;

    public ShareItem(int icon, int lightIcon, String name) {
        this.icon = icon;
        this.lightIcon = lightIcon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public int getLightIcon() {
        return lightIcon;
    }

    public String getName() {
        return name;
    }
}
