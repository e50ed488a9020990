package ui.wui.report.model;

/**
 * Icon shown beside a report column's name: drawable, where it sits (WindTextView.SITE_*), its
 * size in dp, and the handler class called with the column key and extra on a tap.
 */
public class ReportColumnIcon {
    public int drawableResId;
    public int drawableSite;
    public float drawableWidth;
    public float drawableHeight;
    public String clickEvent;
    public String columnKey;
    public String extra;
}
