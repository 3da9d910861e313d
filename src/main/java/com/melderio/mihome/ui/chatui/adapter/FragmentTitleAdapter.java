package com.melderio.mihome.ui.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.h;
import android.support.v4.app.l;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages and titles are looked up by the same index. The page count comes from titles, so fragments
 * needs at least as many entries.
 */
public class FragmentTitleAdapter extends l {
    private List<String> titles;
    private List<Fragment> fragments;

    public FragmentTitleAdapter(h fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;

    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return titles.size();
    }

    @Override
    public CharSequence c(int position) {
        // The modulo keeps the title index inside the list for any non-negative position. With 5
        // titles, position 7 gives index 2.
        return titles.get(position % titles.size());
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
    }
}
