package app.common;

import java.text.DecimalFormat;

/**
 * PLACEHOLDER, to be replaced whole by the app.common part's DecimalFormats. It holds only the two
 * members app.format.NumberFormatUtils.formatNumber calls, so that NumberFormatUtils, and with it the
 * chart library (ui.chart.WChartsFactory), compiles before that part lands.
 */
public final class DecimalFormats {

    private DecimalFormats() {
    }

    /** "0" for 0 decimals, "0.00" for 2. */
    public static String patternFor(int point) {
        StringBuilder sb = new StringBuilder("0");
        if (point > 0) {
            sb.append('.');
            for (int i = 0; i < point; i++) {
                sb.append('0');
            }
        }
        return sb.toString();
    }

    /** A new DecimalFormat each call (DecimalFormat is not thread-safe). */
    public static DecimalFormat forPattern(String pattern) {
        return new DecimalFormat(pattern);
    }
}
