package com.selmetix.sky.business.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A security code with its name and security type.
 */
@DatabaseTable(tableName = "windcode_data")
public class WindcodeData {

    @DatabaseField(id = true)
    public String windCode;

    @DatabaseField
    public String name;

    @DatabaseField
    public int securityType;
}
