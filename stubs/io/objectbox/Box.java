// Stand-in for ObjectBox (io.objectbox): small pure-Java replacement (no native library), called members only.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

/** Puts, removes and queries the objects of one entity type. */
public class Box<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Inserts the object (id 0: a new id is set on it) or replaces the row with its id; returns the id. */
    public long put(T entity) {
        synchronized (store) {
            Transaction tx = new Transaction(store);
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(tx, store.newCursorHandle(), store);
            long id = cursor.put(entity);
            store.commit();
            return id;
        }
    }

    public boolean remove(T entity) {
        synchronized (store) {
            boolean removed = store.removeRow(entityInfo, entityInfo.getIdGetter().getId(entity));
            if (removed) {
                store.commit();
            }
            return removed;
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(store, entityInfo);
    }
}
