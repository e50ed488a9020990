package com.selmetix.base.windinfo.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A search the user made: its words, the kind of search and time.
 */
@DatabaseTable(tableName = "search_record")
public class SearchRecord {

    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String keyword;

    @DatabaseField
    public int type;

    @DatabaseField
    public long time;
}
