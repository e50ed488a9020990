/*
 * ORMLite maps this class to the key_value table; the key column is the table's id, so each key
 * names at most one row.
 */
package com.selmetix.db.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One string value per key (CommDao.getValueByKey/updateKeyValue).
 */
@DatabaseTable(tableName = "key_value")
public class KeyValue {

    @DatabaseField(id = true, columnName = "key")
    public String key;

    @DatabaseField(columnName = "value")
    public String value;

    /**
     * ORMLite builds each row object through this no-argument constructor before it fills the
     * fields.
     */
    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
