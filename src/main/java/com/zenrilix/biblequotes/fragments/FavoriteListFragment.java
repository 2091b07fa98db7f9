/*
 * Lists the user's favorite quotes from the activity-scoped QuoteViewModel and handles the
 * adapter's lookup, share, Facebook share and remove actions. Every change to the observed
 * favorites list builds a new adapter, and an empty list puts an empty-space fragment into the
 * activity's container. Removing asks for confirmation, then clears the quote's favorite flag
 * through the view model, so the observer, not the adapter, updates the screen. Network-dependent
 * actions show a snackbar after one second when offline, with action id 1 for share, 2 for
 * Facebook share and 3 for lookup. Ads load only when no remove-ads product is owned.
 */
package com.zenrilix.biblequotes.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.adapters.FavoriteAdapter;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.viewmodel.QuoteViewModel;
import com.zenrilix.biblequotes.smallComponent.SnackbarComponent;
import com.zenrilix.biblequotes.util.Global;
import com.zenrilix.biblequotes.util.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.salemwebnetwork.analytics.FacebookAnalytics;

import java.util.List;

public class FavoriteListFragment extends Fragment implements FavoriteAdapter.OnFavoriteAdapterListener {

    private OnFavoriteListFragmentListener mListener;
    private FavoriteAdapter mAdapter;
    private FacebookAnalytics mFBAnalytics;
    private QuoteViewModel quoteViewModel;
    private PublisherAdView adView;
    private EmptySpaceComponentFragment emptySpaceFragment;

