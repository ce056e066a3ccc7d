/*
 * Backs a ViewPager with a fixed list of fragments and takes each tab's title from a second list
 * at the same index.
 */
package com.elvaro.wsf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the home screen with their tab titles, in the same order.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private List<Fragment> pages;
    private List<String> titles;

    public TabAdapter(FragmentManager fm, List<Fragment> pages, List<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter asks for it only when it holds no
        // fragment for that position yet.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as pages, since getCount counts pages only; a shorter
        // list throws IndexOutOfBoundsException here.
        return titles.get(position);
    }
}
