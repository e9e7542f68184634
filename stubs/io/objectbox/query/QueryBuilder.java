// Stand-in for ObjectBox (io.objectbox): small pure-Java replacement (no native library), called members only.
package io.objectbox.query;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;

/** Collects conditions (all must hold) for a Query over one entity type. */
public class QueryBuilder<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final List<Object[]> equalConditions = new ArrayList<>();

    public QueryBuilder(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** The property's stored string equals value exactly. */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        if (property.type != String.class) {
            throw new IllegalArgumentException(property + " is not a String property");
        }
        equalConditions.add(new Object[]{property.id, value});
        return this;
    }

    public Query<T> build() {
        return new Query<>(store, entityInfo, new ArrayList<>(equalConditions));
    }
}
