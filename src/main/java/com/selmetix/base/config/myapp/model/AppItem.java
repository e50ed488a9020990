/*
 * Holds one catalogue app as public fields that callers or a JSON parser fill directly, with
 * setters and getters for some of them. getFunctionId falls back to the app's own id when no
 * function id is set. getScanAppItem builds the fixed scan entry with both ids equal and three
 * icon names.
 */
package com.selmetix.base.config.myapp.model;

import com.selmetix.init.iface.IData;

/**
 * One mini app ("appelt") of the app catalogue: its ids, name, icons and flags.
 */
public class AppItem implements IData {
    /**
     * id and prefixid are separate fields, and getId and getPrefixid each return their field as
     * stored, with no fallback between them.
     */
    public String id;
    public String prefixid;
    public String newId;
    public String name;
    public String icon;
    public String iconW;
    public String appeltIcon;
    public String shortcut;
    public String functionId;
    public String isHot;
    public String isNew;
    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String param5;
    public String param6;
    public String param7;
    public String param8;
    public String param9;
    /** The right the user needs for it (0 for none). */
    public int permission;
    public boolean isPage;
    public boolean isHide;
    public boolean isOpenExcl;
    /** Its fixed place in the home list; -1 when it has none. */
    public int fixId = -1;
    public boolean isNewAdd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefixid() {
        return prefixid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconW(String iconW) {
        this.iconW = iconW;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public void setParam6(String param6) {
        this.param6 = param6;
    }

    public void setParam7(String param7) {
        this.param7 = param7;
    }

    public void setParam8(String param8) {
        this.param8 = param8;
    }

    public void setParam9(String param9) {
        this.param9 = param9;
    }

    public String getIconW() {
        return iconW;
    }

    public String getAppeltIcon() {
        return appeltIcon;
    }

    public void setAppeltIcon(String appeltIcon) {
        this.appeltIcon = appeltIcon;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * The function id the app opens; its own id when it names none.
     */
    public String getFunctionId() {
        // Null and empty both count as unset: id "100" with functionId "" gives "100", functionId
        // "200" gives "200", and a null id with no functionId gives null.
        return functionId == null || functionId.isEmpty() ? id : functionId;
    }

    /**
     * The scan entry ("扫一扫", 922601750007) that the home list always starts with.
     */
    public static AppItem getScanAppItem() {
        // Each call returns a new item, so one caller's changes don't reach another's; unset
        // fields keep their defaults, such as fixId -1 and permission 0.
        AppItem item = new AppItem();
        // The same number goes into prefixid below, and functionId stays null, so getFunctionId
        // returns this id.
        item.id = "922601750007";
        item.prefixid = "922601750007";
        item.name = "扫一扫";
        item.icon = "app_scan_b";
        item.iconW = "app_scan_w";
        item.appeltIcon = "appelt_scan";
        return item;
    }
}
