/*
 * Holds the single process-wide ObjectBox store for purchases. init must run first: it builds the
 * store from PurchaseModelProvider's model, and getStore and getBox throw until it has done so.
 */
package app.purchase.store;

import android.content.Context;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import java.io.File;

import app.purchase.store.model.PurchaseModelProvider;
import app.util.FileUtils;
import app.util.PrefsUtils;

public class StoreHolder {

    public static BoxStore store;

    public static void init(Context context) {
        // Wipe the old database directory once
        boolean flag = PrefsUtils.getBoolean(context, "is_delete", false);
        // The flag is kept in preferences, so the objectbox directory is deleted only on the first
        // init, before the store is built.
        if (!flag) {
            File file = new File(context.getFilesDir().getAbsolutePath() + "/objectbox");
            FileUtils.delete(file);
            PrefsUtils.putBoolean(context, "is_delete", true);
        }

        BoxStoreBuilder builder = PurchaseModelProvider.builder();
        builder.androidContext(context);
        // The static field is written here and read by getStore.
        store = builder.build();
    }

    public static BoxStore getStore() {
        BoxStore boxStore = store;
        if (boxStore == null) {
            // Use before init fails fast with this message instead of returning a null store.
            throw new IllegalArgumentException("You must call init() method in application onCreate");
        }
        return store;
    }

    public static <T> Box<T> getBox(Class<T> clazz) {
        return getStore().boxFor(clazz);
    }

}
