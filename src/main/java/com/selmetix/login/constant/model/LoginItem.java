package com.selmetix.login.constant.model;

/**
 * One way to log in offered under "other ways": its login type, title, icon and place in the row.
 */
public class LoginItem {
    private final int type;
    private final String title;
    private final int iconRes;
    private final int sortOrder;

    public LoginItem(int type, String title, int iconRes, int sortOrder) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
        this.sortOrder = sortOrder;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
