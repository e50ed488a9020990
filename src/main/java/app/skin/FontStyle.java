package app.skin;

/**
 * Color and size of a named font style.
 */
public class FontStyle {
    /**
     * The Color.
     */
    public int color;
    /**
     * The Size.
     */
    public int size;
}
