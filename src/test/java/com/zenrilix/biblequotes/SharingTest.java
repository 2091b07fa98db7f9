/*
 * Tests the quote tab's and favourites tab's share, copy and Facebook actions on the harness's
 * started app. Each test opens the app and waits for a shown quote. Some tests also store that
 * quote as a favourite, so the favourites list holds one card. A menu item or card button is then
 * triggered, and the test checks the started chooser intent, the clipboard, the toast or the
 * snackbar. Offline cases switch the network through setNetwork and restore it afterwards. idleFor
 * advances the main looper's clock, so the snackbar's delay is measured to the millisecond.
 */
package com.zenrilix.biblequotes;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shown or a favourite quote is shared, copied or posted to Facebook. */
public class SharingTest extends QuoteScreenHarness {

    /**
     * The menu shares the shown quote with its verse. Offline, a favourite card's share starts
     * nothing and shows the no-internet snackbar after exactly 1000 ms; its action retries the
     * share once the network is back.
     */
    @Test
    public void menuAndFavoriteCardShareTheQuoteAndOfflineTheSnackbarRetries() {
        ViewPagerActivity main = open();
        String text = shown(main, R.id.quote_text);
        String verse = shown(main, R.id.quote_title);
        // Empties the queue of already started activities, so assertChooser reads the one this
        // share starts.
        shadowOf(main).clearNextStartedActivities();
        menu(main, R.id.menuitem_share);
        assertChooser(main, text, verse);

        addShownAsFavorite(main);
        RecyclerView list = favorites(main, 1);
        String favorite = ((TextView) card(list, 0, R.id.quote_text)).getText().toString();
        // Kept so the network can be restored for the retry below.
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        setNetwork(null);
        card(list, 0, R.id.imageView_share).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // 999 ms leave the snackbar unshown and one more millisecond shows it, which pins its
        // delay at exactly 1000 ms.
        idleFor(999);
        assertNull(main.getWindow().getDecorView().findViewById(R.id.snackbar_text));
        idleFor(1);
        TextView snackbar = (TextView) main.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(main.getString(R.string.no_internet), snackbar.getText().toString());

        setNetwork(online);
        // With the network back, the snackbar's action repeats the card's share. A null verse
        // skips the verse check, since only the favourite's text is compared.
        main.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        assertChooser(main, favorite, null);
    }

    /** Leaving the favourites within the snackbar's delay leaves nothing to show it on. */
    @Test
    public void offlineShareLeftWithinTheDelayShowsNoSnackbar() {
        ViewPagerActivity main = open();
        addShownAsFavorite(main);
        RecyclerView list = favorites(main, 1);
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        setNetwork(null);
        // The network is restored even if an assertion fails, because the Facebook SDK's
        // Application outlives this test.
        try {
            card(list, 0, R.id.imageView_share).performClick();
            // The tab is gone before the 1000 ms delay passes, so idling the full delay must find
            // no snackbar.
            removeFavoritesTab(main);
            idleFor(1000);
            assertNull(main.getWindow().getDecorView().findViewById(R.id.snackbar_text));
        } finally {
            setNetwork(online);
        }
    }

    @Test
    public void menuAndLongPressOnTheTitleCopyTheShownQuote() {
        ViewPagerActivity main = open();
        String text = shown(main, R.id.quote_text);
        String verse = shown(main, R.id.quote_title);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);

        menu(main, R.id.menuitem_copy);
        // The menu's copy wraps the text in two pairs of single quotes and puts the verse after a
        // blank line, four spaces and a dash. For example, text Love and verse John 3:16 give
        // ''Love'' then a blank line and "    -John 3:16". The title's long press uses double
        // quotes and three spaces on one line.
        assertEquals("''" + text + "''\n\n    -" + verse, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        quoteTab(main).findViewById(R.id.quote_title).performLongClick();
        assertEquals("\"" + text + "\"   -" + verse, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void facebookWithoutItsAppShowsTheMissingAppToast() {
        // Under Robolectric no Facebook app is installed, so both the menu and the card's Facebook
        // button must end in the fb_app_missing toast.
        ViewPagerActivity main = open();
        String missing = main.getString(R.string.fb_app_missing);
        menu(main, R.id.menuitem_facebook);
        // Runs the main looper so the toast is posted before it is read.
        idle();
        assertEquals(missing, ShadowToast.getTextOfLatestToast());

        // Clears the menu's toast, so the next check can only pass on the card's own toast.
        ShadowToast.reset();
        addShownAsFavorite(main);
        card(favorites(main, 1), 0, R.id.imageView_facebook).performClick();
        idle();
        assertEquals(missing, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the device's network. The Facebook SDK keeps the Application of the JVM's first test (a phone has only
     * one), and the favourites tab asks that one, so both are set.
     */
    private void setNetwork(NetworkInfo info) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        shadowOf(FacebookSdk.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /** Picks an item of the main screen's real options menu. */
    private static void menu(ViewPagerActivity main, int id) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction is true only when the item was found and handled, so a missing
        // menu item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private static void assertChooser(ViewPagerActivity main, String text, String verse) {
        // A share is a chooser wrapping an ACTION_SEND intent in EXTRA_INTENT. Its text must begin
        // with the quote, a blank line and a space; the verse only has to appear somewhere in it.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith(text + "\n\n "));
        if (verse != null) {
            assertTrue(body, body.contains(verse));
        }
    }
}
