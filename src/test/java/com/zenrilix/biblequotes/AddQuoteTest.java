/*
 * Robolectric tests of the add-quote screen. The first starts stub servers, adds AddFragment to
 * the ViewPagerActivity from startApp, picks a book, chapter and verse on its spinners, taps add,
 * and checks that the quote server got exactly one submission with that reference while the
 * progress dialog showed and then closed. The second recreates the activity first and checks that
 * the progress dialog from a tap belongs to the recreated activity.
 */
package com.zenrilix.biblequotes;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.fragments.AddFragment;
import com.zenrilix.stubs.QuoteServer;
import com.zenrilix.stubs.StubServers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** AddFragment sends the chosen reference to the quote server and then dismisses its progress dialog. */
public class AddQuoteTest extends AppHarness {

    @Test
    public void addSendsTheChosenReference() throws Exception {
        // Stopping the servers in finally keeps a failed assertion from leaving them running.
        StubServers servers = StubServers.start(80);
        try {
            ViewPagerActivity main = startApp();
            Fragment add = AddFragment.newInstance(0, main);
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, add).commitNow();
            View view = add.getView();
            choose(view, R.id.SpinnerBook, "John");
            choose(view, R.id.SpinnerChapter, "3");
            choose(view, R.id.SpinnerVerse, "16");

            view.findViewById(R.id.btnAdd).performClick();
            // The dialog is read right after the click, while the send is still pending, so it
            // must be showing; waitFor then blocks until it closes, and only then is the server's
            // record read.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            waitFor(() -> !progress.isShowing());

            List<QuoteServer.Submission> received = servers.quoteServer().received();
            // Exactly one: a click that sent twice would fail here.
            assertEquals(1, received.size());
            // Spinner choices John, 3 and 16 arrive joined as "John 3:16".
            assertEquals("John 3:16", received.get(0).author);
            assertEquals("Version_4_2_English", received.get(0).quote);
        } finally {
            servers.stop();
        }
    }

    /** After the system recreates the screen, as on a rotation, the progress dialog shows over the new screen. */
    @Test
    public void recreatedAddScreenShowsItsProgressOverTheNewScreen() {
        ActivityController<ViewPagerActivity> controller = Robolectric.buildActivity(ViewPagerActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AddFragment.newInstance(0, controller.get())).commitNow();
        // The restored fragment is looked up by its container id below, since the one added above
        // belonged to the destroyed activity.
        ViewPagerActivity recreated = controller.recreate().get();

        recreated.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(R.id.btnAdd).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Fails if the dialog is still tied to the destroyed activity.
        assertSame(recreated, activityOf(progress));
        waitFor(() -> !progress.isShowing());
    }

    private static void choose(View view, int spinnerId, String item) {
        Spinner spinner = view.findViewById(spinnerId);
        // Every position is checked, so with duplicates the last match is selected; an absent item
        // leaves the selection unchanged.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        // Lets pending work from the selection run before the next spinner is chosen.
        idleFor(100);
    }
}
