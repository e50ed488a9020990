package com.selmetix.db.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An event type of the short-term alerts (短线精灵) and whether the user follows it.
 */
@DatabaseTable(tableName = "short_elf_event_type")
public class ShortElfEventType {

    @DatabaseField(id = true)
    public int typeId;

    @DatabaseField
    public String typeName;

    @DatabaseField
    public boolean checked;
}
