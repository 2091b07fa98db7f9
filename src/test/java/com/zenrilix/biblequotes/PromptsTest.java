/*
 * Drives the main screen through successive starts, with the rater's first-launch date pushed
 * back, and checks the order of two prompts. The trivia prompt comes first and the rating prompt
 * later, each opens its store page, and neither is shown again. A second test calls the rater
 * directly from a bare activity to check its launch and day thresholds and its later and no
 * answers. Both tests share the rater's preference file, which firstLaunchDaysAgo writes before
 * the launches that should count.
 */
package com.zenrilix.biblequotes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.support.AppRater;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zenrilix.biblequotes.NotificationQuestionTest.dialogs;
import static com.zenrilix.biblequotes.NotificationQuestionTest.last;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After enough launches the app offers Bible Trivia and asks for a rating; both open the store. */
public class PromptsTest extends AppHarness {

    @Test
    public void enoughLaunchesOfferBibleTriviaThenAskForARating() {
        startApp();
        // Answers no to the first start's notification question, so only the trivia and rating
        // prompts are left to count.
        last(app.getString(R.string.internal_notification_title)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        firstLaunchDaysAgo(4);
        // Starts two to four: after these four starts in all the trivia prompt is still absent,
        // and the fifth start below shows it.
        for (int launch = 2; launch < 5; launch++) {
            startApp();
        }
        String triviaTitle = app.getString(R.string.bible_trivia_title);
        String rateTitle = app.getString(R.string.rate_title);
        assertEquals(0, dialogs(triviaTitle).size());
        ViewPagerActivity main = startApp();
        // The neutral button is the one that leads to the trivia app's store page.
        last(triviaTitle).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("market://details?id=com.zenrilix.bibletrivia", shadowOf(main).getNextStartedActivity().getDataString());

        startApp();
        // The start right after the trivia prompt shows no rating prompt; the next one does.
        assertEquals(0, dialogs(rateTitle).size());
        main = startApp();
        last(rateTitle).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenrilix.biblequotes", store.getDataString());

        startApp();
        // One more start adds neither prompt, so both counts stay at one.
        assertEquals("no more prompts", 1, dialogs(triviaTitle).size());
        assertEquals("no more prompts", 1, dialogs(rateTitle).size());
    }

    @Test
    public void raterWaitsForLaunchesAndDaysAndStopsOnNo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        launch(activity, 10);
        assertEquals("ten launches on the first day", 0, rateDialogs());

        // Wipes everything the rater stored, so the ten launches above no longer count.
        rater().edit().clear().commit();
        firstLaunchDaysAgo(3);
        launch(activity, 6);
        assertEquals("six launches", 0, rateDialogs());
        // The seventh launch, with the first launch three days back, is the one that shows the
        // rating prompt.
        launch(activity, 1);
        last(app.getString(R.string.rate_title)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        launch(activity, 1);
        assertEquals("later asks again", 2, rateDialogs());
        last(app.getString(R.string.rate_title)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        launch(activity, 3);
        assertEquals("no stops asking", 2, rateDialogs());
    }

    /**
     * Idles after each call so any dialog the rater posts is shown before the next launch.
     */
    private static void launch(Activity activity, int times) {
        for (int i = 0; i < times; i++) {
            AppRater.app_launched(activity, "com.zenrilix.biblequotes", "Bible Quotes");
            idle();
        }
    }

    private int rateDialogs() {
        return dialogs(app.getString(R.string.rate_title)).size();
    }

    private SharedPreferences rater() {
        return app.getSharedPreferences("apprater", 0);
    }

    private void firstLaunchDaysAgo(int days) {
        // The product is a long because INTERVAL_DAY is a long; 4 days puts the date 345,600,000
        // ms before now.
        rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * AlarmManager.INTERVAL_DAY).commit();
    }
}
