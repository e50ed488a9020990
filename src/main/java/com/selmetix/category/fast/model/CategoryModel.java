package com.selmetix.category.fast.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The category code of a security code and when it was fetched (older entries count as expired).
 */
@DatabaseTable(tableName = "category_model")
public class CategoryModel {

    @DatabaseField(id = true)
    public String windCode;

    @DatabaseField
    public int categoryCode;

    @DatabaseField
    public long updateTime;
}
