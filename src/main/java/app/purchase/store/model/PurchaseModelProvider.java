/*
 * Produces the serialized ObjectBox model for the single GPPurchase entity and a BoxStoreBuilder
 * seeded with it. builder passes getModel's bytes to the BoxStoreBuilder and registers
 * PurchaseEntityInfo.INSTANCE, whose entity and property ids must line up with those written here.
 */
package app.purchase.store.model;

import io.objectbox.ModelBuilder;

public class PurchaseModelProvider {

    public static io.objectbox.BoxStoreBuilder builder() {
        io.objectbox.BoxStoreBuilder builder = new io.objectbox.BoxStoreBuilder(getModel());
        builder.entity(PurchaseEntityInfo.INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each id call pairs a small model id with a long uid.
        modelBuilder.lastEntityId(2, 8102366351140499849L);
        modelBuilder.lastIndexId(2, 6617266534736352357L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GPPurchase");
        // Entity id 1 is the value that PurchaseEntityInfo.getEntityId returns.
        entityBuilder.id(1, 7735098288070516320L);
        // Repeats the id and uid of currency, which is the highest property id set below.
        entityBuilder.lastPropertyId(11, 1272348989263346286L);
        entityBuilder.flags(1);

        // The second argument of property is 6 for long fields, 9 for String, 1 for boolean and 5 for
        // int, matching the Java types in PurchaseEntityInfo.
        ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
        // Model id 1 is the third argument of PurchaseEntityInfo.id.
        propertyBuilder.id(1, 1656490801730619530L);
        propertyBuilder.flags(5);

        propertyBuilder = entityBuilder.property("orderId", 9);
        propertyBuilder.id(2, 3695991019802922836L);
        propertyBuilder.flags(2048);
        // orderId is the only property with an indexId call, and its flags value differs from all others.
        propertyBuilder.indexId(1, 8590596528937973249L);


        // packageName, productId, purchaseToken, price and currency set no flags.
        propertyBuilder = entityBuilder.property("packageName", 9);
        propertyBuilder.id(3, 3968948438852997067L);

        propertyBuilder = entityBuilder.property("productId", 9);
        propertyBuilder.id(4, 7978999308636226192L);

        propertyBuilder = entityBuilder.property("purchaseTime", 6);
        propertyBuilder.id(5, 4505416473842444151L);
        // purchaseTime, autoRenewing, state and purchaseState, the primitive fields other than id,
        // all use flags 4.
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("purchaseToken", 9);
        propertyBuilder.id(6, 8832068818531463475L);

        propertyBuilder = entityBuilder.property("autoRenewing", 1);
        propertyBuilder.id(7, 1676657319382906216L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("state", 5);
        propertyBuilder.id(8, 6235542140418426296L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("purchaseState", 5);
        propertyBuilder.id(9, 1752280665594540138L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("price", 9);
        propertyBuilder.id(10, 5044279133142175079L);

        propertyBuilder = entityBuilder.property("currency", 9);
        propertyBuilder.id(11, 1272348989263346286L);

        // entityDone closes the entity before build serializes the whole model to bytes.
        entityBuilder.entityDone();
        return modelBuilder.build();
    }

}
