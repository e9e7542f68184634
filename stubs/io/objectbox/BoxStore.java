// Stand-in for ObjectBox (io.objectbox): small pure-Java replacement (no native library), called members only.
package io.objectbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The store: for each entity of the model, rows of property values by id, kept in memory and
 * written to a file in the store directory after every change, read back when the store opens.
 */
public class BoxStore {

    /**
     * Real ObjectBox keeps its data in a native database file in this directory, while this stub
     * keeps every row in memory and rewrites the whole map to this one file with Java
     * serialization.
     */
    private static final String DATA_FILE = "data.ser";

    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> infoByClass = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    /** entity name -> (id -> (property id -> value)) */
    private HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> rows = new HashMap<>();
    private long nextCursorHandle = 1;

    BoxStore(BoxStoreBuilder builder) {
        this.directory = builder.directory;
        Map<String, Integer> modelEntities = readModel(builder.model);
        for (EntityInfo<?> info : builder.entityInfoList) {
            Integer id = modelEntities.get(info.getDbName());
            // Only the entity lines of the model are checked here, by name and id, whereas real
            // ObjectBox hands the whole model to its native library.
            if (id == null || id != info.getEntityId()) {
                throw new IllegalArgumentException("Entity " + info.getDbName() + " (ID " + info.getEntityId() + ") is not in the model");
            }
            infoByClass.put(info.getEntityClass(), info);
        }
        load();
    }

    private static Map<String, Integer> readModel(byte[] model) {
        Map<String, Integer> entities = new HashMap<>();
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split("\t");
            if (parts.length > 2 && parts[0].equals("E")) {
                entities.put(parts[1], Integer.parseInt(parts[2]));
            }
        }
        return entities;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) infoByClass.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    // ---- rows (used by Cursor, Box and Query) ----

    synchronized long newCursorHandle() {
        return nextCursorHandle++;
    }

    private TreeMap<Long, HashMap<Integer, Object>> table(EntityInfo<?> info) {
        TreeMap<Long, HashMap<Integer, Object>> table = rows.get(info.getDbName());
        if (table == null) {
            table = new TreeMap<>();
            rows.put(info.getDbName(), table);
        }
        return table;
    }

    /** Stores a row under key, or under the next free id when key is 0; returns the id. */
    synchronized long putRow(EntityInfo<?> info, long key, Map<Integer, Object> values) {
        TreeMap<Long, HashMap<Integer, Object>> table = table(info);
        // A zero key takes one more than the highest id in the table, so after removing the last
        // of ids 1, 2 and 3 the next new object gets 3 again, whereas real ObjectBox does not
        // reuse ids.
        long id = key != 0 ? key : (table.isEmpty() ? 1 : table.lastKey() + 1);
        table.put(id, new HashMap<>(values));
        return id;
    }

    synchronized boolean removeRow(EntityInfo<?> info, long id) {
        return table(info).remove(id) != null;
    }

    /** The entity objects whose rows pass the filter, in id order. */
    synchronized <T> List<T> findRows(EntityInfo<T> info, Predicate<Map<Integer, Object>> filter) {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> row : table(info).entrySet()) {
            if (filter == null || filter.test(row.getValue())) {
                result.add(toEntity(info, row.getKey(), row.getValue()));
            }
        }
        return result;
    }

    /** Removes the rows that pass the filter; returns how many. */
    synchronized long removeRows(EntityInfo<?> info, Predicate<Map<Integer, Object>> filter) {
        long removed = 0;
        for (java.util.Iterator<HashMap<Integer, Object>> it = table(info).values().iterator(); it.hasNext(); ) {
            if (filter.test(it.next())) {
                it.remove();
                removed++;
            }
        }
        if (removed > 0) {
            commit();
        }
        return removed;
    }

    /** Builds an entity object from a row: no-argument constructor, then each property's field. */
    private static <T> T toEntity(EntityInfo<T> info, long id, Map<Integer, Object> row) {
        try {
            Class<T> type = info.getEntityClass();
            // A declared no-argument constructor is required, else IllegalStateException follows,
            // whereas real ObjectBox builds objects through its generated entity code.
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(id) : row.get(property.id);
                Field field = type.getDeclaredField(property.name);
                field.setAccessible(true);
                setField(entity, field, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + info.getDbName(), e);
        }
    }

    private static void setField(Object entity, Field field, Object value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (value == null) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (type == boolean.class || type == Boolean.class) {
            field.set(entity, value instanceof Boolean ? value : ((Number) value).longValue() != 0);
        } else if (type == long.class || type == Long.class) {
            field.set(entity, ((Number) value).longValue());
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, ((Number) value).intValue());
        } else if (type == short.class || type == Short.class) {
            field.set(entity, ((Number) value).shortValue());
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, ((Number) value).byteValue());
        } else if (type == float.class || type == Float.class) {
            field.set(entity, ((Number) value).floatValue());
        } else if (type == double.class || type == Double.class) {
            field.set(entity, ((Number) value).doubleValue());
        } else {
            field.set(entity, value);
        }
    }

    // ---- file ----

    @SuppressWarnings("unchecked")
    private void load() {
        File file = new File(directory, DATA_FILE);
        if (!file.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            rows = (HashMap<String, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new IllegalStateException("cannot read the store file " + file, e);
        }
    }

    /** Writes all rows to the store file (a new file, then renamed over the old one). */
    synchronized void commit() {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IllegalStateException("cannot create " + directory);
        }
        File file = new File(directory, DATA_FILE);
        File temp = new File(directory, DATA_FILE + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(rows);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the store file " + file, e);
        }
        if (!temp.renameTo(file)) {
            throw new IllegalStateException("cannot replace the store file " + file);
        }
    }
}
