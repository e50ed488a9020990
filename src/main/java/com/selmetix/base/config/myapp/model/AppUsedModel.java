package com.selmetix.base.config.myapp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * How often and when an app of the catalogue was last used.
 */
@DatabaseTable(tableName = "app_used")
public class AppUsedModel {

    @DatabaseField(id = true)
    public String appId;

    @DatabaseField
    public int count;

    @DatabaseField
    public long lastUsedTime;
}
