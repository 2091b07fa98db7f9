/*
 * Decides whether to prompt the user to update. getVersion counts launches and keeps a
 * first-launch time in the CheckVersion preferences, then starts CheckVersion. Its background step
 * fetches a JSON version record from the URL into the outer instance's fields. onPostExecute, back
 * on the main thread, compares that version with the installed versionCode. It shows launchAlert
 * at once for a forced update, or after enough launches and days for an optional one. Because
 * execute must be called on the main thread and onPostExecute is posted there, getVersion's commit
 * happens before onPostExecute runs.
 */
package com.zenrilix.biblequotes.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zenrilix.biblequotes.R;
import com.zenrilix.support.JSONParser;
import com.zenrilix.support.ZenriLix;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineVersionCheck {

	private static final String TAG_SUCCESS = "success";

	private static final String TAG_VERSION = "versionCheck";
	private static final String TAG_COUNT = "version";
	private static final String TAG_DISPLAY_MSG = "displayMsg";
	private static final String TAG_FORCE = "force";
	private final static String TAG_KEYWORD_1 = "keyword1";
	private final static String TAG_KEYWORD_2 = "keyword2";
	private final static String TAG_KEYWORD_3 = "keyword3";
	private final static String TAG_KEYWORD_4 = "keyword4";

    /**
     * Static, so each constructor call replaces the URL for every instance; CheckVersion reads it
     * when it runs.
     */
    private static String url_version;

	int currentVersion;
	/**
	 * 1 day normally; getVersion raises it to 5 while WaitLonger is set, which happens after "No"
	 * on an optional prompt and is undone by "Yes".
	 */
	int daysToWait = 1;
	private static final int LAUNCHES_UNTIL_PROMPT = 2;

	JSONArray version = null;
	Boolean forceDownload;
	String displayMsg = "";
	Long date_firstLaunch;
	long launch_count;
	int latestVersion;

    private final Context context;


	public OnlineVersionCheck(Context context, String url){
		this.context = context;
		this.url_version = url;
	}

	public void getVersion(int numOfDays){
        SharedPreferences prefs = context.getSharedPreferences("CheckVersion", 0);
        if (prefs.getBoolean("WaitLonger", false)) { daysToWait = 5; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
    	// The launch count and first-launch date are left in fields that onPostExecute reads
    	// later.
    	new CheckVersion().execute();
		

        editor.commit();
	}

	private void launchAlert(final boolean force) {
        SharedPreferences prefs = context.getSharedPreferences("CheckVersion", 0);
        final SharedPreferences.Editor editor = prefs.edit();

        // Both the dialog and the store activity use Global.globalContext, not the constructor's
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(Global.globalContext);
        builder.setTitle("New Version");
        builder.setIcon(R.drawable.icon_small);
        
        builder.setMessage(displayMsg);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            	if (editor != null) {
            		editor.putBoolean("WaitLonger", false);
            		editor.commit();
            	}
            	
            	Global.globalContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.MARKET_URL)));
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Declining a forced prompt leaves WaitLonger unchanged; forced prompts skip the
            	// launch and day checks anyway.
            	if (!force) {
	            	if (editor != null) {
	            		editor.putBoolean("WaitLonger", true);
	            		editor.commit();
	            	}
            	}
            }
        });
        builder.show();
	}

	/*
	 * Checks whether a newer version is available
	 */
	class CheckVersion extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// The first entry of the versionCheck array holds the latest version; when the
				// fetch fails or success is not 1, latestVersion stays 0 and no prompt appears.
				JSONObject json = new JSONParser().getJSONFromUrl(url_version);
				if (json == null) {
					Log.d("CheckVersion", "URL problems, json is null");
				} else if (json.getInt(TAG_SUCCESS) == 1) {
					version = json.getJSONArray(TAG_VERSION);
					JSONObject latest = version.getJSONObject(0);
					latestVersion = latest.getInt(TAG_COUNT);
					displayMsg = latest.getString(TAG_DISPLAY_MSG);
					forceDownload = latest.getBoolean(TAG_FORCE);
				}
			} catch (Exception e) {
				Log.d("CheckVersion", "Exception requesting URL");
			}

			return null;
		}

		/*
		 * Compare versions and show the update alert if needed
		 */
		@Override
		protected void onPostExecute(String file_url) {
			ZenriLix eng = new ZenriLix(context, Global.debug_onoff);

            SharedPreferences prefs = context.getSharedPreferences("CheckVersion", 0);
            SharedPreferences.Editor editor = prefs.edit();

			try {
				PackageInfo pinfo = context.getPackageManager()
						.getPackageInfo(Global.APP_PNAME, 0);
				currentVersion = pinfo.versionCode;
				eng.debug_printff("latest = " + latestVersion
						+ " and curren = " + currentVersion);
			} catch (Exception e) {
				Log.d("VesionChecker", "App Package Name does not exist");
				// With 9000 as the installed version, only a reported version above 9000 can
				// prompt.
				currentVersion = 9000;
			}

			if (latestVersion > currentVersion) {
				if (forceDownload) {
					launchAlert(true);
				} else {
		            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
		                // Example: with daysToWait 5 the gap is 5 × 86,400,000 = 432,000,000 ms,
		                // so only a launch at least five days after date_firstlaunch qualifies.
		                // Resetting date_firstlaunch to now below makes the next optional prompt
		                // wait a full gap again.
		                if (System.currentTimeMillis() >= date_firstLaunch + (daysToWait * 24 * 60 * 60 * 1000)) {
		                	date_firstLaunch = System.currentTimeMillis();
		                	editor.putLong("date_firstlaunch", date_firstLaunch);
		                	editor.commit();
		                    launchAlert(false);
		                }
		            }
				}
			} else {
				eng.debug_printff("Latest Version.");
			}
		}
	}
}
