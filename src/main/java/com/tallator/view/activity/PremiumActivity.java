/*
 * Lists the premium products for sale and runs their purchase through the Play Billing library.
 * initData connects the BillingClient, queries four subscription products, then one in-app
 * product, sorts them all by price and marks the ones already owned. Each step starts inside the
 * callback of the step before, so the list, the sort and the owned indices in arrCheck are ready
 * before the adapter is built. A tap on a row starts the billing flow for that product. The
 * outcome arrives in onPurchasesUpdated, which acknowledges the purchase, stores a "premium" flag
 * and redraws the list.
 */
package com.tallator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.infraware.polarisoffice6.R;
import com.tallator.adapter.PremiumAdapter;
import com.tallator.base.BaseActivity;
import com.tallator.base.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class PremiumActivity extends BaseActivity implements BaseRecycleAdapter.ItemClickListener , PurchasesUpdatedListener {
    private PremiumAdapter adapter;
    @BindView(R.id.rc_view) RecyclerView rcView;
    /**
     * Products in display order. After the price sort, row positions in the adapter, arrCheck and
     * po all index into this list.
     */
    private List<SkuDetails> arrSkuDetail = new ArrayList<>();
    private BillingClient billingClient;
    /**
     * Position of the last row tapped. onItemClick sets it and onPurchasesUpdated reads it.
     */
    private int po = 0;
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    /**
     * Indices into arrSkuDetail of products the user owns. It is rebuilt on each load and grown
     * when a purchase succeeds.
     */
    private List<Integer> arrCheck = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_premium;
    }

    @Override
    protected void initView() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPremium));
        rcView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Passed to acknowledgePurchase in handlePurchase. Its callback does nothing with the
        // result.
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

            }
        };
        // setListener(this) sends every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        // The connection is asynchronous. No product is queried until setup reports OK, and on any
        // other code the list stays empty.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    List <String> arrSubName = new ArrayList<>();
                    arrSubName.add("1_month");
                    arrSubName.add("3_month");
                    arrSubName.add("6_month");
                    arrSubName.add("1_year");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(arrSubName).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                        // Replaces the list with the returned subscription
                                        // details. The in-app product is appended to this same
                                        // list next.
                                        arrSkuDetail = skuDetailsList;

                                        List<String> skuList = new ArrayList<>();
                                        skuList.add("forever");
                                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                                        billingClient.querySkuDetailsAsync(params.build(),
                                                new SkuDetailsResponseListener() {
                                                    @Override
                                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                                     List<SkuDetails> skuDetailsList) {
                                                        // The in-app product is added before sortPremium, so
                                                        // it is ordered together with the subscriptions.
                                                        arrSkuDetail.addAll(skuDetailsList);
                                                        sortPremium();
                                                        // The owned indices are collected only after
                                                        // sorting, because they must match the final row
                                                        // order.
                                                        arrCheck = new ArrayList<>();
                                                        // Each owned subscription whose product ID matches a
                                                        // row adds that row's index. For example, a match on
                                                        // the row at index 2 adds 2. The in-app query below
                                                        // adds to the same list.
                                                        Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                                                        if (queryPurchase != null) {
                                                            List<Purchase> purchaseList = queryPurchase.getPurchasesList();
                                                            if (purchaseList != null) {
                                                                for (Purchase purchase : purchaseList){
                                                                    for (int i = 0; i < arrSkuDetail.size(); i++){
                                                                        if (purchase.getSku().equals(arrSkuDetail.get(i).getSku())){
                                                                            arrCheck.add(i);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        Purchase.PurchasesResult queryPurchase1 = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                                                        if (queryPurchase1 != null) {
                                                            List<Purchase> purchaseList = queryPurchase1.getPurchasesList();
                                                            if (purchaseList != null) {
                                                                for (Purchase purchase : purchaseList){
                                                                    for (int i = 0; i < arrSkuDetail.size(); i++){
                                                                        if (purchase.getSku().equals(arrSkuDetail.get(i).getSku())){
                                                                            arrCheck.add(i);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // The adapter gets the products, this activity as
                                                        // its click listener, and the owned indices to mark.
                                                        adapter = new PremiumAdapter(arrSkuDetail, PremiumActivity.this, PremiumActivity.this, arrCheck);
                                                        rcView.setAdapter(adapter);
                                                    }
                                                });
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    @OnClick(R.id.imgCancel)
    void onCancel(){
        onBackPressed();
    }

    public static void startPremiumActivity(Context context){
        context.startActivity(new Intent(context, PremiumActivity.class));
    }

    @Override
    public void onItemClick(int position) {
        // Stored so that onPurchasesUpdated can mark this row when the purchase completes.
        po = position;
        // The position indexes the sorted arrSkuDetail, which has the same order as the rows.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(arrSkuDetail.get(position)).build();
        billingClient.launchBillingFlow(this, flowParams);

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only an OK result with a non-null list changes any state. Other codes, such as a
        // cancelled flow, go to the else branch and leave the list as it is.
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && purchases != null) {
            boolean purchased = false;
            // Every purchase is passed to handlePurchase. The flag turns true if any one of them
            // is PURCHASED.
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased = true;
                }
                handlePurchase(purchase);
            }
            if (purchased) {
                // The preferences file is named after the app_name string. commit writes the flag
                // synchronously before the list is redrawn.
                SharedPreferences prefs = getSharedPreferences(getString(com.wang.avi.R.string.app_name), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("premium", true);
                editor.commit();
                // Marks the row stored by onItemClick as owned.
                arrCheck.add(po);
            }
            // A new adapter is built so the redrawn list reflects arrCheck.
            adapter = new PremiumAdapter(arrSkuDetail, PremiumActivity.this, PremiumActivity.this, arrCheck);
            rcView.setAdapter(adapter);
        }else {
           billingResult.getResponseCode();
        }
    }

    void handlePurchase(Purchase purchase) {
        // Only completed purchases that are not yet acknowledged get acknowledged. Pending ones
        // are skipped here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    void handlePurchase1(Purchase purchase) {
        // Consumes the purchase by its token through consumeAsync. The callback only logs.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                billingResult.getResponseCode();
                Log.e("bvh", "onConsumeResponse");
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    // Orders the products by ascending price
    public void sortPremium(){
        // Exchange sort on getPriceAmountMicros. For prices [3, 1, 2], i=0 swaps with j=1 to give
        // [1, 3, 2]. Then i=1 swaps with j=2 to give [1, 2, 3]. Equal prices are never swapped.
        for (int i = 0; i < arrSkuDetail.size() - 1; i++) {
            for (int j = i + 1; j < arrSkuDetail.size(); j++) {
                if (arrSkuDetail.get(i).getPriceAmountMicros() > arrSkuDetail.get(j).getPriceAmountMicros()) {
                    SkuDetails temp1 = arrSkuDetail.get(i);
                    arrSkuDetail.set(i, arrSkuDetail.get(j));
                    arrSkuDetail.set(j, temp1);
                }
            }
        }
    }
}
