/*
 * Callback told whether to show the foot view and whether to do it immediately.
 */
package app.refresh;

public interface ToggleListener {
    void onToggle(boolean showFoot, boolean immediate);
}
