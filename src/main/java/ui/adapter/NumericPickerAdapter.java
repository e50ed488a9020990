package ui.adapter;

/**
 * Items of a wheel: the numbers from minValue to maxValue, each formatted with format.
 */
public class NumericPickerAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericPickerAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericPickerAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * The number at index as text, e.g. index 2 of (1, 12, "%02d") gives "03"; null outside the
     * range.
     */
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
