package com.melderio.mihome.ui.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.h;
import android.support.v4.app.k;

import java.util.ArrayList;

public class FragmentListAdapter extends k {

    ArrayList<Fragment> fragments;

    public FragmentListAdapter(h fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;


    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        // A null fragment list gives a page count of zero.
        return fragments != null ? fragments.size() : 0;
    }


}
