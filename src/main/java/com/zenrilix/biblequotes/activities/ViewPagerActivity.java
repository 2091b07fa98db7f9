/*
 * Runs the app's main tabbed screen: a ViewPager of quote fragments linked to a TabLayout, a
 * navigation drawer, share, copy and Facebook menu actions, and in-app billing for removing ads.
 * onCreate first forwards any incoming "url" extra to WebContentActivity. loadUIAndComponents then
 * sets up, in order, analytics, the QuoteViewModel, the Facebook share dialog, the version check,
 * the tabs, database seeding, a local notification, the drawer and billing. Fragment and drawer
 * callbacks arrive through the implemented listener interfaces and are routed to sharing, Facebook
 * posting, verse look-up or the purchase flow. Billing runs in two asynchronous steps, setup and
 * then an inventory query, and only a successful query enables purchases through iabSetupResult.
 */
package com.zenrilix.biblequotes.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.adapters.TabPagerAdapter;
import com.zenrilix.biblequotes.fragments.EmptySpaceComponentFragment;
import com.zenrilix.biblequotes.fragments.FavoriteListFragment;
import com.zenrilix.biblequotes.fragments.QuoteFragment;
import com.zenrilix.biblequotes.navigation.drawer.NavigationDrawer;
import com.zenrilix.biblequotes.notification.QuoteNotification;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.sqlite.HardCodeQuote;
import com.zenrilix.biblequotes.persistence.viewmodel.QuoteViewModel;
import com.zenrilix.biblequotes.purchaseutil.IabHelper;
import com.zenrilix.biblequotes.purchaseutil.IabResult;
import com.zenrilix.biblequotes.purchaseutil.Inventory;
import com.zenrilix.biblequotes.purchaseutil.Purchase;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.smallComponent.SnackbarComponent;
import com.zenrilix.biblequotes.util.Global;
import com.zenrilix.biblequotes.util.LocaleManager;
import com.zenrilix.biblequotes.util.OnlineVersionCheck;
import com.zenrilix.biblequotes.util.Preferences;
import com.zenrilix.biblequotes.util.Utils;
import com.zenrilix.biblequotes.webcontent.WebContentActivity;
import com.zenrilix.support.ZenriLix;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.tabs.TabLayout;
import com.salemwebnetwork.analytics.FacebookAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.List;

/**
 * Implements the snackbar, quote fragment, favorites list, empty-space fragment and navigation
 * drawer callbacks, so those components hand their actions to this activity.
 */
