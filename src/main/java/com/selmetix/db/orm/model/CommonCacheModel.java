package com.selmetix.db.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A cached object: its class, the shape of that class when it was stored ({@link #versionOf}) and
 * its data. CommDao.refreshClassChangedObject drops the rows whose class has changed shape since.
 */
@DatabaseTable(tableName = "common_cache")
public class CommonCacheModel {

    public static final String CLASS_NAME = "className";
    public static final String CLASS_VERSION = "classVersion";

    @DatabaseField(id = true)
    public String key;

    @DatabaseField(columnName = CLASS_NAME, index = true)
    public String className;

    @DatabaseField(columnName = CLASS_VERSION)
    public String classVersion;

    @DatabaseField
    public String data;

    @DatabaseField
    public long time;

    /**
     * A hash of the instance fields (declaring class, name, type) of cls and its superclasses: it
     * changes when a field is added, removed, renamed or retyped.
     */
    public static String versionOf(Class<?> cls) {
        List<String> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    fields.add(c.getName() + "." + field.getName() + ":" + field.getType().getName());
                }
            }
        }
        Collections.sort(fields);
        return Integer.toHexString(fields.hashCode());
    }
}
