/*
 * Uses QuoteScreenHarness to add shown quotes to favourites and open the favourites tab. The
 * number passed to favorites matches the favourites added so far. Card elevations are read through
 * tap to check raising: a tapped card goes to five times the resting elevation, and tapping it
 * again or raising another card lowers it. Removing a card asks first. Removing the tab and then
 * clearing a favourite in the database must not break anything.
 */
package com.zenrilix.biblequotes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.fragments.FavoriteListFragment;
import com.zenrilix.biblequotes.persistence.db.AppDatabase;
import com.zenrilix.biblequotes.persistence.model.Quote;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Favourites are added from the quote tab, listed, raised by a tap and removed after a yes. */
public class FavoritesTest extends QuoteScreenHarness {

    @Test
    public void addListRaiseAndRemoveAFavorite() {
        ViewPagerActivity main = open();
        favorites(main, 0);
        assertEquals(main.getString(R.string.empty_space), emptySpaceText(main));

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        String text = addShownAsFavorite(main);
        RecyclerView list = favorites(main, 1);
        assertEquals(text, ((TextView) card(list, 0, R.id.quote_text)).getText().toString());
        assertNull(emptySpaceText(main));

        // Tapping nothing reads card 0's resting elevation, the baseline for the comparisons
        // below.
        float rest = tap(list, -1, 0);
        // The first tap raises the card to five times rest, and the second tap lowers it back.
        assertEquals(rest * 5, tap(list, 0, 0), 0.01);
        assertEquals(rest, tap(list, 0, 0), 0.01);

        card(list, 0, R.id.button_remove_favorite).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.remove_favorite_question), shadowOf(dialog).getMessage().toString());
        assertEquals(main.getString(R.string.remove_favorite_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        favorites(main, 0);
        // Clicking yes cleared the favourite in the database as well as on screen.
        assertEquals(0, count(q -> q.getFavorite() == 1));
        assertEquals(main.getString(R.string.empty_space), emptySpaceText(main));
    }

    @Test
    public void raisingACardLowersTheRaisedOne() {
        ViewPagerActivity main = open();
        addShownAsFavorite(main);
        View next = quoteTab(main).findViewById(R.id.image_button_next);
        // The loop clicks next at least once and stops at a quote that is not already a favourite,
        // so the second add makes a new entry.
        do {
            next.performClick();
        } while (count(q -> q.getFavorite() == 1 && q.getmTitle().equals(shown(main, R.id.quote_text))) > 0);
        addShownAsFavorite(main);
        RecyclerView list = favorites(main, 2);

        // Card 0 is raised, then raising card 1 leaves card 1 raised and returns card 0 to rest.
        float rest = tap(list, -1, 0);
        assertEquals(rest * 5, tap(list, 0, 0), 0.01);
        assertEquals(rest * 5, tap(list, 1, 1), 0.01);
        assertEquals(rest, tap(list, -1, 0), 0.01);
    }

    /** A favourites tab taken off the screen stops following the favourites, so emptying them leaves it alone. */
    @Test
    public void removedFavoritesTabIgnoresLaterChanges() {
        ViewPagerActivity main = open();
        addShownAsFavorite(main);
        favorites(main, 1);
        removeFavoritesTab(main);

        // The favourite is cleared through the DAO on a background thread, not through the screen.
        Quote favorite = all().stream().filter(q -> q.getFavorite() == 1).findFirst().get();
        favorite.setFavorite(0);
        read(() -> {
            AppDatabase.getInstance(app).quoteDao().updateQuote(favorite);
            return null;
        });
        // waitFor is used as a one-second wait that keeps pumping the main looper so any late
        // update would run. The test passes as long as none of it throws.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps the card at tapped (none when -1) and gives the elevation of the card at read. */
    private static float tap(RecyclerView list, int tapped, int read) {
        // A negative index skips the tap and only reads. The idle lets the click's elevation
        // change take effect before the read.
        if (tapped >= 0) {
            card(list, tapped, R.id.favoriteCard).performClick();
            idle();
        }
        return ((CardView) card(list, read, R.id.favoriteCard)).getCardElevation();
    }

    private long count(Predicate<Quote> p) {
        return all().stream().filter(p).count();
    }

    /** The text of the empty-space view shown on the favourites tab, or null when none is shown. */
    private static String emptySpaceText(ViewPagerActivity main) {
        // The view is looked up on the favourites fragment's own view. A missing or hidden view
        // gives null.
        View view = tab(main, FavoriteListFragment.class).findViewById(R.id.empty_space_text);
        return view != null && view.isShown() ? ((TextView) view).getText().toString() : null;
    }
}
