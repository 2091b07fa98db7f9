/*
 * Counts app launches in the btpopup preferences and, from the fifth launch on, shows a dialog
 * promoting the com.zenrilix.bibletrivia app until the user taps either button. app_launched
 * updates the counter and the first-launch date, may open the dialog, then commits. The dialog's
 * buttons set dontshowagain through the same editor and commit again. Once that flag is true,
 * app_launched returns before counting.
 */
package com.zenrilix.biblequotes.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zenrilix.biblequotes.R;

public class BTPopup {
    private static final String APP_PNAME = "com.zenrilix.bibletrivia";

    /**
     * With zero days the time check below passes whenever the clock is at or after the first
     * launch, so in practice only the launch count gates the prompt.
     */
    private static final int DAYS_UNTIL_PROMPT = 0;//Min number of days
    private static final int LAUNCHES_UNTIL_PROMPT = 5;//Min number of launches

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("btpopup", 0);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 is the default for a missing entry, so the first launch stores its own time and later
        // launches keep it.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Example: on launch 5 with DAYS_UNTIL_PROMPT 0, now is compared against the first
            // launch plus 0 ms and the dialog shows; launches 1 through 4 skip it.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showTriviaDialog(mContext, editor);
            }
        }

        // Runs right after the dialog is shown, before any button is tapped, so the new count is
        // saved while the dialog is still open.
        editor.commit();
    }

    public static void showTriviaDialog(final Context mContext, final SharedPreferences.Editor editor) {
        String description_one = mContext.getResources().getString(R.string.bible_trivia_description_one);
        String description_two = mContext.getResources().getString(R.string.bible_trivia_description_two);
        String description_three = mContext.getResources().getString(R.string.bible_trivia_description_three);
        String description_four = mContext.getResources().getString(R.string.bible_trivia_description_four);
        String description_five = mContext.getResources().getString(R.string.bible_trivia_description_five);

        String title = mContext.getResources().getString(R.string.bible_trivia_title);
        String neutral = mContext.getResources().getString(R.string.bible_trivia_neutral);
        String negative = mContext.getResources().getString(R.string.bible_trivia_negative);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Not cancelable, so the dialog closes only through a button, and each button sets
        // dontshowagain.
        builder.setMessage(description_one+"\n\n"+description_two+"\n\n"+description_three+"\n\n"+description_four+"\n\n"+description_five)
                .setCancelable(false)
                .setTitle(title)
                .setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        // Opens the store listing of the package named by APP_PNAME through the
                        // market scheme.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
