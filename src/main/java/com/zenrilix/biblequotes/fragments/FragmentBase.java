/*
 * Base fragment that runs fragment transactions after a delay through a Handler, gated by an
 * allow-actions flag and a dead flag that detaching sets. When actions are not allowed, the
 * delayed task posts itself again with the same delay. Arguments come as an untyped list: show,
 * hide, remove and removeNow read the delay at index 0, the FragmentManager at 1 and the target
 * fragment at 2, while add reads the manager at 0, a Bundle at 1, the fragment at 2, the container
 * id at 3 and the delay at 4.
 */
package com.zenrilix.biblequotes.fragments;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentBase extends Fragment {

    /**
     * While false, each delayed transaction re-posts itself instead of committing.
     */
    private boolean allowActions_ = true;
    private boolean dead_ = false;

    public boolean isAllowActions() {
        return allowActions_;
    }

    public void setAllowActions(boolean allowActions_) {
        this.allowActions_ = allowActions_;
    }

    public boolean isDead() {
        return dead_;
    }

    public void setDead(boolean dead_) {
        this.dead_ = dead_;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Marking the fragment dead stops the retries in hide and remove.
        setDead(true);
    }

    /**
     * Keeps re-posting with the same delay until actions are allowed.
     */
    public void show(final List<Object> arguments) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowActions()) {
                    ((FragmentManager) arguments.get(1)).beginTransaction().show(((Fragment) arguments.get(2))).commit();
                } else {
                    show(arguments);
                }
            }
        }, (Integer) arguments.get(0));
    }

    /**
     * Same as show, but the retrying stops once the fragment is marked dead.
     */
    public void hide(final List<Object> arguments) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowActions()) {
                    ((FragmentManager) arguments.get(1)).beginTransaction().hide(((Fragment) arguments.get(2))).commit();
                } else {
                    if (!isDead()) {
                        hide(arguments);
                    }
                }
            }
        }, (Integer) arguments.get(0));
    }

    /**
     * Retries until an activity is attached and actions are allowed, unless the fragment is marked
     * dead, as detaching marks it.
     */
    public void remove(final List<Object> arguments) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && isAllowActions()) {
                    ((FragmentManager) arguments.get(1)).beginTransaction().remove(((Fragment) arguments.get(2))).commit();
                } else if (!isDead()) {
                    remove(arguments);
                }
            }
        }, (Integer) arguments.get(0));
    }

    /**
     * Runs at once with no retry: nothing happens without an attached activity or while actions
     * are disallowed.
     */
    public void removeNow(final List<Object> arguments) {
            if(getActivity() != null) {
                if (isAllowActions()) {
                    ((FragmentManager) arguments.get(1)).beginTransaction().remove(((Fragment) arguments.get(2))).commit();
                }
            }
    }

    /**
     * Sets the Bundle as the target's arguments before adding it to the container; the retry
     * continues only while this base fragment is not added.
     */
    public void add(final List<Object> arguments) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowActions()) {
                    (((Fragment) arguments.get(2))).setArguments((Bundle) arguments.get(1));
                    ((FragmentManager) arguments.get(0)).beginTransaction().add(((int) arguments.get(3)),((Fragment) arguments.get(2))).commit();
                } else {
                    if(!isAdded()) {
                        add(arguments);
                    }
                }
            }
        }, (Integer) arguments.get(4));
    }


}
