/*
 * Drives the app's version check through the CheckVersion preferences, which hold the first-launch
 * time and the launch count and are set before each launch. A stub version server names a version,
 * a message and a force flag. Each launch starts the app, waits for the check's background reply,
 * then searches only that launch's dialogs for one titled New Version. The tests show three cases:
 * a newer version prompts only after a day has passed and on a later launch, an equal version or a
 * too recent first launch gives no prompt, and a forced version prompts at once on cleared
 * preferences.
 */
package com.zenrilix.biblequotes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;

import com.zenrilix.stubs.StubServers;
import com.zenrilix.stubs.VersionServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The version server naming a newer version brings the "New Version" prompt, by OnlineVersionCheck's rules. */
public class VersionCheckTest extends AppHarness {
    /**
     * Milliseconds in a day, used to move the stored first-launch time back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String MESSAGE = "Version 4.6 brings new verses.";

    @Test
    public void newerVersionPromptsOnTheSecondLaunchAfterADay() throws Exception {
        // First launch two days ago with no launches counted: the first launch of the pair gives
        // no prompt, the second does.
        firstLaunchDaysAgo(2, 0);
        assertNull(launch(new VersionServer(46, MESSAGE, false)));
        AlertDialog prompt = launch(new VersionServer(46, MESSAGE, false));
        assertEquals(MESSAGE, shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void sameVersionOrTooSoonNoPromptAndForceAtOnce() throws Exception {
        firstLaunchDaysAgo(2, 5);
        // Five launches over two days, but the server's version is not newer, so there is no
        // prompt.
        assertNull(launch(new VersionServer(45, MESSAGE, false)));
        // Same launch count, but the first launch is now, which is too soon for a prompt.
        firstLaunchDaysAgo(0, 5);
        assertNull(launch(new VersionServer(46, MESSAGE, false)));
        // Clearing the preferences resets both values, and a forced version still prompts on this
        // launch.
        app.getSharedPreferences("CheckVersion", 0).edit().clear().commit();
        assertEquals(MESSAGE, shadowOf(launch(new VersionServer(46, MESSAGE, true))).getMessage().toString());
    }

    private void firstLaunchDaysAgo(int days, long launches) {
        // commit writes synchronously, so the check run by the next launch reads these values.
        app.getSharedPreferences("CheckVersion", 0).edit()
                .putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY)
                .putLong("launch_count", launches).commit();
    }

    /** Starts the app with the given version server and returns the "New Version" prompt of this launch, if any. */
    private AlertDialog launch(VersionServer versionServer) throws Exception {
        StubServers servers = StubServers.start(80, versionServer);
        // Only dialogs shown after this count are searched, so prompts from earlier launches are
        // ignored.
        int shown = ShadowDialog.getShownDialogs().size();
        try {
            startApp();
            // The check runs on AsyncTask's serial executor: once a later task runs there, its reply is in.
            CountDownLatch checked = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
            waitFor(() -> checked.getCount() == 0);
            // Runs the reply's work posted to the main thread, so the prompt is shown before the
            // search.
            idle();
        } finally {
            servers.stop();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            if (dialog instanceof AlertDialog && "New Version".equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
