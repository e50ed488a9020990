package com.selmetix.sky.business.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The category code of a security code.
 */
@DatabaseTable(tableName = "category_data")
public class CategoryData {

    @DatabaseField(id = true)
    public String windCode;

    @DatabaseField
    public int category;
}
