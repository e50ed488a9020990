/*
 * Holds four immutable int channels, stored exactly as given, with no range check or clamping.
 */
package ui;

/**
 * 颜色值：红、绿、蓝与透明度分量（0-255）。
 */
public class UIColor {
    public final int r;
    public final int g;
    public final int b;
    public final int a;

    public UIColor(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
