/*
 * Builds the settings screen from the preferences XML and wires three preferences to handlers. The
 * language handler stores a new locale and recreates the activity. The font size handler maps a
 * named size to a title and body text size saved through Preferences. The notification checkbox
 * schedules or cancels a daily alarm. Two footers, a prayer link and the app version, are appended
 * below the list, and leaving with back reopens ViewPagerActivity.
 */
package com.zenrilix.biblequotes.activities;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.purchaseutil.Preferences;
import com.zenrilix.biblequotes.receivers.AlarmUtil;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.receivers.DailyRebootBroadcastReceiver;
import com.zenrilix.biblequotes.util.Global;
import com.zenrilix.biblequotes.util.LocaleManager;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

public class PreferencesActivity extends PreferenceActivity {

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with the locale that LocaleManager holds, so the recreate() in
        // languagePreference rebuilds the screen in the newly chosen language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Fabric with Crashlytics.
        Fabric.with(this, new Crashlytics());

        // Loads the preference hierarchy that the findPreference lookups below read by key, so it
        // has to come first.
        addPreferencesFromResource(R.xml.preferences);

        ListPreference languagePreference = (ListPreference)findPreference(Global.LIST_PREFERENCE_LANGUAGE);
        final ListPreference fontSize = (ListPreference)findPreference(Global.LIST_PREFERENCE_FONT);

        // Each handler returns true, which lets the ListPreference persist the selected value
        // after the side effects run.
        languagePreference.setOnPreferenceChangeListener((preference, value) -> languagePreference(value));

        fontSize.setOnPreferenceChangeListener((preference, value) -> changeFontSize(value));

        final CheckBoxPreference notificationPref = (CheckBoxPreference) findPreference(Global.CHECK_BOX_INTERNAL_NOTIFICATION);

        // A click listener on a CheckBoxPreference runs after the box has toggled, so
        // notificationPreference sees the new checked state.
        notificationPref.setOnPreferenceClickListener(preference -> notificationPreference(notificationPref));

        // Footers show in the order they are added, so the prayer link sits above the version
        // footer.
        needPrayerLink();

        setAppVersion();
    }

    @Override
    public void onBackPressed() {
        // Starts the main pager explicitly before the default back handling finishes this
        // activity.
        startActivity(new Intent().setClass(PreferencesActivity.this, ViewPagerActivity.class));
        super.onBackPressed();
    }


    private boolean languagePreference(Object newLanguage){

        // The new locale is stored first so that attachBaseContext applies it when recreate()
        // rebuilds the activity.
        LocaleManager.setNewLocale(getApplicationContext(), String.valueOf(newLanguage));

        recreate();

        return true;
    }
    private boolean changeFontSize (Object newFontSize)
    {
        String fontSize = (String) newFontSize;

        // Only the four named sizes store values; for example "Large" saves 20 for the title and
        // 18 for the text, and any other string saves nothing but still returns true.
        switch (fontSize) {
            case "Small":
                Preferences.saveInteger(this, getResources().getString(R.string.fontSizeTitle), 14);
                Preferences.saveInteger(this, getResources().getString(R.string.fontSizeText), 12);
                break;
            case "Normal":
                Preferences.saveInteger(this, getResources().getString(R.string.fontSizeTitle), 16);
                Preferences.saveInteger(this, getResources().getString(R.string.fontSizeText), 14);
                break;
            case "Large":
                Preferences.saveInteger(this, getResources().getString(R.string.fontSizeTitle), 20);
                Preferences.saveInteger(this, getResources().getString(R.string.fontSizeText), 18);
                break;
            case "Huge":
                Preferences.saveInteger(this, getResources().getString(R.string.fontSizeTitle), 26);
                Preferences.saveInteger(this, getResources().getString(R.string.fontSizeText), 23);
                break;
        }
        Log.i("fontSize", newFontSize + "");

        return true;
    }


    private boolean notificationPreference (CheckBoxPreference notificationPref)
    {
        if (notificationPref.isChecked()) {

            // Schedules a repeating alarm for the daily time, firing once every
            // AlarmManager.INTERVAL_DAY.
            Calendar calendar = DailyAlarmBroadcastReceiver.getDailyDate();
            Intent intent = new Intent(getApplicationContext(), DailyAlarmBroadcastReceiver.class);
            AlarmUtil.createAlarm(getApplicationContext(),intent,calendar,AlarmManager.INTERVAL_DAY);
            // Only the enabling branch registers the reboot receiver; the disabling branch cancels
            // the alarm and leaves the receiver as it is.
            ComponentName receiver = new ComponentName(getApplicationContext(), DailyRebootBroadcastReceiver.class);
            AlarmUtil.addRebootAbility(getApplicationContext(),receiver);


        } else {
            // Built to target the same receiver class as the intent used for createAlarm, so
            // cancelAlarm gets a matching intent.
            Intent intent = new Intent(getApplicationContext(), DailyAlarmBroadcastReceiver.class);
            AlarmUtil.cancelAlarm(getApplicationContext(),intent);
        }
        return true;
    }

    private void needPrayerLink()
    {
        ListView listView = getListView();
        // Inflated with no parent because addFooterView gives the view its place in the list.
        View footerView = getLayoutInflater().inflate(R.layout.praywithme_layout, null);

        listView.addFooterView(footerView);
        TextView prayerTextView = footerView.findViewById(R.id.need_player_textView);
        // Exceptions from wiring the click are printed, so the settings screen still opens.
        try
        {
            //noinspection UnusedParameters
            prayerTextView.setOnClickListener(v -> openPrayWithMe());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void openPrayWithMe()
    {
        // Opens the prayer request web page in whatever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse( "https://www.prayer-requests.example/online-prayer-request?utm_source=app&utm_medium=BibleQuotes" );
        startActivity( new Intent( Intent.ACTION_VIEW,uri ) );
    }

    private void setAppVersion()
    {
        ListView listView = getListView();
        View footerView = getLayoutInflater().inflate(R.layout.about, null);

        listView.addFooterView(footerView);
        TextView versionTextView = footerView.findViewById(R.id.versionText);
        try
        {
            // Version Name read from manifest.
            //noinspection ConstantConditions
            versionTextView.setText(getResources().getString(R.string.app_version) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
