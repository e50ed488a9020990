/*
 * Null-tolerant helpers for collections, lists and arrays. Reads treat null as empty, index
 * lookups outside the range give null instead of throwing, and writes to a null target are
 * skipped. Several methods are plain aliases that delegate to another, such as isCollectionEmpty,
 * getOrNull, addAllItems and extractItemAt.
 */
package app.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合/数组工具：null 视为空集合，越界下标取到 null，写操作对 null 集合不做事。
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int sizeOfCollection(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isArrayNotEmpty(T[] array) {
        return !isArrayEmpty(array);
    }

    public static <T> int sizeOfArray(T[] array) {
        return array == null ? 0 : array.length;
    }

    public static <T> T getItem(List<T> list, int index) {
        // Bounds are checked before get, so for a list of size 3, index 3 or -1 returns null. A
        // stored null element also returns null, so the result cannot tell the two apart.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return getItem(list, index);
    }

    public static <T> T getArrayItem(T[] array, int index) {
        return array == null || index < 0 || index >= array.length ? null : array[index];
    }

    public static <T> boolean arrayContains(T[] array, T item) {
        if (array != null) {
            for (T t : array) {
                // A null item matches a null element; otherwise equals decides.
                if (t == null ? item == null : t.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> boolean containsItem(Collection<T> collection, T item) {
        return collection != null && collection.contains(item);
    }

    public static <T> void addItem(Collection<T> collection, T item) {
        if (collection != null) {
            collection.add(item);
        }
    }

    public static <T> void addAll(Collection<T> collection, Collection<? extends T> items) {
        if (collection != null && items != null) {
            collection.addAll(items);
        }
    }

    public static <T> void addAllItems(Collection<T> collection, Collection<? extends T> items) {
        addAll(collection, items);
    }

    /** index 越界时加到末尾。 */
    public static <T> void insertItemAt(List<T> list, T item, int index) {
        if (list != null) {
            // Clamps the index: for a list of size 2, index 5 inserts at 2 (the end) and index -1
            // inserts at 0 (the front).
            list.add(Math.max(0, Math.min(index, list.size())), item);
        }
    }

    public static <T> void addAllAt(List<T> list, Collection<? extends T> items, int index) {
        if (list != null && items != null) {
            // Same clamping as insertItemAt, and a null items collection leaves the list
            // untouched.
            list.addAll(Math.max(0, Math.min(index, list.size())), items);
        }
    }

    public static <T> boolean removeItem(Collection<T> collection, T item) {
        return collection != null && collection.remove(item);
    }

    public static <T> T removeItemAt(List<T> list, int index) {
        // An out-of-range index returns null rather than throwing; otherwise List.remove(int)
        // takes the element out and shifts the rest down.
        return list == null || index < 0 || index >= list.size() ? null : list.remove(index);
    }

    /** 取出并移除 index 处的元素。 */
    public static <T> T extractItemAt(List<T> list, int index) {
        return removeItemAt(list, index);
    }

    public static void clearList(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    /** [start, end) 的副本，下标截到合法范围内。 */
    public static <E, T extends E> List<E> subListOf(List<T> list, int start, int end) {
        List<E> result = new ArrayList<>();
        if (list != null) {
            int from = Math.max(0, start);
            // The lower end is clamped to 0 and the upper end to size. For example, size 4 with
            // start -2 and end 10 copies indices 0 to 3, and start at or past end gives an empty
            // list.
            int to = Math.min(end, list.size());
            for (int i = from; i < to; i++) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    public static <T> T[] toArrayOf(Collection<T> collection, T[] array) {
        // For a null collection, the given array comes back as passed in.
        return collection == null ? array : collection.toArray(array);
    }
}