    private RelativeLayout relativeLayout;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    public static Fragment newInstance() {
        return new FavoriteListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.favorite_list_fragment, container, false);
        loadUI(rootView);
        return rootView;
    }

    private void loadUI(View rootView) {
        mFBAnalytics = FacebookAnalytics.getInstance(getContext());
        mFBAnalytics.logView("FavoriteListFragment");
        // Scoped to the activity, so fragments in the same activity share one QuoteViewModel and
        // its data.
        quoteViewModel = ViewModelProviders.of(getActivity()).get(QuoteViewModel.class);
        final RecyclerView mRecyclerView = rootView.findViewById(R.id.recycler_view_id);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Observed with this view's lifecycle as owner, so updates stop when the view is gone. Every
        // change builds a new adapter rather than updating the old one.
        quoteViewModel.favoriteList().observe(getViewLifecycleOwner(), new Observer<List<Quote>>() {
            @Override
            public void onChanged(List<Quote> favorites) {
                mAdapter = new FavoriteAdapter(favorites, FavoriteListFragment.this);
                mRecyclerView.setAdapter(mAdapter);

                // A null or empty list puts a new empty-space fragment in place of the last one; a
                // non-empty list hides it.
                if (favorites != null && !favorites.isEmpty()){
                    hideEmptySpace();
                } else {
                    addEmptySpaceFragment(getString(R.string.empty_space), R.mipmap.no_results_page, 0);
                }
            }
        });

        //facebook sharing
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        // The share dialog reports through this callback manager to the callback registered below;
        // a successful post shows a toast and errors are only printed.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(FacebookSdk.getApplicationContext(), "Posted", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
            }
        });

        // Utils decides whether the remove-ads product is owned; when it is, adView stays null and
        // no request is made.
        if(!Utils.hasRemoveAdsProduct(getContext())) {
            loadAds(rootView);
        }

    }

    /**
     * The request carries the six keywords from Global and is loaded into the view with id adView2
     * in the given root view.
     */
    public void loadAds(View rootView) {
        adView = rootView.findViewById(R.id.adView2);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement OnFavoriteListFragmentListener, the exception is
        // printed and mListener stays null.
        try {
            mListener =  (OnFavoriteListFragmentListener) context;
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

    /**
     * Depends on mAdapter, which exists only after the observer has delivered a list once; the
     * same holds for getFavoriteList, removeFavoriteFragment and removeAllFavorite.
     */
    public void add(Quote model) {
        mAdapter.add(model);
    }

    @Override
    public void lookUp(Quote model) {
        // With a network connection the lookup goes through Utils; otherwise a snackbar with
        // action id 3 appears after 1000 ms.
        if(Utils.isNetworkAvailable(FacebookSdk.getApplicationContext())) {
            Utils.lookUp(model, getContext());

        } else {
            showSnackbarComponent(1000, model, 3);
        }
    }

    @Override
    public void removeFavorite(Quote model, int position) {
        displayAlertDialog(model, position);
    }

    @Override
    public void facebookShare(Quote model) {
        if(Utils.isNetworkAvailable(FacebookSdk.getApplicationContext())) {
            // Photo sharing needs the Facebook app or a dialog able to show photo content;
            // otherwise a toast tells the user it is missing.
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                Utils.facebookShare(getActivity(), shareDialog, model);

            } else {
                Toast.makeText(getActivity(), getString(R.string.fb_app_missing), Toast.LENGTH_LONG).show();
            }

        } else {
            showSnackbarComponent(1000, model, 2);

        }

    }

    @Override
    public void share(Quote model) {
        if(Utils.isNetworkAvailable(FacebookSdk.getApplicationContext())) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Great "+ Global.AppName +" Quote");
            // The shared text is the quote title, a blank line, the author, a blank line and the
            // description string.
            shareIntent.putExtra(Intent.EXTRA_TEXT, model.getmTitle() + "\n\n " + model.getAuthor() + "\n\n " + getString(R.string.description_info));
            startActivity(Intent.createChooser(shareIntent, "Share..."));

        } else {
            showSnackbarComponent(1000, model, 1);

        }

    }

    public void displayAlertDialog(final Quote model, final int position) {

        final String questionmsg = this.getContext().getResources().getString(R.string.remove_favorite_question);
        final String yesbtnmsg = this.getContext().getResources().getString(R.string.remove_favorite_yes);
        final String nobtnmsg = this.getContext().getResources().getString(R.string.remove_favorite_no);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so the dialog closes only through the yes or no button.
        builder.setMessage(questionmsg)
                .setCancelable(false)
                .setPositiveButton(yesbtnmsg,(dialog, id) -> {
                    yes(model);
                }).setNegativeButton(nobtnmsg, (dialog, id) -> {
            no(dialog);
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void yes(Quote model) {
        // Only the stored flag changes; the favorites list then reaches the observer without this
        // quote and a new adapter is built.
        model.setFavorite(Quote.NO_FAVORITE);
        quoteViewModel.updateQuote(model);
    }

    private void no(DialogInterface dialog) {
        dialog.cancel();
    }

    public List<Quote> getFavoriteList() {
        return mAdapter.getDataSource();
    }

    public void removeFavoriteFragment(Quote model, int position) {
        mAdapter.delete(model, position);
    }

    public void removeAllFavorite() {
        mAdapter.deleteAll();
    }

    public interface OnFavoriteListFragmentListener {
        void lookUp(Quote model);
    }

    private void showSnackbarComponent(final int delay, final Quote favoriteModel, final int idAction) {
        // The layout is looked up now, while getView is non-null, and used by the delayed
        // snackbar.
        relativeLayout = getView().findViewById(R.id.favorite_list_main);
        new Handler().postDelayed(() -> {
            showSnackbarComponentTool(favoriteModel, idAction);

        }, delay);
    }

    private void showSnackbarComponentTool(Quote favoriteModel, int idAction) {
        // Nothing is shown once the fragment has left its activity during the delay.
        if (getActivity() != null)
            SnackbarComponent.getInstance(getActivity(), favoriteModel, idAction).addSnackbar(relativeLayout, getActivity());
    }

    /**
     * The bundle keys and the action value 0 are read by EmptySpaceComponentFragment; replace
     * swaps out whatever is in the activity's R.id.container, including an earlier empty-space
     * fragment.
     */
    private void addEmptySpaceFragment(String valueBooks, int picture, int setAction) {
        Bundle bundle = new Bundle();
        bundle.putInt("image_resource", picture);
        bundle.putString("text_value_books", valueBooks);
        emptySpaceFragment = new EmptySpaceComponentFragment();
        emptySpaceFragment.setArguments(bundle);
        emptySpaceFragment.setAction(setAction);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, emptySpaceFragment).commit();
    }

    private void hideEmptySpace(){
        // Only the last empty-space fragment created here is hidden; before any empty list arrives
        // there is none and nothing happens.
        if(emptySpaceFragment !=null)
            getActivity().getSupportFragmentManager().beginTransaction().hide(emptySpaceFragment).commit();
    }

}
