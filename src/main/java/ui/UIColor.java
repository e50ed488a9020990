package ui;

/**
 * 一个 RGBA 颜色，各分量 0–255。
 */
public class UIColor {
    public final int red;
    public final int green;
    public final int blue;
    public final int alpha;

    public UIColor(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
