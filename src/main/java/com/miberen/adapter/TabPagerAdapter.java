/*
 * Supplies a fixed number of pages to a ViewPager. Each page is a newly built WebViewFragment that
 * opens at the home page.
 */
package com.miberen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.miberen.fragment.WebViewFragment;

/**
 * One new web page for each tab.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final int numberOfTabs;

    public TabPagerAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // position is ignored, so every tab starts from the same page; a page restored from saved
        // state is reused without this call.
        return new WebViewFragment();
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
