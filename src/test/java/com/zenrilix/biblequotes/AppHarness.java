package com.zenrilix.biblequotes;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.zenrilix.biblequotes.activities.SplashActivity;
import com.zenrilix.biblequotes.activities.ViewPagerActivity;
import com.zenrilix.biblequotes.persistence.db.AppDatabase;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.zenrilix.biblequotes.smallComponent.SnackbarComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: a fresh database for each test (the app keeps it in a static field), the app
 * started as a phone starts it, and waiting for the app's own background threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Application app;

    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        clearStatic(AppDatabase.class, "INSTANCE");
        clearStatic(SnackbarComponent.class, "INSTANCE");
        // The lifecycle library keeps the first Application in a static factory, so later tests' view models would
        // open the first test's database; a phone has only one Application.
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
    }

    @After
    public void closeDatabase() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        AppDatabase database = (AppDatabase) field.get(null);
        if (database != null) {
            database.close();
        }
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the app from its launcher intent and follows the splash to the main screen. */
    protected ViewPagerActivity startApp(Intent launch) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idleFor(1000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, main).setup().get();
        waitFor(() -> count() >= 18);
        idle();
        return activity;
    }

    protected ViewPagerActivity startApp() {
        return startApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, as the app's own threads finish their work. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that a dialog was built on. */
    protected static Activity activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Reads the database off the main thread, where Room allows it. */
    protected <T> T read(Callable<T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected int count() {
        return all().size();
    }

    /** Every stored quote, read with a plain query. */
    protected List<Quote> all() {
        return read(() -> {
            List<Quote> quotes = new ArrayList<>();
            try (Cursor cursor = AppDatabase.getInstance(app).query("SELECT * FROM tblRandomQuotes", null)) {
                while (cursor.moveToNext()) {
                    Quote quote = new Quote(cursor.getInt(cursor.getColumnIndex("Favorite")),
                            cursor.getString(cursor.getColumnIndex("Quote")), cursor.getString(cursor.getColumnIndex("Author")),
                            cursor.getString(cursor.getColumnIndex("Spanish")));
                    quote.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    quotes.add(quote);
                }
            }
            return quotes;
        });
    }
}
