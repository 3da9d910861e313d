package com.melderio.mihome.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. activity is the hosting screen (a BaseActivity), set on attach;
 * toasts and the loading dialog go through it.
 */
public class BaseFragment extends Fragment {
    public BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so again when the view is created anew.
        init();
    }

    /** Called once the fragment's view is created, before any data is loaded. */
    protected void init() {
    }

    public void showToast(String msg) {
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    public void showProgress(String msg) {
        // Needs the fragment to be attached, since activity is used without a check.
        activity.showLoadingMessage(msg);
    }

    public void dismissProgress() {
        if (activity != null) {
            activity.hideLoading();
        }
    }
}
