/*
 * Shows four donation options in a two-column grid and sells them as in-app billing products
 * through IabHelper. Each resume builds a new helper and starts its setup; a successful setup
 * queries the inventory, and a successful query sets iabSetupResult and consumes any donation SKU
 * already owned so it can be bought again. Tapping an item reaches donate(), which starts the
 * purchase flow only once that flag is set. A successful purchase runs the same setup again, so
 * the new purchase is consumed by the next inventory query.
 */
package com.zenrilix.biblequotes.fragments;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.adapters.DonateAdapter;
import com.zenrilix.biblequotes.model.DonateModel;
import com.zenrilix.biblequotes.purchaseutil.IabHelper;
import com.zenrilix.biblequotes.purchaseutil.IabResult;
import com.zenrilix.biblequotes.purchaseutil.Inventory;
import com.zenrilix.biblequotes.purchaseutil.Purchase;
import com.zenrilix.biblequotes.util.Utils;
import com.salemwebnetwork.analytics.FacebookAnalytics;

import java.util.ArrayList;

public class DonateFragment extends Fragment implements DonateAdapter.OnDonateListener{

    private View mView;
    private RecyclerView recyclerView;
    private DonateAdapter donateAdapter;
    private FacebookAnalytics mFBAnalytics;
    private IabHelper mHelper;
    /**
     * Set to true only after a successful inventory query and cleared when setup fails;
     * executePurchaseFlow does nothing while it is false.
     */
    private boolean iabSetupResult = false;


    public static Fragment newInstance() {
        return new DonateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.donate_list_layout, container, false);
        recyclerView = mView.findViewById(R.id.recycler_view_donate);
        recyclerView.setHasFixedSize(true);

        // Two vertical columns; the gap strategy lets items move between spans to fill gaps left
        // by items of different heights.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(gridLayoutManager);

        mFBAnalytics = FacebookAnalytics.getInstance(getContext());
        mFBAnalytics.logView("DonateFragment");
        
        // Must follow the layout manager setup, because setDonateAdapter attaches the adapter to
        // recyclerView.
        setDonateAdapter();

        // Justification is only available from API 26 (O); older devices keep the default
        // alignment.
        justifyText(mView);

        // Font size is applied to the title and description after inflation through the shared
        // Utils helper.
        TextView donateFinancialTitleTextView = mView.findViewById(R.id.donation_financial_title);
        TextView donateFinancialDescriptionTextView = mView.findViewById(R.id.donation_financial_description);
        Utils.changeFontSize(getContext(), donateFinancialTitleTextView,donateFinancialDescriptionTextView);

