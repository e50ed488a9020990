/*
 * Finds and caches, per class, the fields a struct is encoded with: non-static fields with a
 * non-empty SerialUnits annotation, collected from the class up through its superclasses and
 * sorted by the value of their first SerialUnit. SkyDataBuilder and SkyDataBuffer both use this
 * list, so writer and reader share one order.
 */
package com.selmetix.sky.api.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wire layout of a @SerialUnit struct: its annotated fields, superclass fields included,
 * ordered by the index of their first SerialUnit.
 */
final class StructLayout {
    private static final Map<Class<?>, List<Field>> CACHE = new ConcurrentHashMap<>();

    private StructLayout() {
    }

    static List<Field> fields(Class<?> type) {
        // Two threads may both miss the cache; each builds its own list, and the later put
        // replaces the earlier.
        List<Field> cached = CACHE.get(type);
        if (cached != null) {
            return cached;
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                SerialUnits units = f.getAnnotation(SerialUnits.class);
                if (units == null || units.value().length == 0 || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        // Collections.sort is stable, so fields with equal indexes keep their gathered order, with
        // subclass fields before superclass ones.
        Collections.sort(fields, (a, b) -> Integer.compare(index(a), index(b)));
        CACHE.put(type, fields);
        return fields;
    }

    private static int index(Field f) {
        SerialUnit[] units = f.getAnnotation(SerialUnits.class).value();
        return units[0].value();
    }
}