public class ViewPagerActivity extends AppCompatActivity implements SnackbarComponent.SnackbarFragmentInterface,
        QuoteFragment.OnQuoteFragmentListener, FavoriteListFragment.OnFavoriteListFragmentListener,
        EmptySpaceComponentFragment.OnFragmentEmptySpace, NavigationDrawer.OnNavigationDrawerListener {

    private ViewPager mPager;
    private Context context = this;

    private ZenriLix de;
    private TabPagerAdapter tabPagerAdapter;
    private Context mContext;
    private ClipboardManager clipboard;

    /**
     * Becomes true only after setup and the inventory query have both succeeded.
     * executePurchaseFlowRemoveAds refuses to start while it is false.
     */
    private boolean iabSetupResult = false;
    /**
     * Built during field initialization with this activity and the version URL. It is queried only
     * when a network is available during loadUIAndComponents.
     */
    private OnlineVersionCheck onlineVersionCheck = new OnlineVersionCheck(this, Global.URL_VERSION);

    /**
     * These menu items are captured in onCreateOptionsMenu and stay null until the menu has been
     * inflated. The page-change listener toggles their visibility.
     */
    private MenuItem shareMenu = null;
    private MenuItem copyMenu = null;
    private MenuItem facebookMenu = null;

    protected NavigationDrawer navigationDrawer;
    private QuoteViewModel quoteViewModel;

    /**
     * Stays -1 only when the intent carries no extras at all. If extras exist without the key,
     * Bundle.getInt yields 0 instead.
     */
    private int randomQuote = -1;
    private String url = "";

    /* Facebook Components */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    //In-App Purchase
    private IabHelper mHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleManager before the activity uses it, so resources
        // resolve for the chosen locale.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle incomingState) {
        super.onCreate(incomingState);

        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.main);

        Bundle bundle = getIntent().getExtras();

        // When launched with a "url" extra, as callMe can do, this opens WebContentActivity on
        // top. This activity still completes its own setup below.
        if (bundle != null && bundle.containsKey("url")) {
            String url = bundle.getString("url");
            try {
                Intent intent = new Intent(this, WebContentActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        loadUIAndComponents();
    }

    private void loadUIAndComponents() {

        // mFBAnalytics is declared at the bottom of the class. It is assigned here and records a
        // view of this screen.
        mFBAnalytics = FacebookAnalytics.getInstance(this);
        mFBAnalytics.logView("ViewPagerActivity");

        quoteViewModel = ViewModelProviders.of(this).get(QuoteViewModel.class);

        mContext = this;

        /* Facebook SDK initialization */
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The callback manager must exist before the dialog registers with it. onActivityResult
        // forwards results to it so that onSuccess or onError can fire.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(mContext, "Posted", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


        //set Dodson Eng.
        de = new ZenriLix(this, Global.debug_onoff);

        // set globalContext
        Global.globalContext = this;

        // Gets version
        if (de.isNetworkAvailable()) {
            onlineVersionCheck.getVersion(1);
        }

        Utils.setupToolbarNavigation(this, R.string.app_name);

        //set Dodson Eng.
        de = new ZenriLix(context, Global.debug_onoff);

        //set Configuration
        getValue();
        // getValue must run before configurationTabs, because the adapter is constructed with
        // randomQuote.
        configurationTabs();

        // updateDB observes the quote-count LiveData tied to this activity's lifecycle, so seeding
        // may happen later than this call.
        updateDB();

        //Create a local notification.
        localNotificationConfig();

        /**
         * Navigation Drawer.
         */
        navigationDrawer = new NavigationDrawer();
        // onResume depends on navigationDrawer, which is assigned here during onCreate.
        navigationDrawer.fillDrawer(this);

        /**
         * in-App-Billing
         */
        InAppBillingConfig();
    }

    private void InAppBillingConfig() {
        //  In-App Purchase
        String base64PublicKey = getResources().getString(R.string.base64PublicKey);
        mHelper = new IabHelper(getApplicationContext(), base64PublicKey);

        // startSetup completes asynchronously, and its result arrives in onIabSetupFinished.
        mHelper.startSetup(result -> onIabSetupFinished(result));
    }

    /**
     * On success this asks for the owned products, and the inventory listener then sets the flag
     * to true. On failure the flag is cleared, so purchases stay disabled.
     */
    private void onIabSetupFinished(IabResult result) {
        if (result.isSuccess() && mHelper != null) {
            try {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } else {
            setIabSetupResult(false);
        }

    }

    /**
     * IAB Configuration.
     */

    public boolean isIabSetupResult() {
        return iabSetupResult;
    }

    public void setIabSetupResult(boolean iabSetupResult) {
        this.iabSetupResult = iabSetupResult;
    }

    private void localNotificationConfig() {
        new QuoteNotification(this).createInternalNotificationQuestion();
    }

    private void getValue() {
        try {
            Bundle bundle = this.getIntent().getExtras();
            // getExtras returns null when the intent has no extras. The resulting
            // NullPointerException is caught, so randomQuote keeps -1.
            randomQuote = bundle.getInt(DailyAlarmBroadcastReceiver.RANDOM_QUOTE_KEY);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    private void configurationTabs() {

        de = new ZenriLix(mContext, Global.debug_onoff);
        //Pager Views
        mPager = findViewById(R.id.viewpager);

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this, randomQuote);

        mPager.setAdapter(tabPagerAdapter);

        final TabLayout tabLayout = findViewById(R.id.appbartabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.setupWithViewPager(mPager);

        // The quote page shows the share, copy and Facebook items, and the other pages hide them.
        // For example, swiping from the quote tab to the donate tab calls changeSocialMediaState(false).
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == TabPagerAdapter.QUOTE_PAGE) {
                    changeSocialMediaState(true);
                }
                if (position == TabPagerAdapter.FAV_PAGE) {
                    changeSocialMediaState(false);
                }
                if (position == TabPagerAdapter.DAILY_PAGE) {
                    changeSocialMediaState(false);
                }
                if (position == TabPagerAdapter.DONATE_PAGE) {
                    changeSocialMediaState(false);
                }
            }

            // Relies on the three menu fields that onCreateOptionsMenu fills in.
            private void changeSocialMediaState(boolean state) {
                shareMenu.setVisible(state);
                copyMenu.setVisible(state);
                facebookMenu.setVisible(state);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the drawer's ads entry every time the activity returns to the foreground.
        navigationDrawer.removeAdsItem(this.getApplicationContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras. getValue is
        // not re-run here.
        setIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three items start visible, which matches tab 0, the first page.
        getMenuInflater().inflate(R.menu.main, menu);

        shareMenu = menu.findItem(R.id.menuitem_share);
        shareMenu.setVisible(true);

        copyMenu = menu.findItem(R.id.menuitem_copy);
        copyMenu.setVisible(true);

        facebookMenu = menu.findItem(R.id.menuitem_facebook);
        facebookMenu.setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuitem_facebook:
                // The Facebook and share actions do nothing when offline, yet the item is still
                // reported as handled.
                if (Utils.isNetworkAvailable(ViewPagerActivity.this)) {
                    Quote quote = quoteViewModel.getCurrentQuote();
                    postToFacebook(quote);
                }
                return true;
            case R.id.menuitem_share:
                if (Utils.isNetworkAvailable(ViewPagerActivity.this)) {
                    Quote quote = quoteViewModel.getCurrentQuote();
                    share(quote);

                }
                return true;
            case R.id.menuitem_copy:
                // Builds the copied text from Global.FBQuote and Global.FBAuthor, not from the
                // view model, and it works offline. Quote X with author Y gives ''X'', a blank
                // line, then "    -Y".
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("''" + Global.FBQuote + "''\n\n    -" + Global.FBAuthor);

                return true;
            case android.R.id.home:
                navigationDrawer.openDrawer();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns without doing anything for a null quote. Otherwise it opens a plain-text chooser
     * whose body is the title, the author and the description resource, separated by blank lines.
     */
    public void share(Quote quoteClass) {

        if (quoteClass == null)
            return;

        Intent i = new Intent(Intent.ACTION_SEND);

        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Great " + Global.AppName + " Quote");

        i.putExtra(Intent.EXTRA_TEXT, quoteClass.getmTitle() + "\n\n "
                + quoteClass.getAuthor() + "\n\n " + getString(R.string.description_info));

        startActivity(Intent.createChooser(i, "Share..."));

    }

    /* Post to Facebook */
    private void postToFacebook(Quote quote) {
        // Checks whether the share dialog can show photo content. If it cannot, the fb_app_missing
        // message is shown as a toast instead.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Utils.facebookShare(this, shareDialog, quote);
        } else {
            Toast.makeText(this, getString(R.string.fb_app_missing), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the Facebook callback manager first, then the billing helper gets a chance
        // to handle them; what it leaves goes to the superclass once.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (handleActivityResult(requestCode, resultCode, data)) {
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static launcher that stores randomQuote under the tracker extra key. It adds "url" only when
     * non-null, so onCreate's containsKey check is false otherwise.
     */
    public static void callMe(Activity context, int randomQuote, String url) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putExtra(DailyAlarmBroadcastReceiver.RANDOM_QUOTE_KEY, randomQuote);
        if (url != null) {
            intent.putExtra("url", url);
        }
        context.startActivity(intent);
    }

    private void updateDB() {
        quoteViewModel.getCount().observe(this, count -> {
            updateDBHardCode(count);
        });
    }

    private boolean seedStarted;

    private void updateDBHardCode(Integer count) {
        // Seeds only when the observed count is known and below 18. A count of 5 stores
        // HardCodeQuote's default list, while a count of 18 or null does nothing. The observer
        // runs again on each count change, but the seed starts only once.
        if (count != null && (count < 18) && !seedStarted) {
            seedStarted = true;
            // Storing runs on a new thread, off the main thread.
            new Thread(() -> storeQuotes(HardCodeQuote.getListDefaultQuotes())).start();
        }
    }

    private void storeQuotes(List<Quote> listQuotes) {
        quoteViewModel.storeQuote(listQuotes);
    }

    @Override
    public void snackbarComponentAction(Quote quote, int idAction) {
        // Code 1 shares and code 2 posts to Facebook, both only when online. Code 3 looks up the
        // verse, and any other code is ignored.
        if (idAction == 1) {
            /* Share */
            if (Utils.isNetworkAvailable(ViewPagerActivity.this))
                share(quote);
        }
        if (idAction == 2) {
            if (Utils.isNetworkAvailable(ViewPagerActivity.this))
                postToFacebook(quote);
        }
        if (idAction == 3) {
            lookUpImple(quote);
        }

    }

    @Override
    public void lookUp(Quote quote) {
        lookUpImple(quote);
    }

    @Override
    public void openChapterByVerse(Quote quote) {
        openChapterByVerseImple(quote);
    }

    /**
     * Both look-up helpers silently do nothing when the network is unavailable.
     */
    public void lookUpImple(Quote quote) {
        if (Utils.isNetworkAvailable(this.getApplicationContext())) {
            Utils.lookUp(quote, this);
        }
    }

    public void openChapterByVerseImple(Quote quote) {
        if (Utils.isNetworkAvailable(this.getApplicationContext())) {
            Utils.openChapterByVerse(quote, this);
        }
    }

    @Override
    public void actionEmptySpace(int caller) {
    }

    /*
    In-App Billing
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) return;

            if (result.isFailure()) {
                return;
            }

            // Only a successful inventory query enables purchases. An owned remove-ads SKU is
            // saved to Preferences, using the SKU string as the key.
            setIabSetupResult(true);

            //set to "remove_ads"
            if (inventory.hasPurchase(getResources().getString(R.string.sku_remove_ads))) {
                Preferences.saveBoolean(getApplicationContext(), getResources().getString(R.string.sku_remove_ads), true);
            }
        }
    };

    private void executePurchaseFlowRemoveAds(String SKU) {
        if (!isIabSetupResult())
            return;
        // The purchase flow starts after a 500 ms delay on this thread's Handler, with request
        // code 10001. Its result returns through onActivityResult and handleActivityResult.
        new Handler().postDelayed(() -> {
            try {
                mHelper.launchPurchaseFlow(this, SKU, 10001, mPurchaseFinishedListener, "");

            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }, 500);
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        // On success this records the remove-ads flag and refreshes the drawer entry. A failed
        // purchase changes nothing.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            }

            // The key is always the remove-ads SKU, regardless of which purchase arrived.
            Preferences.saveBoolean(getApplicationContext(), getResources().getString(R.string.sku_remove_ads), true);

            navigationDrawer.removeAdsItem(getApplicationContext());
        }
    };

    @Override
    public void configuration() {
        // Opens preferences and finishes this activity, so it is no longer on the back stack.
        startActivity(new Intent().setClass(this, PreferencesActivity.class));
        finish();
    }

    @Override
    public void removeAds() {
        executePurchaseFlowRemoveAds(getResources().getString(R.string.sku_remove_ads));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no helper exists, so onActivityResult falls back to the superclass.
        if (mHelper != null) return mHelper.handleActivityResult(requestCode, resultCode, data);
        else return false;
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            (purchase, result) -> {
                if (mHelper == null) return;

                if (result.isSuccess()) {
                    Preferences.saveBoolean(this, purchase.getSku(), false);
                }

            };

    /**
     * Consumes only the remove-ads purchase. consumeProduct skips a null purchase, which is what
     * getPurchase gives when that SKU is not owned.
     */
    private void consumeAllProduct(Inventory inventory) {
        consumeProduct(inventory.getPurchase(getString(R.string.sku_remove_ads)));
    }

    private void consumeProduct(Purchase purchase) {
        if (purchase != null) {
            try {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    }

    /* Facebook Analytics */
    private FacebookAnalytics mFBAnalytics;
}
