package storage;

/**
 * 文本比较工具。
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Equal texts, with null and "" counted as the same.
     */
    public static boolean isSameText(String first, String second) {
        return (first == null ? "" : first).equals(second == null ? "" : second);
    }
}
