/*
 * Sends boot and alarm events to the app's receivers and checks the alarms they schedule through
 * Robolectric's alarm manager shadow. The first test goes the full path: a yes to the notification
 * question stores the monthly timestamp, and a boot broadcast reschedules both alarms from it.
 * Firing the monthly alarm with notifications switched off then clears the stored answer, so the
 * next start asks again. The second test calls each receiver directly to check the off, overdue
 * and on cases.
 */
package com.zenrilix.biblequotes;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.DailyRebootBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.MonthlyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.MonthlyRebootBroadcastReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static com.zenrilix.biblequotes.NotificationQuestionTest.alarm;
import static com.zenrilix.biblequotes.NotificationQuestionTest.dialogs;
import static com.zenrilix.biblequotes.NotificationQuestionTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** After a reboot the alarms come back; the monthly alarm re-asks the question when notifications are off. */
public class RebootTest extends AppHarness {
    private static final String QUESTION = "internal_notification_question_install";
    /**
     * Thirty days in milliseconds: 2,592,000,000.
     */
    private static final long MONTH = 30L * AlarmManager.INTERVAL_DAY;

    @Test
    public void bootRestoresTheAlarmsAndTheMonthlyAlarmAsksAgainWhenNotificationsAreOff() throws Exception {
        startApp();
        String title = app.getString(R.string.internal_notification_title);
        last(title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The monthly timestamp the yes stored; the restored monthly alarm is scheduled from it.
        long lastRun = Preferences.getLong(app, "internal_notification_monthly");

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        ScheduledAlarm daily = alarm(app, DailyAlarmBroadcastReceiver.class);
        assertNotNull("daily alarm restored", daily);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        ScheduledAlarm monthly = alarm(app, MonthlyAlarmBroadcastReceiver.class);
        assertNotNull("monthly alarm restored", monthly);
        // Not overdue, so the monthly alarm falls one month after the stored run.
        assertEquals(lastRun + MONTH, monthly.getTriggerAtMs());
        assertEquals(MONTH, monthly.getIntervalMs());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("internal_notification", false).commit();
        // Sends the alarm's own PendingIntent, as the alarm manager would when it fires.
        monthly.operation.send();
        idle();
        assertFalse(Preferences.getBoolean(app, QUESTION));
        startApp();
        // The question's title now appears twice: once from the first start and once from this
        // one.
        assertEquals("asked again", 2, dialogs(title).size());
    }

    @Test
    public void receiversFollowTheNotificationSettingAndAnOverdueMonth() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new DailyRebootBroadcastReceiver().onReceive(app, boot);
        // With the notification setting never turned on in this test, the daily receiver schedules
        // nothing.
        assertNull("notifications off: no daily alarm", alarm(app, DailyAlarmBroadcastReceiver.class));

        // One second more than a month ago, so the monthly run is already due.
        Preferences.saveLong(app, "internal_notification_monthly", System.currentTimeMillis() - MONTH - 1000);
        long before = System.currentTimeMillis();
        new MonthlyRebootBroadcastReceiver().onReceive(app, boot);
        long due = alarm(app, MonthlyAlarmBroadcastReceiver.class).getTriggerAtMs();
        // An overdue run is scheduled for now rather than a month after the stored time.
        assertTrue("overdue: due now", due >= before && due <= System.currentTimeMillis());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("internal_notification", true).commit();
        Preferences.saveBoolean(app, QUESTION, true);
        // With notifications on, the monthly run keeps the answer and only stores a new run time.
        new MonthlyAlarmBroadcastReceiver().onReceive(app, new Intent(app, MonthlyAlarmBroadcastReceiver.class));
        assertTrue("notifications on: the answer stands", Preferences.getBoolean(app, QUESTION));
        assertTrue(Preferences.getLong(app, "internal_notification_monthly") >= before);
    }
}
