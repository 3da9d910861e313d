/*
 * Pages through fragments with a tab title for each, taking the page count from the titles list,
 * so the fragment list needs an entry for every title.
 */
package com.melderio.mihome.ui.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentTitleAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public FragmentTitleAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside titles, e.g. position 5 with 3 titles gives the title
        // at index 2.
        return titles.get(position % titles.size());
    }

    /**
     * Left empty without calling super, so FragmentStatePagerAdapter's removal and state saving do
     * not run when a page leaves the pager's window.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
