package com.zenrilix.biblequotes;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executors;

/**
 * The host's part under Robolectric: Android would start WorkManager's declared initializer, which Robolectric
 * does not; this installs a fresh WorkManager for each test (in-memory, so no state leaks between tests). Work runs
 * on one background thread, as on a phone, so a worker may read the database.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
    }
}
