package com.zenrilix.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days. Rating
 * or declining stops the prompts; "later" only closes the dialog, so it comes back on a later
 * launch. Its texts come from this package's R, whose ids res/values/public.xml pins.
 */
public class AppRater {
    private static final String PREFS_NAME = "apprater";
    private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_DATE_FIRST_LAUNCH = "date_firstlaunch";

    private static final int DAYS_UNTIL_PROMPT = 3;//Min number of days
    private static final int LAUNCHES_UNTIL_PROMPT = 7;//Min number of launches

    /**
     * Counts this launch and shows the rating dialog when both the launch count and the days
     * since the first launch are reached.
     */
    public static void app_launched(Context mContext, String packageName, String appName) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        editor.putLong(KEY_LAUNCH_COUNT, launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong(KEY_DATE_FIRST_LAUNCH, 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(KEY_DATE_FIRST_LAUNCH, date_firstLaunch);
        }
        editor.commit();

        if (launch_count >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(mContext, packageName, appName, prefs);
        }
    }

    private static void showRateDialog(final Context mContext, final String packageName, String appName,
                                       final SharedPreferences prefs) {
        String message = mContext.getString(R.string.rate_description_part_one) + " " + appName + " "
                + mContext.getString(R.string.rate_description_part_two);

        new AlertDialog.Builder(mContext)
                .setTitle(R.string.rate_title)
                .setMessage(message)
                .setPositiveButton(R.string.rate_now, (dialog, id) -> {
                    stopAsking(prefs);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.rate_later, (dialog, id) -> dialog.dismiss())
                .setNegativeButton(R.string.rate_no, (dialog, id) -> {
                    stopAsking(prefs);
                    dialog.dismiss();
                })
                .show();
    }

    private static void stopAsking(SharedPreferences prefs) {
        prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
    }
}
