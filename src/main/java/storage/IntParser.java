package storage;

/**
 * Numbers read from stored text.
 */
public final class IntParser {
    private IntParser() {
    }

    /**
     * The text as an int, -1 when it is not one.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