        return mView;
    }

    private void justifyText(View view){
        TextView donationFinancialDescriptionTextView = view.findViewById(R.id.donation_financial_description);
        if (donationFinancialDescriptionTextView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                donationFinancialDescriptionTextView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    private void setDonateAdapter() {
        // Each item holds a title, button label, image and SKU; list order is grid order, and
        // these four SKUs are the same ones mGotInventoryListener checks for consumption.
        DonateModel donateItem1 = new DonateModel(getResources().getString(R.string.donate), getResources().getString(R.string.btnlbl_donate_1), R.mipmap.donation_resource4, getResources().getString(R.string.sku1));
        DonateModel donateItem2 = new DonateModel(getResources().getString(R.string.donate), getResources().getString(R.string.btnlbl_donate_5), R.mipmap.donation_resource1, getResources().getString(R.string.sku5));
        DonateModel donateItem3 = new DonateModel(getResources().getString(R.string.donate), getResources().getString(R.string.btnlbl_donate_10), R.mipmap.donation_resource3, getResources().getString(R.string.sku10));
        DonateModel donateItem4 = new DonateModel(getResources().getString(R.string.donate), getResources().getString(R.string.btnlbl_donate_20), R.mipmap.donation_resource2, getResources().getString(R.string.sku20));
        ArrayList<DonateModel> donateItems = new ArrayList<>();
        donateItems.add(donateItem1);
        donateItems.add(donateItem2);
        donateItems.add(donateItem3);
        donateItems.add(donateItem4);

        donateAdapter = new DonateAdapter();
        // The fragment receives taps through DonateAdapter.OnDonateListener, which calls donate().
        donateAdapter.setListener(this);
        donateAdapter.setDonateItems(donateItems);
        recyclerView.setAdapter(donateAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment always replaces mHelper with a fresh
        // helper and repeats setup and the inventory query.
        InAppBillingConfig();
    }

    private void InAppBillingConfig() {
        String base64PublicKey = getResources().getString(R.string.base64PublicKey);
        mHelper = new IabHelper(getActivity().getApplicationContext(), base64PublicKey);

        // Setup is asynchronous; onIabSetupFinished runs when the billing service answers.
        mHelper.startSetup(result -> onIabSetupFinished(result));
    }

    private void onIabSetupFinished(IabResult result) {
        // If another async operation is running, the query throws, the exception is only logged,
        // and the flag keeps its previous value.
        if (result.isSuccess() && mHelper != null) {
            try {
                // IAB is set up; query the inventory of what's already purchased
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } else {
            // A failed setup clears the flag, so later donate taps are ignored.
            setIabSetupResult(false);
        }
    }

    /**
     * True when the package manager knows the given package name; NameNotFoundException is logged
     * and gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    private void executePurchaseFlow(final String skuId) {
        // Taps made before the inventory query has succeeded are dropped without any message.
        if (!isIabSetupResult()) return;
        // The Handler uses the calling thread's looper; the flow is launched 500 ms later.
        new Handler().postDelayed(() -> {
            try {

                // 10001 is the request code and the developer payload is empty; the outcome
                // arrives in mPurchaseFinishedListener.
                mHelper.launchPurchaseFlow(
                        getActivity(),
                        skuId,
                        10001,
                        mPurchaseFinishedListener,
                        "");

            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }

        }, 500);
    }


    /*
     * Consumes any donation products that are already owned
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // A failed query returns before the flag is set, so purchases stay disabled.
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

            setIabSetupResult(true);


            // Each of the four SKUs is checked on its own, so several owned donations are all
            // consumed in one query.
            if (inv.hasPurchase(getResources().getString(R.string.sku1))) {
                consumeDigitalProduct(inv.getPurchase(getResources().getString(R.string.sku1)));
            }

            if (inv.hasPurchase(getResources().getString(R.string.sku5))) {
                consumeDigitalProduct(inv.getPurchase(getResources().getString(R.string.sku5)));
            }

            if (inv.hasPurchase(getResources().getString(R.string.sku10))) {
                consumeDigitalProduct(inv.getPurchase(getResources().getString(R.string.sku10)));
            }
            if (inv.hasPurchase(getResources().getString(R.string.sku20))) {
                consumeDigitalProduct(inv.getPurchase(getResources().getString(R.string.sku20)));
            }

        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // On failure nothing is retried; only an already-owned item gets a message.
            if (result.isFailure()) {
                /*
                 * Response code 7: the item is already owned
                 */
                if (result.getResponse() == 7) {
                    Toast.makeText(getActivity().getApplicationContext(), "Item Already Owned", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // A successful purchase rebuilds the helper, and the new inventory query consumes the
            // item just bought so the same amount can be donated again.
            InAppBillingConfig();
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        }
    };


    /**
     * If another async operation is in progress the exception is logged and the purchase stays
     * owned until a later inventory query consumes it.
     */
    private void consumeDigitalProduct(Purchase purchase) {
        try {
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void donate(DonateModel donateModel) {
        // The SKU comes from the tapped item, as set in setDonateAdapter.
        executePurchaseFlow(donateModel.getSkuId());
    }

    public boolean isIabSetupResult() {
        return iabSetupResult;
    }

    public void setIabSetupResult(boolean iabSetupResult) {
        this.iabSetupResult = iabSetupResult;
    }
}
