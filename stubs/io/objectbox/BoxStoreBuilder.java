// Stand-in for ObjectBox (io.objectbox): small pure-Java replacement (no native library), called members only.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Collects the model, the entity infos and the directory, then opens the BoxStore. */
public class BoxStoreBuilder {

    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File directory;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
        return this;
    }

    /** Keeps the store in the app's files dir, under objectbox/objectbox. */
    public BoxStoreBuilder androidContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        directory = new File(new File(app.getFilesDir(), "objectbox"), "objectbox");
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            directory = new File("objectbox");
        }
        return new BoxStore(this);
    }
}
