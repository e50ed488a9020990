package app.common;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Number formats by pattern, cached per thread because DecimalFormat is not thread safe.
 */
public class DecimalFormats {
    private static final ThreadLocal<HashMap<String, DecimalFormat>> FORMATS = new ThreadLocal<>();

    /**
     * "0" for no decimals, else "0." and one "0" per decimal, e.g. 2 gives "0.00".
     */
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

    public static DecimalFormat forPattern(String pattern) {
        HashMap<String, DecimalFormat> map = FORMATS.get();
        if (map == null) {
            map = new HashMap<>();
            FORMATS.set(map);
        }
        DecimalFormat format = map.get(pattern);
        if (format == null) {
            format = new DecimalFormat(pattern);
            map.put(pattern, format);
        }
        return format;
    }
}
