package ui.listener;

import ui.WheelViewEx;

/**
 * Told when the current item of a wheel changes, with the old and the new index.
 */
public interface OnPickerChangedListenerEx {
    void onChanged(WheelViewEx wheel, int oldValue, int newValue);
}
