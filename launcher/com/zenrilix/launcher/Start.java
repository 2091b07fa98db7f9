/*
 * Runs the app inside a plain JVM by handing the nested Robolectric class Phone to JUnitCore from
 * main. Phone.start first starts local server stubs on port 80 and launches the splash activity
 * with a launcher intent. It then advances the main looper in small steps, following each activity
 * the app starts and keeping the newest as the front one. At the end, print writes out the visible
 * text of the front window and of any showing dialog, and save renders that window into a PNG. The
 * stubs are stopped in every case.
 */
package com.zenrilix.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.biblequotes.activities.SplashActivity;
import com.zenrilix.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a phone would: the server replacements run on this machine, the
 * launcher intent starts SplashActivity, each activity the app starts is launched in turn, and the screen in front
 * is printed with its texts and saved as a PNG. A launcher, not a test: it asserts nothing.
 */
public class Start {

    /**
     * Failures are printed as stack traces instead of being thrown, and exit(0) ends the process
     * even while stub-server or Robolectric threads are still alive.
     */
    public static void main(String[] args) {
        JUnitCore.runClasses(Phone.class).getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(0);
    }

    /**
     * NATIVE graphics mode makes Robolectric draw with real native rendering, which save needs in
     * order to get actual pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {
        @Test
        public void start() throws Exception {
            // The try/finally below stops these stubs whether the run succeeds or throws.
            StubServers servers = StubServers.start(80);
            try {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName("com.zenrilix.biblequotes", SplashActivity.class.getName());
                // setup() drives the activity through create, start and resume and makes it
                // visible, so its window has views to print.
                Activity front = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
                // 40 rounds of 250 ms of looper time give 10 simulated seconds. The 50 ms real
                // sleep in each round, about 2 seconds in total, lets work on other threads, such
                // as server replies, arrive before the next round.
                for (int i = 0; i < 40; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                    // Each call pops one recorded intent, so at most one new activity is followed
                    // per round. Intents without a component, such as implicit ones, are ignored.
                    Intent next = shadowOf(front).getNextStartedActivity();
                    if (next != null && next.getComponent() != null) {
                        front = start(next);
                    }
                    Thread.sleep(50);
                }
                System.out.println("Activity in front: " + front.getClass().getName());
                print(front.getWindow().getDecorView(), "  ");
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("Dialog over it:");
                    print(dialog.getWindow().getDecorView(), "  ");
                }
                save(front.getWindow().getDecorView(), new File("target/start-screen.png"));
            } finally {
                servers.stop();
            }
        }

        @SuppressWarnings("unchecked")
        private Activity start(Intent intent) throws ClassNotFoundException {
            // The class is loaded by reflection from the component's class name; the unchecked
            // cast holds only when that name is an Activity subclass.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        /**
         * Walks the view tree depth-first, and a view that is not VISIBLE is skipped together with
         * all its children. indent is passed on unchanged, so every text prints at the same depth.
         */
        private void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }

        private void save(View view, File file) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A view that has not been laid out has a width or height of 0, which createBitmap
                // rejects, so each side is clamped to at least 1 pixel.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("Screen saved to " + file.getAbsolutePath());
            } catch (Exception | UnsatisfiedLinkError e) {
                System.out.println("No screenshot on this machine: " + e);
            }
        }
    }
}
