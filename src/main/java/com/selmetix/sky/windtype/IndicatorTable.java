package com.selmetix.sky.windtype;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A market-data indicator: its id, name and unit.
 */
@DatabaseTable(tableName = "indicator_table")
public class IndicatorTable {

    @DatabaseField(id = true)
    public int indicatorId;

    @DatabaseField
    public String name;

    @DatabaseField
    public String unit;
}
