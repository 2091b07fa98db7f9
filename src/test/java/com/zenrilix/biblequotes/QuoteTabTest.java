/*
 * Runs the main screen's quote tab against the seeded store and checks its buttons. Next and back
 * walk the current language's list in a ring, and the look-up buttons open the browser on the
 * verse or its chapter. A recreated screen still gets the pending prompt. Shown texts are matched
 * back to stored quotes through stored, so each shown quote's language can be checked against its
 * Spanish field.
 */
package com.zenrilix.biblequotes;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.viewmodel.QuoteViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quote tab shows quotes of the app's language, walks them both ways and looks verses up. */
public class QuoteTabTest extends QuoteScreenHarness {

    @Test
    public void nextAndBackWalkTheEnglishQuotesAndWrapAtBothEnds() {
        ViewPagerActivity main = open();
        // The view model's list is the one next walks through, so its size bounds the walk.
        int size = ViewModelProviders.of(main).get(QuoteViewModel.class).quoteList.size();
        View next = quoteTab(main).findViewById(R.id.image_button_next);

        List<String> walk = new ArrayList<>();
        // Takes size + 1 steps so the last entry must be the first quote again; with 10 quotes the
        // walk records 11 texts, 10 of them distinct, and ends after 11 clicks on the second
        // quote.
        for (int i = 0; i <= size; i++) {
            Quote quote = stored(shown(main, R.id.quote_text));
            assertNull("English quotes only", quote.getSpanish());
            // The title view shows the quote's author field.
            assertEquals(quote.getAuthor(), shown(main, R.id.quote_title));
            walk.add(quote.getmTitle());
            next.performClick();
        }
        assertTrue("the ten English seed quotes at least", size >= 10);
        assertEquals("every quote once", size, new HashSet<>(walk).size());
        assertEquals("next wraps from the last to the first", walk.get(0), walk.get(size));

        // The walk ended on the second quote: back twice wraps from the first to the last.
        View back = quoteTab(main).findViewById(R.id.image_button_back);
        back.performClick();
        assertEquals(walk.get(0), shown(main, R.id.quote_text));
        back.performClick();
        assertEquals(walk.get(size - 1), shown(main, R.id.quote_text));
    }

    @Test
    public void spanishAppShowsSpanishQuotes() {
        // Written before open so the screen reads Spanish when it first loads the list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "Spanish").commit();
        ViewPagerActivity main = open();
        assertNotNull(stored(shown(main, R.id.quote_text)).getSpanish());
        quoteTab(main).findViewById(R.id.image_button_next).performClick();
        assertNotNull(stored(shown(main, R.id.quote_text)).getSpanish());
    }

    @Test
    public void lookUpOpensTheVerseAndATapOnTheQuoteItsChapter() throws Exception {
        ViewPagerActivity main = open();
        String base = main.getString(R.string.look_up_url);
        String verse = shown(main, R.id.quote_title);
        // Drops activities started while opening, so the next read is the look-up's browser
        // intent.
        shadowOf(main).clearNextStartedActivities();

        quoteTab(main).findViewById(R.id.image_button_look_up).performClick();
        assertBrowser(main, base + URLEncoder.encode(verse, "UTF-8"));
        quoteTab(main).findViewById(R.id.quote_text).performClick();
        // The chapter is the verse up to its colon: a title such as John 3:16 gives John 3,
        // encoded as John+3. The title must contain a colon, or substring throws.
        assertBrowser(main, base + URLEncoder.encode(verse.substring(0, verse.indexOf(':')), "UTF-8"));

        addShownAsFavorite(main);
        RecyclerView list = favorites(main, 1);
        // The favourite card's title is its verse, and its look-up button opens that verse.
        String favorite = ((android.widget.TextView) card(list, 0, R.id.quote_title)).getText().toString();
        card(list, 0, R.id.button_look_up).performClick();
        assertBrowser(main, base + URLEncoder.encode(favorite, "UTF-8"));
    }

    /** A screen that the system recreates, as on a rotation, prompts over the new screen. */
    @Test
    public void recreatedQuoteTabPromptsOverTheNewScreen() {
        ActivityController<ViewPagerActivity> controller = Robolectric.buildActivity(ViewPagerActivity.class).setup();
        // With the stored launch count at 4, the recreated screen's start is the one that shows
        // the trivia prompt.
        app.getSharedPreferences("btpopup", 0).edit().putLong("launch_count", 4).commit();
        ViewPagerActivity recreated = controller.recreate().get();
        idle();
        // The prompt must belong to the new activity, not the destroyed one.
        assertSame(recreated, activityOf(NotificationQuestionTest.last(app.getString(R.string.bible_trivia_title))));
    }

    private static void assertBrowser(ViewPagerActivity main, String url) {
        // getNextStartedActivity takes the intent off the queue, so successive calls check
        // successive starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private Quote stored(String text) {
        // get throws if no stored quote has this text, which fails the test.
        return all().stream().filter(q -> q.getmTitle().equals(text)).findFirst().get();
    }
}
