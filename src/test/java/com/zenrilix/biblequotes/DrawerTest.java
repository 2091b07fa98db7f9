/*
 * Taps two drawer items on a started main screen and reads the intents it starts. The privacy item
 * must open a web link. The settings item must start PreferencesActivity and finish the main
 * screen.
 */
package com.zenrilix.biblequotes;

import android.content.Intent;

import com.zenrilix.biblequotes.activities.PreferencesActivity;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's privacy item opens the privacy policy; its settings item opens the settings screen. */
public class DrawerTest extends AppHarness {

    @Test
    public void privacyOpensThePolicyAndSettingsReplaceTheMainScreen() {
        ViewPagerActivity main = startApp();

        // The policy is opened as an ACTION_VIEW intent on its address, not as an app screen.
        DrawerTap.tap(main, R.id.about);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/ccpa", privacy.getDataString());

        DrawerTap.tap(main, R.id.configuration);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), settings.getComponent().getClassName());
        // isFinishing shows that the settings screen replaces the main screen instead of stacking
        // on it.
        assertTrue(main.isFinishing());
    }
}
