// Stand-in for the app's modified anjlab BillingProcessor (host billing not rebuilt): answers unpaid; a purchase completes only through the test hook.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * There is no Play Store here. The product catalog holds only what a test or the run puts in it
 * (putProduct, or the system property billing.products = "id:CUR:amount,..."). A purchase flow stays
 * pending until a test calls completePendingPurchase or cancelPendingPurchase; nothing is ever
 * bought otherwise. Owned purchases are kept for the process until consumed. Handler callbacks are
 * posted to the main looper.
 */
public class BillingProcessor {

    /** Play Billing response codes used in BillingResult. */
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    public interface IBillingHandler {
        void onBillingInitialized();

        void onProductPurchased(Purchase purchase);

        void onBillingError(BillingResult result);

        /** Product ids of purchases that are owned and not consumed yet. */
        void onPurchaseHistoryRestored(List<String> productIds);

        void onSkuDetailsLoaded(List<SkuDetails> details);

        void onPurchaseConsumed(Purchase purchase);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** product id -> listing JSON (without type) */
    private static final Map<String, JSONObject> CATALOG = new LinkedHashMap<>();
    /** product id -> owned, unconsumed purchase */
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static BillingProcessor pendingProcessor;
    private static String pendingProductId;
    private static String pendingPayload;

    private final Context context;
    private final String licenseKey;
    private IBillingHandler handler;
    private boolean initialized;
    private final Map<String, SkuDetails> loadedDetails = new HashMap<>();

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    /** The stand-in itself is the billing service, so it is always there. */
    public static boolean isIabServiceAvailable(Context context) {
        return context != null;
    }

    public void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        post(() -> {
            if (handler != null) {
                handler.onBillingInitialized();
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        initialized = false;
        handler = null;
        synchronized (BillingProcessor.class) {
            if (pendingProcessor == this) {
                pendingProcessor = null;
                pendingProductId = null;
                pendingPayload = null;
            }
        }
    }

    public boolean isOneTimePurchaseSupported() {
        return initialized;
    }

    /** Reports the owned, unconsumed purchases through onPurchaseHistoryRestored. */
    public boolean loadOwnedPurchasesFromGoogle() {
        if (!initialized) {
            return false;
        }
        List<String> ids;
        synchronized (BillingProcessor.class) {
            ids = new ArrayList<>(OWNED.keySet());
        }
        post(() -> {
            if (handler != null) {
                handler.onPurchaseHistoryRestored(ids);
            }
        });
        return true;
    }

    /** Asks again for owned purchases (the store screen does it on resume). */
    public boolean queryPurchases() {
        return loadOwnedPurchasesFromGoogle();
    }

    /**
     * Loads the listings of the asked ids that the catalog holds; ids it does not know are left
     * out, as the store does. The (possibly empty) list goes to onSkuDetailsLoaded.
     */
    public void querySkuDetailsAsync(List<String> productIds, String type) {
        if (!initialized) {
            postError(SERVICE_DISCONNECTED, "billing not initialized");
            return;
        }
        List<SkuDetails> result = new ArrayList<>();
        if (productIds != null) {
            for (String id : productIds) {
                SkuDetails details = listing(id, type);
                if (details != null) {
                    result.add(details);
                    loadedDetails.put(id, details);
                }
            }
        }
        post(() -> {
            if (handler != null) {
                handler.onSkuDetailsLoaded(result);
            }
        });
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        SkuDetails details = loadedDetails.get(productId);
        return details != null ? details : listing(productId, "inapp");
    }

    public boolean isPurchased(String productId) {
        synchronized (BillingProcessor.class) {
            return OWNED.containsKey(productId);
        }
    }

    /**
     * Starts a purchase flow. Nothing is charged: the flow waits for the test hook. An owned product
     * gives ITEM_ALREADY_OWNED, one not in the catalog ITEM_UNAVAILABLE.
     */
    public boolean purchase(Activity activity, String productId, String developerPayload) {
        if (!initialized || activity == null) {
            postError(SERVICE_DISCONNECTED, "billing not initialized");
            return false;
        }
        if (isPurchased(productId)) {
            postError(ITEM_ALREADY_OWNED, "item already owned");
            return false;
        }
        if (listing(productId, "inapp") == null) {
            postError(ITEM_UNAVAILABLE, "item unavailable");
            return false;
        }
        synchronized (BillingProcessor.class) {
            pendingProcessor = this;
            pendingProductId = productId;
            pendingPayload = developerPayload;
        }
        return true;
    }

    /** Consumes an owned purchase; onPurchaseConsumed follows, or ITEM_NOT_OWNED. */
    public boolean consumePurchase(String productId) {
        if (!initialized) {
            postError(SERVICE_DISCONNECTED, "billing not initialized");
            return false;
        }
        Purchase purchase;
        synchronized (BillingProcessor.class) {
            purchase = OWNED.remove(productId);
        }
        if (purchase == null) {
            postError(ITEM_NOT_OWNED, "item not owned");
            return false;
        }
        post(() -> {
            if (handler != null) {
                handler.onPurchaseConsumed(purchase);
            }
        });
        return true;
    }

    // ---- hooks for tests and runs (the only way anything gets bought) ----

    /** Puts a product in the store catalog. */
    public static synchronized void putProduct(String productId, String currencyCode, long priceAmountMicros) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("title", productId);
            json.put("description", productId);
            json.put("price_amount_micros", priceAmountMicros);
            json.put("price_currency_code", currencyCode);
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(Currency.getInstance(currencyCode));
            json.put("price", format.format(priceAmountMicros / 1000000.0));
        } catch (JSONException | IllegalArgumentException e) {
            throw new IllegalArgumentException("bad product " + productId, e);
        }
        CATALOG.put(productId, json);
    }

    /** Product id of the purchase flow waiting for the test, or null. */
    public static synchronized String getPendingPurchase() {
        return pendingProductId;
    }

    /**
     * Completes the waiting purchase flow: the product becomes owned and the processor that started
     * the flow gets onProductPurchased. Returns the purchase, or null when no flow waits.
     */
    public static Purchase completePendingPurchase() {
        BillingProcessor processor;
        Purchase purchase;
        synchronized (BillingProcessor.class) {
            if (pendingProcessor == null) {
                return null;
            }
            processor = pendingProcessor;
            JSONObject json = new JSONObject();
            try {
                java.util.Random random = new java.util.Random();
                json.put("orderId", String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d", random.nextInt(10000),
                        random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)));
                json.put("packageName", processor.context.getPackageName());
                json.put("productId", pendingProductId);
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", 0);
                json.put("developerPayload", pendingPayload == null ? "" : pendingPayload);
                json.put("purchaseToken", UUID.randomUUID().toString());
                json.put("autoRenewing", false);
                purchase = new Purchase(json.toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            OWNED.put(pendingProductId, purchase);
            pendingProcessor = null;
            pendingProductId = null;
            pendingPayload = null;
        }
        processor.post(() -> {
            if (processor.handler != null) {
                processor.handler.onProductPurchased(purchase);
            }
        });
        return purchase;
    }

    /** Ends the waiting purchase flow as cancelled by the user (USER_CANCELED). */
    public static boolean cancelPendingPurchase() {
        BillingProcessor processor;
        synchronized (BillingProcessor.class) {
            processor = pendingProcessor;
            pendingProcessor = null;
            pendingProductId = null;
            pendingPayload = null;
        }
        if (processor == null) {
            return false;
        }
        processor.postError(USER_CANCELED, "user canceled");
        return true;
    }

    /** Clears catalog, owned purchases and any waiting flow. */
    public static synchronized void reset() {
        CATALOG.clear();
        OWNED.clear();
        pendingProcessor = null;
        pendingProductId = null;
        pendingPayload = null;
    }

    // ---- helpers ----

    private static synchronized SkuDetails listing(String productId, String type) {
        loadCatalogProperty();
        JSONObject json = CATALOG.get(productId);
        if (json == null) {
            return null;
        }
        try {
            JSONObject copy = new JSONObject(json.toString());
            copy.put("type", type == null ? "inapp" : type);
            return new SkuDetails(copy.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    private static String loadedProperty;

    /** billing.products = "id:CUR:amount,id2:CUR:amount" adds products for a run. */
    private static void loadCatalogProperty() {
        String value = System.getProperty("billing.products");
        if (value == null || value.equals(loadedProperty)) {
            return;
        }
        loadedProperty = value;
        for (String entry : value.split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 3) {
                putProduct(parts[0], parts[1], Math.round(Double.parseDouble(parts[2]) * 1000000));
            }
        }
    }

    private void postError(int code, String message) {
        BillingResult result = BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        post(() -> {
            if (handler != null) {
                handler.onBillingError(result);
            }
        });
    }

    private void post(Runnable r) {
        MAIN.post(r);
    }
}
