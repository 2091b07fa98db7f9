package com.zenrilix.biblequotes;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.fragments.FavoriteListFragment;
import com.zenrilix.biblequotes.fragments.QuoteFragment;

/** What the quote-tab and favourites tests share: the two tabs' views and adding the shown quote as favourite. */
public abstract class QuoteScreenHarness extends AppHarness {

    /** Starts the app and waits until the quote tab shows a quote (the list is read on a background thread). */
    protected ViewPagerActivity open() {
        ViewPagerActivity main = startApp();
        waitFor(() -> !shown(main, R.id.quote_text).isEmpty());
        return main;
    }

    protected static Fragment fragment(ViewPagerActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static View tab(ViewPagerActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    /** Takes the favourites tab off the screen, as leaving it does. */
    protected static void removeFavoritesTab(ViewPagerActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .remove(fragment(activity, FavoriteListFragment.class)).commitNow();
    }

    protected static View quoteTab(ViewPagerActivity activity) {
        return tab(activity, QuoteFragment.class);
    }

    /** Selects the favourites tab and returns its list once it holds the given number of cards. */
    protected static RecyclerView favorites(ViewPagerActivity activity, int cards) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = tab(activity, FavoriteListFragment.class).findViewById(R.id.recycler_view_id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == cards
                && list.getChildCount() == cards);
        return list;
    }

    protected static String shown(ViewPagerActivity activity, int id) {
        return ((TextView) quoteTab(activity).findViewById(id)).getText().toString();
    }

    /** Taps the quote tab's add button and waits until the shown quote is stored as favourite. */
    protected String addShownAsFavorite(ViewPagerActivity activity) {
        String text = shown(activity, R.id.quote_text);
        quoteTab(activity).findViewById(R.id.image_button_add_favorite).performClick();
        waitFor(() -> all().stream().anyMatch(q -> q.getFavorite() == 1 && q.getmTitle().equals(text)));
        return text;
    }

    protected static View card(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }
}
