package com.selmetix.db.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A value kept under a key with the time it was saved; one key can hold several.
 */
@DatabaseTable(tableName = "history_value")
public class HistoryValue {

    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField(index = true)
    public String key;

    @DatabaseField
    public String value;

    @DatabaseField
    public long time;
}
