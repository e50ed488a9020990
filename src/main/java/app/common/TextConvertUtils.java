package app.common;

/**
 * Full-width and half-width forms of text: letters, digits, punctuation and the space.
 */
public final class TextConvertUtils {
    private TextConvertUtils() {
    }

    /**
     * toFullWidth: "AB 1" becomes "ＡＢ　１"; else "ＡＢ　１" becomes "AB 1". Other characters stay.
     */
    public static String convert(String text, boolean toFullWidth) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (toFullWidth) {
                if (c == ' ') {
                    c = '\u3000';
                } else if (c > ' ' && c < 127) {
                    c = (char) (c + 0xFEE0);
                }
            } else {
                if (c == '\u3000') {
                    c = ' ';
                } else if (c > '\uFF00' && c < '\uFF5F') {
                    c = (char) (c - 0xFEE0);
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
