/*
 * Runs the daily quote notification: each broadcast from the repeating alarm enqueues a one-time
 * WorkManager job for WorkManagerLocalNotificationQuote unless the EXCUTE_TODAY flag is false.
 * getDailyDate supplies the 7:30 start time used when the alarm is scheduled.
 */
package com.zenrilix.biblequotes.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.workmanagertask.WorkManagerLocalNotificationQuote;

import java.util.Calendar;

public class DailyAlarmBroadcastReceiver extends BroadcastReceiver {

    public static final String EXCUTE_TODAY = "RUN_TODAY";
    public static final String RANDOM_QUOTE_KEY = "salemwebnetwork.not.tracker_rand_value";
    public static final String URL_KEY = "url";

    public static final int HOUR = 7;
    public static final int MINUTE = 30;


    @Override
    public void onReceive(Context context, Intent intent) {

        try{
            boolean executeToday = Preferences.getBoolean(context, EXCUTE_TODAY);
            // A false flag skips the work only once, because the save below sets it true and the
            // next daily broadcast enqueues again.
            if(executeToday) {
                Preferences.saveBoolean(context, EXCUTE_TODAY, true);
                WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(WorkManagerLocalNotificationQuote.class).build());
            }
            Preferences.saveBoolean(context, EXCUTE_TODAY, true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Get today at time of alarm.
     * @return current
     */
    public static Calendar getDailyDate(){
        // Only hour and minute are replaced and the day stays today, so a call at 9:00 returns a
        // time 90 minutes in the past.
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());

        current.set(Calendar.HOUR_OF_DAY, HOUR);
        current.set(Calendar.MINUTE, MINUTE);

        return current;
    }
}
