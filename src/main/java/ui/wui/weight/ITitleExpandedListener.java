package ui.wui.weight;

/**
 * Told the new expanded state when a section title's expand button is pressed.
 */
public interface ITitleExpandedListener {
    void onExpanded(boolean expanded);
}
