/*
 * Answers the first-start notification question, found through Robolectric's list of shown dialogs
 * by its title. Each answer is then checked through the stored preference, the alarms scheduled on
 * the activity's AlarmManager and the enabled state of the reboot receivers. Yes turns on both
 * alarms, repeating daily and every 30 days, and enables both reboot receivers. No schedules only
 * the monthly alarm and enables only its reboot receiver. A second start does not ask again. The
 * static helpers last, dialogs and alarm are also used by DailyNotificationTest.
 */
package com.zenrilix.biblequotes;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.DailyRebootBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.MonthlyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.MonthlyRebootBroadcastReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start asks about the daily notification; yes schedules the daily alarm, both set the monthly one. */
public class NotificationQuestionTest extends AppHarness {

    @Test
    public void yesOnFirstStartSchedulesTheDailyAndMonthlyAlarms() {
        ViewPagerActivity main = startApp();
        // The question is found by its title, and its message is checked too.
        AlertDialog question = question();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The default passed here is false, so true proves that yes wrote the preference.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("internal_notification", false));
        ScheduledAlarm daily = alarm(main, DailyAlarmBroadcastReceiver.class);
        assertNotNull("daily alarm", daily);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, daily.getType());
        ScheduledAlarm monthly = alarm(main, MonthlyAlarmBroadcastReceiver.class);
        assertNotNull("monthly alarm", monthly);
        // The monthly alarm repeats every 30 days, for example 30 times AlarmManager.INTERVAL_DAY.
        assertEquals(30L * AlarmManager.INTERVAL_DAY, monthly.getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(DailyRebootBroadcastReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(MonthlyRebootBroadcastReceiver.class));
    }

    @Test
    public void noSchedulesOnlyTheMonthlyAlarmAndIsNotAskedAgain() {
        ViewPagerActivity main = startApp();
        AlertDialog question = question();
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // The default passed here is true, so false proves that no wrote the preference.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("internal_notification", true));
        assertNull("no daily alarm", alarm(main, DailyAlarmBroadcastReceiver.class));
        assertNotNull("monthly alarm", alarm(main, MonthlyAlarmBroadcastReceiver.class));
        // The daily reboot receiver keeps its default state, meaning its setting was never
        // changed.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(DailyRebootBroadcastReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(MonthlyRebootBroadcastReceiver.class));

        startApp();
        // Shown dialogs add up across both starts within the test, so a count of one means the
        // second start did not show the question.
        assertEquals("the answered question is not asked again", 1, dialogs(app.getString(R.string.internal_notification_title)).size());
    }

    private AlertDialog question() {
        AlertDialog dialog = last(app.getString(R.string.internal_notification_title));
        assertEquals(app.getString(R.string.internal_notification_message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** The last alert dialog shown with this title (found by title, as other dialogs may show too). */
    static AlertDialog last(String title) {
        List<AlertDialog> shown = dialogs(title);
        // The title doubles as the failure message, so a missing dialog names what was looked for.
        assertFalse(title, shown.isEmpty());
        return shown.get(shown.size() - 1);
    }

    /** The alert dialogs shown so far with this title, oldest first. */
    static List<AlertDialog> dialogs(String title) {
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null title into "null", so dialogs without a title never
            // match.
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                found.add((AlertDialog) dialog);
            }
        }
        return found;
    }

    private int state(Class<?> receiver) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, receiver));
    }

    /** The alarm set through this context (Robolectric keeps alarms per context) for the given receiver, or null. */
    static ScheduledAlarm alarm(Context context, Class<?> receiver) {
        // Callers pass the activity, because the alarms are recorded on the context that set them.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Alarms whose intent has no component are skipped. The first alarm aimed at the
            // receiver's class name is returned.
            ComponentName target = shadowOf(alarm.operation).getSavedIntent().getComponent();
            if (target != null && target.getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }
}
