/*
 * Sets up quote reminders. Each call shows a one-time yes/no dialog about internal notifications
 * if it was never answered, then schedules a repeating monthly alarm when the daily reboot
 * receiver component is reported disabled. Either answer records that the question was asked and
 * stores the checkbox preference. A yes answer also schedules a daily repeating alarm and
 * registers its reboot receiver. Alarms and receiver states go through AlarmUtil, and flags go
 * through Preferences and the default shared preferences.
 */
package com.zenrilix.biblequotes.notification;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.receivers.AlarmUtil;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.DailyRebootBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.MonthlyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.MonthlyRebootBroadcastReceiver;
import com.zenrilix.biblequotes.util.Global;

import java.util.Calendar;

public class QuoteNotification {

    private Context context;

    /**
     * The context must be able to host a dialog, such as an Activity, because
     * askInternalNotification builds an AlertDialog with it.
     */
    public QuoteNotification(final Context context){

        this.context = context;

    }

    public void createInternalNotificationQuestion() {

        if (!Preferences.getBoolean(context, Global.INTERNAL_NOTIFICATION_QUESTION)) {

            askInternalNotification();
        }

        // show() does not block, so this state is read before the user has answered the dialog
        // above.
        ComponentName receiver = new ComponentName(context, DailyRebootBroadcastReceiver.class);

        long state = AlarmUtil.getComponentState(context, receiver);

        // The monthly alarm is scheduled only when the daily reboot receiver has not been enabled.
        if (state == AlarmUtil.DISABLE_RECEIVE) {

            askMonthly();
        }
    }

    private void askMonthly() {

        Intent intent = new Intent(context, MonthlyAlarmBroadcastReceiver.class);

        // Set the alarm here.

        Preferences.saveLong(context, Global.INTERNAL_NOTIFICATION_QUESTION_MONTHLY,System.currentTimeMillis());

        // The alarm first fires one MONTHLY_TIME after now and then repeats at that same interval.
        AlarmUtil.createAlarm(context, intent, System.currentTimeMillis() + AlarmUtil.MONTHLY_TIME, AlarmUtil.MONTHLY_TIME);

        ComponentName receiver = new ComponentName(context, MonthlyRebootBroadcastReceiver.class);

        AlarmUtil.addRebootAbility(context, receiver);

    }

    private void askInternalNotification()
    {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String title = context.getResources().getString(R.string.internal_notification_title);

        String message = context.getResources().getString(R.string.internal_notification_message);

        String yes = context.getResources().getString(R.string.yes);

        String no = context.getResources().getString(R.string.no);

        // The dialog is not cancelable, so only the two buttons close it. Both buttons save
        // INTERNAL_NOTIFICATION_QUESTION as true, so the question is not shown again.
        builder.setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setNegativeButton(no, (dialog, id) -> no(pref, dialog))
                .setPositiveButton(yes, (dialog, id) -> yes(pref, dialog));

        builder.create().show();

    }

    private void no(SharedPreferences pref, DialogInterface dialog) {

        Preferences.saveBoolean(context, Global.INTERNAL_NOTIFICATION_QUESTION, true);

        SharedPreferences.Editor prefEditor = pref.edit();

        prefEditor.putBoolean(Global.CHECK_BOX_INTERNAL_NOTIFICATION, false);

        // commit writes synchronously, so the choice is stored before the dialog closes.
        prefEditor.commit();

        dialog.cancel();
    }

    public void yes(SharedPreferences pref, DialogInterface dialog) {

        Preferences.saveBoolean(context, Global.INTERNAL_NOTIFICATION_QUESTION, true);

        SharedPreferences.Editor prefEditor = pref.edit();

        prefEditor.putBoolean(Global.CHECK_BOX_INTERNAL_NOTIFICATION, true);

        prefEditor.commit();

        // Only a yes answer schedules the daily alarm; the no path leaves alarms untouched.
        setDailyReceiver();

        dialog.cancel();
    }

    private void setDailyReceiver() {

        Calendar calendar = DailyAlarmBroadcastReceiver.getDailyDate();

        Intent intent = new Intent(context, DailyAlarmBroadcastReceiver.class);

        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY runs 0–23, so the flag is set from the alarm's hour through the end of the day.
        if (now >= DailyAlarmBroadcastReceiver.HOUR)
            Preferences.saveBoolean(context, DailyAlarmBroadcastReceiver.EXCUTE_TODAY, true);

        // The alarm repeats every AlarmManager.INTERVAL_DAY (24 hours), starting from the Calendar
        // returned by getDailyDate.
        AlarmUtil.createAlarm(context, intent, calendar, AlarmManager.INTERVAL_DAY);

        ComponentName receiver = new ComponentName(context, DailyRebootBroadcastReceiver.class);

        AlarmUtil.addRebootAbility(context, receiver);

    }

}
