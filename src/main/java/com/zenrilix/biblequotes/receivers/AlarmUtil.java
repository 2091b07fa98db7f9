/*
 * Schedules, cancels and inspects repeating wall-clock alarms and component states for the
 * broadcast receivers. Each alarm uses a broadcast PendingIntent built from the caller's Intent
 * with request code 0 and no flags. cancelAlarm therefore reaches an alarm made by createAlarm
 * only when given a matching Intent. setRepeating replaces an earlier alarm with a matching
 * PendingIntent rather than adding a second one. createAlarm and the component helpers swallow
 * exceptions and report failure through their return value.
 */
package com.zenrilix.biblequotes.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Calendar;

public class AlarmUtil {
    /**
     * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000, which is above the
     * int maximum of 2,147,483,647, so the leading long literal keeps the product from
     * overflowing.
     */
    public static final long MONTHLY_TIME = 30L*24*60*60*1000;
    public final static long ENABLE_RECEIVE = 1;
    public final static long DISABLE_RECEIVE = 0;

    /**
     * Create an alarm using the context passed into the function
     * @param context Activity/Context to get alarmManager
     * @param beginTime Time to start the alarm in milliseconds
     * @param intent Intent to be called when alarm goes off
     * @return true if the alarm was set
     */
    public static boolean createAlarm(Context context, Intent intent, long beginTime, long intervalTime){
        try{
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // RTC_WAKEUP reads beginTime as wall-clock milliseconds since the epoch and wakes the
            // device; a beginTime already in the past makes the first broadcast fire right away.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, beginTime, intervalTime, alarmIntent);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public static boolean createAlarm(Context context, Intent intent, Calendar beginTime, long intervalTime){
        try{
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, beginTime.getTimeInMillis(), intervalTime, alarmIntent);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public static boolean addRebootAbility(Context context, ComponentName componentName){
        try{
            context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public static int getComponentState(Context context, ComponentName componentName){
        // -1 marks a lookup that threw, kept apart from the PackageManager state values.
        int value = -1;
        try{
            value = context.getPackageManager().getComponentEnabledSetting(componentName);
        }catch (Exception e){}
        return value;
    }

    public static void cancelAlarm(Context context, Intent intent){
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
