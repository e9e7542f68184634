// Stand-in for ObjectBox (io.objectbox): small pure-Java replacement (no native library), called members only.
package io.objectbox.query;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.InternalAccess;

import java.util.List;

/** A query over one entity type: finds or removes the objects that meet all its conditions. */
public class Query<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final List<Object[]> equalConditions;

    Query(BoxStore store, EntityInfo<T> entityInfo, List<Object[]> equalConditions) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.equalConditions = equalConditions;
    }

    private boolean matches(java.util.Map<Integer, Object> row) {
        for (Object[] condition : equalConditions) {
            Object value = row.get((Integer) condition[0]);
            if (value == null || !value.equals(condition[1])) {
                return false;
            }
        }
        return true;
    }

    public List<T> find() {
        return InternalAccess.find(store, entityInfo, this::matches);
    }

    /** The first matching object in id order, or null. */
    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes every matching object; returns how many were removed. */
    public long remove() {
        return InternalAccess.remove(store, entityInfo, this::matches);
    }
}
