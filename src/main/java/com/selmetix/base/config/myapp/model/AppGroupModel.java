/*
 * Builds one node of the catalogue tree; child groups and apps are added after construction, and
 * only the name is read back.
 */
package com.selmetix.base.config.myapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the app catalogue: its name, category shortcut, the groups under it and its apps.
 */
public class AppGroupModel {
    private final String name;
    private String shortcut;
    private final List<AppGroupModel> children;
    private final List<AppItem> appItems = new ArrayList<>();

    public AppGroupModel(String name, List<AppGroupModel> children) {
        this.name = name;
        // A null list becomes a new empty one, so addChild never meets null; a list passed in is
        // kept, not copied, so later children also land in the caller's list.
        this.children = children == null ? new ArrayList<>() : children;
    }

    public AppGroupModel(String name, String shortcut, List<AppGroupModel> children) {
        this(name, children);
        this.shortcut = shortcut;
    }

    public String getName() {
        return name;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public void addChild(AppGroupModel child) {
        // Null children are skipped here, while addAppItem adds whatever it is given.
        if (child != null) {
            children.add(child);
        }
    }

    public void addAppItem(AppItem item) {
        appItems.add(item);
    }
}
