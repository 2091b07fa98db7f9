/*
 * Wires the activity's navigation drawer menu to actions. fillDrawer looks up the drawer layout
 * and its navigation view, installs a selection handler, and keeps the hosting activity as the
 * callback target. A selected item either opens a URL in an external viewer or is forwarded to the
 * activity, and then the drawer closes. fillDrawer must run before removeAdsItem or openDrawer,
 * because both use the views it stores.
 */
package com.zenrilix.biblequotes.navigation.drawer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.util.Utils;
import com.google.android.material.navigation.NavigationView;

public class NavigationDrawer {

    private DrawerLayout mDrawerLayout;

    private NavigationView mDrawerList;

    private OnNavigationDrawerListener listener;

    public interface OnNavigationDrawerListener {

        void configuration();

        void removeAds();
    }

    public void fillDrawer(AppCompatActivity activity) {

        // The cast throws ClassCastException unless the activity implements
        // OnNavigationDrawerListener.
        listener = (OnNavigationDrawerListener) activity;

        mDrawerLayout = activity.findViewById(R.id.drawer_layout);

        mDrawerList = activity.findViewById(R.id.navigationView);

        // If either view is absent from the layout, no handler is installed and menu taps do
        // nothing.
        if ((mDrawerLayout != null) && (mDrawerList != null)) {
            mDrawerList.setNavigationItemSelectedListener(item -> onItemSelected(item, activity));
        }
    }

    private boolean onItemSelected(MenuItem item, AppCompatActivity activity) {

        int id = item.getItemId();

        item.setChecked(true);

        switch (id) {

            case R.id.about:
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getResources().getString(R.string.privacy_policy_ccpa_url))));
                break;
            case R.id.configuration:
                listener.configuration();
                break;
            case R.id.remove_ads:
                listener.removeAds();
                break;
        }

        mDrawerLayout.closeDrawers();

        // Returning false tells NavigationView not to display the tapped item as the selected one.
        return false;
    }

    public void removeAdsItem(Context context) {

        if (Utils.hasRemoveAdsProduct(context)) {
            mDrawerList.getMenu().findItem(R.id.remove_ads).setVisible(false);
        } else {
            mDrawerList.getMenu().findItem(R.id.remove_ads).setVisible(true);
        }
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }
}
