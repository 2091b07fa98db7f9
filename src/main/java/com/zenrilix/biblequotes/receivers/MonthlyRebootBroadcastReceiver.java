/*
 * After a boot, re-creates the 30-day repeating alarm for MonthlyAlarmBroadcastReceiver so the
 * cycle continues from the last recorded monthly time.
 */
package com.zenrilix.biblequotes.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.util.Global;

public class MonthlyRebootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean booted = intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED);
        if(booted) {
            long lastMonthly = Preferences.getLong(context, Global.INTERNAL_NOTIFICATION_QUESTION_MONTHLY);
            long currentTime = System.currentTimeMillis();
            // Time left in the current cycle: a last run ten days ago leaves twenty days, so the
            // first broadcast comes then and later ones every thirty days; zero or less starts the
            // alarm now.
            long needed = AlarmUtil.MONTHLY_TIME - (currentTime - lastMonthly);
            if(needed > 0){
                AlarmUtil.createAlarm(context, new Intent(context, MonthlyAlarmBroadcastReceiver.class), currentTime+needed, AlarmUtil.MONTHLY_TIME);
            }else {
                AlarmUtil.createAlarm(context, new Intent(context, MonthlyAlarmBroadcastReceiver.class), currentTime, AlarmUtil.MONTHLY_TIME);
            }
        }
    }
}
