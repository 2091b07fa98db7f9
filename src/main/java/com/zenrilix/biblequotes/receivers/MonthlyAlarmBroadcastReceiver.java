/*
 * On each monthly alarm, resets the stored install-question flag to false when the internal
 * notification checkbox is off (a missing entry counts as off), and always records the current
 * time under the monthly key that MonthlyRebootBroadcastReceiver reads after a boot.
 */
package com.zenrilix.biblequotes.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.util.Global;

public class MonthlyAlarmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean internalPermission = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Global.CHECK_BOX_INTERNAL_NOTIFICATION, false);

        if(!internalPermission){
            Preferences.saveBoolean(context, Global.INTERNAL_NOTIFICATION_QUESTION, false);
        }

        Preferences.saveLong(context, Global.INTERNAL_NOTIFICATION_QUESTION_MONTHLY, System.currentTimeMillis());
    }
}
