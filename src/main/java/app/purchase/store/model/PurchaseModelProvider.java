package app.purchase.store.model;

import u31f1.u411e.u31f1_2;

public class PurchaseModelProvider {

    /**
     * Pairs the serialized model with PurchaseEntityInfo; StoreHolder.init builds the store from
     * the result.
     */
    public static u31f1.u411e.u3897_2 builder() {
        u31f1.u411e.u3897_2 builder = new u31f1.u411e.u3897_2(getModel());
        builder.ᾧ(PurchaseEntityInfo.INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        u31f1_2 modelBuilder = new u31f1_2();
        modelBuilder.ㇱ(2, 8102366351140499849L);
        modelBuilder.ჶ(2, 6617266534736352357L);
        modelBuilder.㬢(0, 0L);

        u31f1_2.u1fa7_2 entityBuilder = modelBuilder.ᚃ("GPPurchase");
        entityBuilder.㔍(1, 7735098288070516320L);
        // Both numbers repeat those given to currency, the last property, whose id is 11.
        entityBuilder.䄞(11, 1272348989263346286L);
        entityBuilder.ଓ(1);

        // The second argument of ᓻ is 6 for long fields, 9 for String, 1 for boolean and 5 for
        // int, matching the Java types in PurchaseEntityInfo.
        u31f1_2.u3897_2 propertyBuilder = entityBuilder.ᓻ("id", 6);
        propertyBuilder.㔍(1, 1656490801730619530L);
        propertyBuilder.ଓ(5);

        propertyBuilder = entityBuilder.ᓻ("orderId", 9);
        propertyBuilder.㔍(2, 3695991019802922836L);
        propertyBuilder.ଓ(2048);
        // orderId is the only property with a 㯒 call, and its ଓ value differs from all others.
        propertyBuilder.㯒(1, 8590596528937973249L);


        propertyBuilder = entityBuilder.ᓻ("packageName", 9);
        propertyBuilder.㔍(3, 3968948438852997067L);

        propertyBuilder = entityBuilder.ᓻ("productId", 9);
        propertyBuilder.㔍(4, 7978999308636226192L);

        propertyBuilder = entityBuilder.ᓻ("purchaseTime", 6);
        propertyBuilder.㔍(5, 4505416473842444151L);
        propertyBuilder.ଓ(4);

        propertyBuilder = entityBuilder.ᓻ("purchaseToken", 9);
        propertyBuilder.㔍(6, 8832068818531463475L);

        propertyBuilder = entityBuilder.ᓻ("autoRenewing", 1);
        propertyBuilder.㔍(7, 1676657319382906216L);
        propertyBuilder.ଓ(4);

        propertyBuilder = entityBuilder.ᓻ("state", 5);
        propertyBuilder.㔍(8, 6235542140418426296L);
        propertyBuilder.ଓ(4);

        propertyBuilder = entityBuilder.ᓻ("purchaseState", 5);
        propertyBuilder.㔍(9, 1752280665594540138L);
        propertyBuilder.ଓ(4);

        propertyBuilder = entityBuilder.ᓻ("price", 9);
        propertyBuilder.㔍(10, 5044279133142175079L);

        propertyBuilder = entityBuilder.ᓻ("currency", 9);
        propertyBuilder.㔍(11, 1272348989263346286L);

        entityBuilder.छ();
        return modelBuilder.build();
    }

}
