/* Stand-in for Google Play Billing (a billing service, not rebuilt): it answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Products come from billing_products.properties on the class path (sku=type|title|price|micros).
 * Purchases are kept in this device's preferences. Every purchase flow ends cancelled, unless a
 * test has called approveNextPurchaseForTest.
 */
public class BillingClient {
    private static boolean approveNextPurchase;
    private final SharedPreferences owned;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.owned = context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    /** Only a test's own call makes the next purchase flow complete. */
    public static void approveNextPurchaseForTest() {
        approveNextPurchase = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails details = product(sku);
            if (details != null && details.getType().equals(params.type)) {
                found.add(details);
            }
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : skus("owned")) {
            SkuDetails details = product(sku);
            if (details != null && details.getType().equals(type)) {
                purchases.add(new Purchase(sku, skus("acknowledged").contains(sku)));
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!approveNextPurchase) {
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
            return new BillingResult(BillingResponseCode.OK);
        }
        approveNextPurchase = false;
        String sku = params.skuDetails.getSku();
        Set<String> skus = skus("owned");
        skus.add(sku);
        owned.edit().putStringSet("owned", skus).commit();
        List<Purchase> purchases = Collections.singletonList(new Purchase(sku, false));
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Set<String> skus = skus("acknowledged");
        skus.add(params.purchaseToken.replaceFirst("^token-", ""));
        owned.edit().putStringSet("acknowledged", skus).commit();
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Set<String> skus = skus("owned");
        skus.remove(params.purchaseToken.replaceFirst("^token-", ""));
        owned.edit().putStringSet("owned", skus).commit();
        handler.post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }

    private Set<String> skus(String key) {
        return new HashSet<>(owned.getStringSet(key, Collections.<String>emptySet()));
    }

    private static SkuDetails product(String sku) {
        Properties products = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream("/billing_products.properties")) {
            products.load(in);
        } catch (IOException e) {
            return null;
        }
        String line = products.getProperty(sku);
        if (line == null) {
            return null;
        }
        String[] f = line.split("\\|");
        return new SkuDetails(sku, f[0], f[1], f[2], Long.parseLong(f[3]));
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
