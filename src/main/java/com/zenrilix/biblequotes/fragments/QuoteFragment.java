/*
 * Shows one quote at a time and lets the user step through quotes, mark one as a favorite, copy
 * it, or open it through the host activity. onCreateView inflates the layout, and loadUI then
 * wires the activity-scoped QuoteViewModel, the rating and popup prompts, the banner ad and the
 * click listeners. Quote lists arrive through a LiveData source chosen by the app language. Each
 * list delivered replaces the view model's list and shows its current quote. A quote id passed to
 * newInstance is then fetched on a worker thread and shown once. Button presses move through the
 * list in the view model, and taps on the quote pass the current quote to the host through
 * OnQuoteFragmentListener.
 */
package com.zenrilix.biblequotes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.viewmodel.QuoteViewModel;
import com.zenrilix.biblequotes.smallComponent.SnackbarComponent;
import com.zenrilix.biblequotes.util.BTPopup;
import com.zenrilix.biblequotes.util.Global;
import com.zenrilix.biblequotes.util.LocaleManager;
import com.zenrilix.biblequotes.util.Utils;
import com.zenrilix.support.AppRater;
import com.zenrilix.support.ZenriLix;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;

public class QuoteFragment extends Fragment {

    /**
     * Root view inflated in onCreateView. loadUI, loadAds and the click wiring look up views
     * through it, so they must run after inflation.
     */
    private View mView;
    /**
     * Static, so it is shared by every instance. Set by newInstance and then overwritten with the
     * host activity in onCreateView, so the activity is what the rest of the code uses.
     */
    private static Context mContext;
    private TextView quoteText;
    private TextView quoteTitle;
    /**
     * Quote id requested through newInstance, shared across instances because it is static. Both
     * -1 and 0 mean no request. Any other value is shown once by fillDataFromLocalNotification,
     * which then sets it back to -1.
     */
    private static int localNotificationQuote = -1;
    private PublisherAdView adView;
    /**
     * Helper built in loadUI from the activity and Global.debug_onoff, used here for the
     * installed-package check and for the clipboard message.
     */
    public ZenriLix de;
    private RelativeLayout relativeLayout;
    private OnQuoteFragmentListener mListener;
    private ClipboardManager clipboard;

    private QuoteViewModel quoteViewModel;

    public QuoteFragment() {
    }

    /**
     * Stores both values in static fields, so they belong to the class and the latest call
     * replaces earlier ones. The id is consumed when setQuote receives a quote list.
     */
    public static Fragment newInstance(Context mContext, int fromLocalNotification) {
        QuoteFragment quoteFragment = new QuoteFragment();
        QuoteFragment.mContext = mContext;
        QuoteFragment.localNotificationQuote = fromLocalNotification;
        return quoteFragment;
    }

    // Container Activity must implement this interface
    public interface OnQuoteFragmentListener {
        void lookUp(Quote currentQuote);
        void openChapterByVerse(Quote currentQuote);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnQuoteFragmentListener. Otherwise the cast fails, the stack
            // trace is printed and mListener stays null, so the look-up and verse taps depend on a
            // host that implements it.
            mListener = (OnQuoteFragmentListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces whatever context newInstance stored with the host activity before loadUI uses
        // it.
        mContext = getActivity();
        mView = inflater.inflate(R.layout.quote, container, false);

        loadUI();

        return mView;
    }

    private void loadUI() {

        // Scoped to the activity, so the quote list and position outlive this fragment's view and
        // are shared with any fragment of the same activity that asks for QuoteViewModel.
        quoteViewModel = ViewModelProviders.of(getActivity()).get(QuoteViewModel.class);
        // Registered before the text views are looked up. LiveData delivers only once the view
        // lifecycle has started, which is after onCreateView returns, so setQuote finds quoteText
        // and quoteTitle assigned.
        observeData();

        de = new ZenriLix(mContext, Global.debug_onoff);
        clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);


        //Rate the app if conditions are met
        AppRater.app_launched(mContext, Global.APP_PNAME, Global.APP_NAME);

        // The popup is shown only when the named package is not installed on the device.
        if (!de.appInstalledOrNot("com.zenrilix.bibletrivia")) {
            BTPopup.app_launched(mContext);
        }

        // Load ads into Banner Ads
        loadAds();

        quoteText = mView.findViewById(R.id.quote_text);
        quoteTitle = mView.findViewById(R.id.quote_title);
        quoteTitle.setVisibility(View.VISIBLE);

        Utils.changeFontSize(getContext(), quoteText, quoteTitle);

        setOnClickListeners();
    }


    public void setOnClickListeners() {

        // Set the Buttons onClickListeners
        ImageButton imgBtnNext = mView.findViewById(R.id.image_button_next);
        ImageButton imgBtnBack = mView.findViewById(R.id.image_button_back);
        Button imgBtnLookUp = mView.findViewById(R.id.image_button_look_up);
        Button imgBtnAddFavorite = mView.findViewById(R.id.image_button_add_favorite);
        TextView quoteTextView = mView.findViewById(R.id.quote_text);
        TextView quoteTitleTextView = mView.findViewById(R.id.quote_title);

        imgBtnBack.setOnClickListener(view -> back());
        imgBtnNext.setOnClickListener(view -> next());
        imgBtnLookUp.setOnClickListener(view -> lookUp());
        imgBtnAddFavorite.setOnClickListener(view -> addFavorite());
        quoteTextView.setOnClickListener(view -> openChapterByVerse());
        quoteTitleTextView.setOnClickListener(view -> openChapterByVerse());
        // Long-pressing the title copies the displayed quote; returning false leaves the event
        // unconsumed.
        quoteTitle.setOnLongClickListener(view -> {
            addQuoteClipBoard();
            return false;
        });
    }

