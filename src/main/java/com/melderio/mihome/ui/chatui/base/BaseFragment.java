/*
 * Base fragment that stores the host Activity in a public field, so subclasses can use it without
 * calling getActivity themselves.
 */
package com.melderio.mihome.ui.chatui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment的基类
 */
public class BaseFragment extends Fragment {

    /**
     * Null until onCreateView runs; it is set again in onViewCreated, after the view exists.
     */
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
    }
}
