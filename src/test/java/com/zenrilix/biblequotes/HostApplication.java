package com.zenrilix.biblequotes;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric. Android would start WorkManager's declared initializer, which Robolectric
 * does not: this installs a fresh WorkManager for each test (in-memory, so no state leaks between tests; its
 * constraint trackers, kept in a static, are made anew), running work on background threads as on a phone. And a
 * phone's network is validated, as WorkManager's CONNECTED constraint asks.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ConnectivityManager network = getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        Trackers.setInstance(null);
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
    }
}
