package ui.data;

/**
 * Labels shown after the numbers of the date wheels.
 */
public class Language {
    public static final String YEAR = "年";
    public static final String MONTH = "月";
    public static final String DAY = "日";
}
