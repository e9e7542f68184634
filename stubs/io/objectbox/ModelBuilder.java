// Stand-in for ObjectBox (io.objectbox): small pure-Java replacement (no native library), called members only.
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes the stored entities (names, ids and uids, property types and flags) and writes the
 * description as bytes for BoxStoreBuilder; one line per entity and per property.
 */
public class ModelBuilder {

    private final List<EntityBuilder> entities = new ArrayList<>();
    private String lastEntity = "0:0";
    private String lastIndex = "0:0";
    private String lastRelation = "0:0";

    public ModelBuilder lastEntityId(int id, long uid) {
        lastEntity = id + ":" + uid;
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        lastIndex = id + ":" + uid;
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        lastRelation = id + ":" + uid;
        return this;
    }

    public EntityBuilder entity(String name) {
        EntityBuilder entity = new EntityBuilder(name);
        entities.add(entity);
        return entity;
    }

    public byte[] build() {
        StringBuilder out = new StringBuilder();
        // Real ObjectBox encodes the model as FlatBuffers, but this stub writes tab-separated
        // text: an M line, then an E line for each entity followed by its P lines, which BoxStore
        // reads back.
        out.append("M\t").append(lastEntity).append('\t').append(lastIndex).append('\t').append(lastRelation).append('\n');
        for (EntityBuilder entity : entities) {
            if (!entity.done) {
                throw new IllegalStateException("entityDone() was not called for " + entity.name);
            }
            out.append("E\t").append(entity.name).append('\t').append(entity.id).append('\t').append(entity.uid)
                    .append('\t').append(entity.lastPropertyId).append('\t').append(entity.flags).append('\n');
            for (PropertyBuilder property : entity.properties) {
                out.append("P\t").append(property.name).append('\t').append(property.type).append('\t').append(property.id)
                        .append('\t').append(property.uid).append('\t').append(property.flags).append('\t').append(property.indexId).append('\n');
            }
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        final String name;
        final List<PropertyBuilder> properties = new ArrayList<>();
        int id;
        long uid;
        String lastPropertyId = "0:0";
        int flags;
        boolean done;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            this.lastPropertyId = id + ":" + uid;
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder property = new PropertyBuilder(name, type);
            properties.add(property);
            return property;
        }

        public ModelBuilder entityDone() {
            done = true;
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        final String name;
        final int type;
        int id;
        long uid;
        int flags;
        String indexId = "0:0";

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            this.indexId = id + ":" + uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
