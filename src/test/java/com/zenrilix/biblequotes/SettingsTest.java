/*
 * Opens the settings screen through the main screen's drawer and drives its preference rows and
 * list dialogs by tapping rows of its ListView. It then follows back into a fresh main screen to
 * check what changed there. The tests cover the language choice reaching the quote shown, the
 * notification switch scheduling and cancelling the daily alarm, the prayer link, the version
 * text, the font size, and LocaleManager's mapping of language names. The helpers run in order:
 * openSettings, then tapRow or choose, then back, which rebuilds the main screen from the intent
 * the settings started.
 */
package com.zenrilix.biblequotes;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.biblequotes.activities.PreferencesActivity;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.receivers.DailyAlarmBroadcastReceiver;
import com.zenrilix.biblequotes.util.LocaleManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's language, font size, daily notification, prayer link, version and back. */
public class SettingsTest extends AppHarness {

    /** Opens the settings from the main screen's drawer. */
    private ActivityController<PreferencesActivity> openSettings() {
        ViewPagerActivity main = startApp();
        DrawerTap.tap(main, R.id.configuration);
        ActivityController<PreferencesActivity> settings =
                Robolectric.buildActivity(PreferencesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return settings;
    }

    /** Taps the preference's row, then the entry in its list dialog. */
    private static void choose(PreferencesActivity settings, String key, int entry) {
        tapRow(settings, key);
        // Lets the list dialog the row opens be shown before its entry is clicked.
        idleFor(50);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        idle();
    }

    private static void tapRow(PreferencesActivity settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
                // getChildAt(i) matches adapter position i only while the list's first row is on
                // screen, as on a freshly opened settings screen.
                list.performItemClick(list.getChildAt(i), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** Back from the settings starts a new main screen, which the test then runs. */
    private ViewPagerActivity back(PreferencesActivity settings) {
        // Back makes the settings start a new main screen rather than return to the old one, and
        // the new screen shows the changed language and font size.
        settings.onBackPressed();
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), main.getComponent().getClassName());
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, main).setup().get();
        idle();
        return activity;
    }

    @Test
    public void spanishChosenInSettingsShowsSpanishQuotesAfterBack() {
        ActivityController<PreferencesActivity> settings = openSettings();
        // Entry 1 of the language list is Spanish.
        choose(settings.get(), "language", 1);
        assertEquals("Spanish", LocaleManager.getLanguage(app));

        ViewPagerActivity main = back(settings.get());
        String shown = ((TextView) main.findViewById(R.id.quote_text)).getText().toString();
        List<String> spanish = all().stream().filter(q -> q.getSpanish() != null).map(Quote::getmTitle)
                .collect(Collectors.toList());
        // The shown text is the assertion message, so a failure names the quote.
        assertTrue(shown, spanish.contains(shown));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void notificationPrayerLinkVersionAndFontSize() {
        PreferencesActivity settings = openSettings().get();

        // The first tap switches notifications on and schedules a daily repeating alarm of
        // 86,400,000 ms, one day; the second switches them off and cancels it.
        tapRow(settings, "internal_notification");
        assertEquals(86400000L, dailyAlarm().getIntervalMs());
        tapRow(settings, "internal_notification");
        assertNull(dailyAlarm());

        settings.findViewById(R.id.need_player_textView).performClick();
        Intent prayer = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, prayer.getAction());
        assertTrue(prayer.getDataString().startsWith("https://www.prayer-requests.example/"));
        assertEquals("Version 4.5", ((TextView) settings.findViewById(R.id.versionText)).getText().toString());

        // Entry 2 of the font sizes gives 18 sp quote text and 20 sp titles: 36 and 40 pixels at
        // density 2.
        choose(settings, "fontSizes", 2);
        ViewPagerActivity main = back(settings);
        float density = main.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(2f, density, 0.01f);
        assertEquals(18 * density, ((TextView) main.findViewById(R.id.quote_text)).getTextSize(), 0.01f);
        assertEquals(20 * density, ((TextView) main.findViewById(R.id.quote_title)).getTextSize(), 0.01f);
    }

    private ScheduledAlarm dailyAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Matches each alarm by the receiver its PendingIntent targets; returns null when no daily
        // alarm is scheduled.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (DailyAlarmBroadcastReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void localeManagerSavesOnlyEnglishOrSpanish() {
        assertEquals("English", LocaleManager.getLanguage(app));
        assertEquals("en", LocaleManager.setLocale(app).getResources().getConfiguration().getLocales().get(0).getLanguage());

        // The capital code ES is accepted as Spanish.
        LocaleManager.setNewLocale(app, "ES");
        assertEquals("Spanish", LocaleManager.getLanguage(app));
        // An unknown language falls back to English.
        LocaleManager.setNewLocale(app, "French");
        assertEquals("English", LocaleManager.getLanguage(app));
        // Lower-case names work too, and the saved value is the capitalised name.
        Context spanish = LocaleManager.setNewLocale(app, "spanish");
        assertEquals("Spanish", PreferenceManager.getDefaultSharedPreferences(app).getString("language", null));
        assertEquals("es", spanish.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // setLocale reads back the saved language, so a fresh call also gives es.
        assertEquals("es", LocaleManager.setLocale(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
