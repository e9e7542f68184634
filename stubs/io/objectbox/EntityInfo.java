// Stand-in for ObjectBox (io.objectbox): small pure-Java replacement (no native library), called members only.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/** What the store knows of one entity type: its name and id in the model, class, properties and cursor. */
public interface EntityInfo<T> {

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
