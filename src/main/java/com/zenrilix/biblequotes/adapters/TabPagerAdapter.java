/*
 * Supplies the fragments for the main tab pager by position: quote, favourites, donate and daily.
 * The page count and titles come from the tabTitles string array, so that array's length and order
 * must line up with the page constants. The quote page receives the randomQuote value given at
 * construction.
 */
package com.zenrilix.biblequotes.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.fragments.DailyFragment;
import com.zenrilix.biblequotes.fragments.DonateFragment;
import com.zenrilix.biblequotes.fragments.FavoriteListFragment;
import com.zenrilix.biblequotes.fragments.QuoteFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public static final int QUOTE_PAGE = 0;
    public static final int FAV_PAGE = 1;
    public static final int DONATE_PAGE = 2;
    public static final int DAILY_PAGE = 3;

    private Context context;
    /**
     * Passed unchanged to QuoteFragment.newInstance each time the quote page is created.
     */
    private int randomQuote = -1;

    public TabPagerAdapter(@NonNull FragmentManager fm, Context context, int randomQuote) {
        super(fm);
        this.context = context;
        this.randomQuote = randomQuote;
    }


    @Override
    public Fragment getItem(int i) {
        // Any position other than the four constants returns null.
        Fragment fragment = null;
        switch (i){
            case QUOTE_PAGE:
                fragment = QuoteFragment.newInstance(context,randomQuote);
                break;
            case FAV_PAGE:
                fragment = FavoriteListFragment.newInstance();
                break;
            case DONATE_PAGE:
                fragment = DonateFragment.newInstance();
                break;
            case DAILY_PAGE:
                fragment = DailyFragment.newInstance(context);
                break;
        }
        return  fragment;
    }

    @Override
    public int getCount() {
        // The array is read on every call. A four-entry array gives four tabs, while a fifth entry
        // would make position 4 return null from getItem.
        return context.getResources().getStringArray(R.array.tabTitles).length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The title at each index must describe the fragment that getItem builds for that same
        // index.
        return context.getResources().getStringArray(R.array.tabTitles)[position];
    }
}
