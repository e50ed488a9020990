package com.selmetix.base.windinfo.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A page the user opened: its address, title and time.
 */
@DatabaseTable(tableName = "browse_record")
public class BrowseRecord {

    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String url;

    @DatabaseField
    public String title;

    @DatabaseField
    public long time;
}
