package ui;

/**
 * PLACEHOLDER, to be replaced whole by the owner's ui.UIColor. It holds only the (r, g, b, a)
 * constructor that app.skin.ThemeUtils uses for its two constant colours, so that ThemeUtils, and
 * with it the chart parsers and ThemeSubscriber, compiles before that part lands.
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
