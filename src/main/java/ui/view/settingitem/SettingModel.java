package ui.view.settingitem;

/**
 * The content of one settings row. type 1 is a plain row (arrow, clickable), type 2 a switch row;
 * bgType picks which corners of the row background are rounded (see SettingItemView.getShape).
 */
public class SettingModel {
    public String leftText;
    public String rightText;
    public String tipText;
    /** Drawable id of the left icon; -1 means no icon. */
    public int icon = -1;
    public int type = 1;
    public boolean isTips;
    private int bgType;

    public SettingModel() {
    }

    public SettingModel(int bgType) {
        this.bgType = bgType;
    }

    public int getBgType() {
        return bgType;
    }
}
