package com.zenrilix.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Small helpers bound to one context: network state, user messages, debug logging and
 * installed-app checks.
 */
public class ZenriLix {
    private static final String TAG = "ZenriLix";

    private final Context context;
    private final boolean debug;

    /**
     * With debug off, debug_printff logs nothing.
     */
    public ZenriLix(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the text to the user as a toast.
     */
    public void printff(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void debug_printff(String text) {
        if (debug) {
            Log.d(TAG, text);
        }
    }

    public boolean appInstalledOrNot(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
