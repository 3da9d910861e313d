/*
 * Serves a fixed list of fragments to a ViewPager, with a parallel list of tab titles.
 * FragmentStatePagerAdapter asks getItem for the fragment at a position and may destroy it and
 * save its state when it goes off-screen. titles needs at least as many entries as fragments,
 * because getPageTitle reads the same index.
 */
package com.melderio.mihome.school.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                             List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
