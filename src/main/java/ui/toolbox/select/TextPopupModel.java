package ui.toolbox.select;

/**
 * One item of a TextPopupView: the text it shows.
 */
public class TextPopupModel {
    private final String showString;

    public TextPopupModel(String showString) {
        this.showString = showString;
    }

    public String getShowString() {
        return showString;
    }
}