    private void observeData() {
        String englishLang = getResources().getString(R.string.language_english);
        // Check App language selected by user.
        if (LocaleManager.getLanguage(getActivity()).equalsIgnoreCase(englishLang)) {
            quoteViewModel.getRandomQuotesEnglish().observe(getViewLifecycleOwner(), quoteList -> setQuote(quoteList));
        } else {
            quoteViewModel.getRandomQuotesSpanish().observe(getViewLifecycleOwner(), quoteList -> setQuote(quoteList));

        }
    }

    /**
     * Each delivered list replaces the view model's list and shows its current quote, and an empty
     * list leaves the screen unchanged. A pending notification id then overrides this with its own
     * quote. For example, newInstance(ctx, 42) shows the current quote first and then quote 42
     * once it is loaded.
     */
    private void setQuote(List<Quote> quoteList) {
        quoteViewModel.quoteList = quoteList;
        if (!quoteViewModel.isEmpty()) {
            fillData(quoteViewModel.getCurrentQuote());
        }
        if (localNotificationQuote != -1 && localNotificationQuote != 0) {
            fillDataFromLocalNotificationThread();
        }
    }

    private void fillData(Quote quote) {
        setQuoteUI(quote);
    }

    private void fillDataFromLocalNotificationThread() {
        // Runs the id lookup off the main thread. The result comes back through mView.post because
        // views may only be changed on the UI thread.
        new Thread(() -> fillDataFromLocalNotification()).start();
    }

    private void fillDataFromLocalNotification() {
        Quote quote = quoteViewModel.getQuoteById(localNotificationQuote);
        // Reset so that later deliveries of the list do not show the notification quote again.
        localNotificationQuote = -1;
        // Posted through this fragment's view, which needs no attached activity, so a fragment
        // detached while the lookup ran is left alone.
        mView.post(() -> {
            setQuoteUI(quote);
        });
    }

    /**
     * Needs a non-null quote, since its getters are called directly. The author goes into the
     * title view and mTitle into the text view. Both are also kept in Global, which
     * addQuoteClipBoard reads.
     */
    private void setQuoteUI(Quote quote) {
        quoteTitle.setText(quote.getAuthor());
        quoteText.setText(quote.getmTitle());
        Global.FBQuote = quote.getmTitle();
        Global.FBAuthor = quote.getAuthor();
        quoteTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void next() {
        // A fresh ad request is made on every step forward or back, unless the remove-ads product
        // is owned.
        loadAds();
        fillData(quoteViewModel.getNextQuote());
    }

    private void back() {
        loadAds();
        fillData(quoteViewModel.getPreviousQuote());
    }

    private void lookUp() {
        mListener.lookUp(quoteViewModel.getCurrentQuote());
    }

    private void openChapterByVerse() {
        mListener.openChapterByVerse(quoteViewModel.getCurrentQuote());
    }

    /**
     * Keeps the main layout for the snackbar and shows it after the given delay, using a Handler
     * bound to the calling thread's looper.
     */
    private void showSnackbarComponent(int milliseconds, Quote quote, int idAction) {
        relativeLayout = getView().findViewById(R.id.quote_layout_main);
        new Handler().postDelayed(() -> showSnackbarComponentTool(quote, idAction), milliseconds);
    }

    private void showSnackbarComponentTool(Quote quote, int idAction) {
        // Nothing is shown once the fragment has left its activity during the delay.
        if (getActivity() == null)
            return;
        SnackbarComponent snackbar = SnackbarComponent.getInstance(getActivity(), quote, idAction);
        snackbar.addSnackbar(relativeLayout, getActivity());
    }

    private void addFavorite() {
        // Marks the current quote as a favorite and saves it through the view model. When there is
        // no current quote, nothing happens.
        if (quoteViewModel.getCurrentQuote() != null) {
            quoteViewModel.getCurrentQuote().setFavorite(Quote.FAVORITE);
            quoteViewModel.updateQuote(quoteViewModel.getCurrentQuote());
        }
    }

    private boolean addQuoteClipBoard() {
        // Built from the last quote set by setQuoteUI: text Abc and author Xyz give "Abc"   -Xyz,
        // with three spaces before the dash.
        final String quote = "\"" + Global.FBQuote + "\"   -" + Global.FBAuthor;
        clipboard.setText(quote);
        de.printff("Quote Added To Clipboard");
        return false;
    }

    public void loadAds() {
        // Skipped entirely when the remove-ads product is owned. Otherwise the banner gets a new
        // request carrying the six keywords from Global.
        if (!Utils.hasRemoveAdsProduct(getContext())) {
            adView = mView.findViewById(R.id.adView);
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .addKeyword(Global.KEYWORD1)
                    .addKeyword(Global.KEYWORD2)
                    .addKeyword(Global.KEYWORD3)
                    .addKeyword(Global.KEYWORD4)
                    .addKeyword(Global.KEYWORD5)
                    .addKeyword(Global.KEYWORD6)
                    .build();
            adView.loadAd(adRequest);
        }
    }
}
