/*
 * Null-tolerant string checks and trims: a null first argument yields false, "" or a dash instead
 * of throwing.
 */
package app.common;

public final class StringUtils2 {
    public static boolean contains(String str, String value) {
        return str != null && str.contains(value);
    }

    public static boolean equals(String first, String second) {
        // A null first argument gives false even when the second is also null; a non-null first
        // with a null second also gives false.
        return first != null && first.equals(second);
    }

    public static boolean equalsIgnoreCase(String str, String value) {
        return str != null && str.equalsIgnoreCase(value);
    }

    public static String trimOrDash(String str) {
        // Blank means null, empty or only whitespace, so "  " gives " -- " and " a " gives "a".
        return isBlank(str) ? " -- " : str.trim();
    }

    public static boolean isBlank(String str) {
        return isEmpty(str) || str.trim().isEmpty();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean startsWith(String str, String value) {
        return str != null && str.startsWith(value);
    }

    /**
     * The text trimmed; "" for null.
     */
    public static String getValidText(String str) {
        return str == null ? "" : str.trim();
    }
}
