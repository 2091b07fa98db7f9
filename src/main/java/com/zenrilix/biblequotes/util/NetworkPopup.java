/*
 * Shows a fixed, non-cancelable alert saying the Daily Devotionals need a network connection;
 * app_launched shows it on every call, and the OK button only closes it.
 */
package com.zenrilix.biblequotes.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class NetworkPopup {

    public static void app_launched(Context mContext) {
		showNetworkDialog(mContext);
	}

	public static void showNetworkDialog(final Context mContext) {
		String description = "A network connection is required to read the Daily Devotionals";

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(description)
				.setCancelable(false)
				.setTitle("Daily Devotional")
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
