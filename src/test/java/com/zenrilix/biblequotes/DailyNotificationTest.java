/*
 * Checks the daily notification end to end. The first test answers yes to the first-start question
 * and sets the receiver's EXCUTE_TODAY flag. It fires the scheduled alarm twice and expects two
 * notifications. The first one's tap intent must open SplashActivity with the id of an English
 * quote whose text the notification shows. That intent then starts the app on the quote with no
 * interstitial. The second test calls the receiver directly. It shows that with the flag cleared
 * the first alarm only sets the flag, and that the Spanish language setting yields a Spanish
 * quote.
 */
package com.zenrilix.biblequotes;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zenrilix.biblequotes.activities.SplashActivity;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.persistence.db.AppDatabase;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.persistence.sqlite.HardCodeQuote;
import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.workmanagertask.WorkManagerLocalNotificationQuote;

import org.junit.Test;

import java.util.List;

import static com.zenrilix.biblequotes.NotificationQuestionTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily alarm posts a stored quote of the app's language; tapping it opens the app on that quote. */
public class DailyNotificationTest extends AppHarness {

    @Test
    public void dailyAlarmPostsAQuoteThatOpensTheAppOnIt() throws Exception {
        ViewPagerActivity main = startApp();
        // Answering yes is what schedules the daily alarm that the test fires next.
        last(app.getString(R.string.internal_notification_title)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With the flag cleared the first alarm posts nothing, as the second test shows, so it is
        // set here for the alarm to post at once.
        Preferences.saveBoolean(app, DailyAlarmBroadcastReceiver.EXCUTE_TODAY, true);

        // Sending the alarm's PendingIntent delivers the broadcast the way the alarm going off
        // would.
        NotificationQuestionTest.alarm(main, DailyAlarmBroadcastReceiver.class).operation.send();
        Notification notification = waitForNotification();
        // A second day's notification leaves the first one's quote in place.
        NotificationQuestionTest.alarm(main, DailyAlarmBroadcastReceiver.class).operation.send();
        // waitForNotifications asserts exactly two, so the second day added a notification instead
        // of replacing the first.
        waitForNotifications(2);

        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
        // the intent a tap would launch.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        int id = tap.getIntExtra(DailyAlarmBroadcastReceiver.RANDOM_QUOTE_KEY, 0);
        // The id comes from RANDOM_QUOTE_KEY with a default of 0. read runs the Room query on a
        // background thread.
        Quote quote = read(() -> AppDatabase.getInstance(app).quoteDao().getQuoteById(id));
        // A null Spanish field marks the quote as English, the language in effect when no language
        // preference is stored.
        assertNull("an English quote", quote.getSpanish());
        assertEquals(quote.getmTitle(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The flag is cleared first, so the assertFalse below shows that a start from the
        // notification never sets it.
        Preferences.saveBoolean(app, Preferences.INTERSTITIAL_MAIN_WAS_DISPLAYED, false);
        ViewPagerActivity opened = startApp(tap);
        assertFalse("no interstitial", Preferences.getBoolean(app, Preferences.INTERSTITIAL_MAIN_WAS_DISPLAYED));
        TextView shown = opened.findViewById(R.id.quote_text);
        // The quote text is filled in asynchronously, so the test waits instead of reading the
        // view once.
        waitFor(() -> quote.getmTitle().equals(shown.getText().toString()));
    }

    @Test
    public void firstAlarmAfterTheFlagIsClearedEnqueuesNothingAndSpanishGetsASpanishQuote() throws Exception {
        // No app start happens in this test, so the default quotes are inserted directly. read is
        // used only to run the insert on a background thread.
        read(() -> {
            AppDatabase.getInstance(app).quoteDao().insertQuotes(HardCodeQuote.getListDefaultQuotes());
            return null;
        });
        DailyAlarmBroadcastReceiver receiver = new DailyAlarmBroadcastReceiver();

        // The flag starts cleared in each test, so this first broadcast should only set it.
        receiver.onReceive(app, new Intent(app, DailyAlarmBroadcastReceiver.class));
        // get() blocks until WorkManager answers. An empty list means no notification work was
        // enqueued under the worker's class-name tag.
        List<WorkInfo> work = WorkManager.getInstance(app)
                .getWorkInfosByTag(WorkManagerLocalNotificationQuote.class.getName()).get();
        assertTrue("nothing enqueued", work.isEmpty());
        assertTrue("the flag is set for the next alarm", Preferences.getBoolean(app, DailyAlarmBroadcastReceiver.EXCUTE_TODAY));

        // commit writes synchronously, so the receiver sees Spanish on its very next run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "Spanish").commit();
        // The flag is now set, so this broadcast posts a notification.
        receiver.onReceive(app, new Intent(app, DailyAlarmBroadcastReceiver.class));
        Notification notification = waitForNotification();
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The notification carries only text here, so the stored quote is found by matching that
        // text.
        Quote quote = all().stream().filter(q -> q.getmTitle().equals(text)).findFirst().orElse(null);
        assertNotNull(quote);
        assertNotNull("a Spanish quote", quote.getSpanish());
    }

    private Notification waitForNotification() {
        return waitForNotifications(1).get(0);
    }

    /**
     * Polls the shadow notification manager until at least count notifications exist, then asserts
     * exactly count, so an extra post also fails.
     */
    private List<Notification> waitForNotifications(int count) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() >= count);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(count, all.size());
        return all;
    }
}
