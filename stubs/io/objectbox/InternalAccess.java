// Stand-in for ObjectBox (io.objectbox): small pure-Java replacement (no native library), called members only.
package io.objectbox;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Lets the query package read and remove a store's rows. */
public class InternalAccess {

    public static <T> List<T> find(BoxStore store, EntityInfo<T> info, Predicate<Map<Integer, Object>> filter) {
        return store.findRows(info, filter);
    }

    public static long remove(BoxStore store, EntityInfo<?> info, Predicate<Map<Integer, Object>> filter) {
        return store.removeRows(info, filter);
    }
}
