package com.selmetix.base.config.xml;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A new share issue: its code, name and subscription date.
 */
@DatabaseTable(tableName = "new_stock")
public class NewStockModel {

    @DatabaseField(id = true)
    public String windCode;

    @DatabaseField
    public String name;

    @DatabaseField
    public String date;
}
