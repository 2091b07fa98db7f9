/*
 * Finds a navigation drawer item by searching the view tree under R.id.navigationView for the
 * NavigationMenuItemView with that menu id, then clicks it.
 */
package com.zenrilix.biblequotes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.internal.NavigationMenuItemView;

import static org.junit.Assert.assertNotNull;

/** Taps an item of the main screen's navigation drawer on its own view, as a finger does. */
public final class DrawerTap {
    /**
     * Only static helpers, so no instances.
     */
    private DrawerTap() {
    }

    public static void tap(Activity activity, int itemId) {
        View item = find(activity.findViewById(R.id.navigationView), itemId);
        // Fails when the drawer has not built a view for the item.
        assertNotNull("drawer item shown", item);
        item.performClick();
    }

    /**
     * Depth-first search in child order that returns the first matching view. It returns null when
     * the subtree has no match.
     */
    private static View find(View view, int itemId) {
        if (view instanceof NavigationMenuItemView
                && ((NavigationMenuItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
