/*
 * Two static, shared maps from names to color ints, initially empty.
 */
package app.skin;

import java.util.HashMap;
import java.util.Map;

public class ColorStore {
    public static Map<String, Integer> colorValues = new HashMap<>();
    public static Map<String, Integer> fallbackColors = new HashMap<>();
}
