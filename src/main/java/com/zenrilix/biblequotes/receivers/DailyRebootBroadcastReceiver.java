package com.zenrilix.biblequotes.receivers;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.util.Global;

import java.util.Calendar;

/**
 * After boot, re-creates the daily alarm if the user has enabled internal notifications.
 */
public class DailyRebootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        boolean internalPermission = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Global.CHECK_BOX_INTERNAL_NOTIFICATION, false);
        // Throws if the broadcast carries no action.
        boolean booted = intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED);
        if(booted && internalPermission) {
            Calendar alarmTime = DailyAlarmBroadcastReceiver.getDailyDate();
            // When booting at or after today's alarm time, the flag is cleared so that the alarm
            // firing for the already-past time today does not enqueue work.
            if(!Calendar.getInstance().before(alarmTime)){
                Preferences.saveBoolean(context, DailyAlarmBroadcastReceiver.EXCUTE_TODAY, false);
            }
            AlarmUtil.createAlarm(context, new Intent(context, DailyAlarmBroadcastReceiver.class), alarmTime,AlarmManager.INTERVAL_DAY);
        }
    }
}
