package com.melderio.mihome.address.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.chatui.adapter.FragmentListAdapter;
import com.melderio.mihome.ui.view.customtablayout.OnTabSelectListener;
import com.melderio.mihome.ui.view.customtablayout.SegmentTabLayout;

import java.util.ArrayList;

/**
 * 上网管控: the blocked (black) and allowed (white) URL lists of the current device, as two tabs.
 * Every touch on the screen is passed to both lists first, so an open swipe row closes when the
 * user touches anywhere else.
 */
public class AddressManageActivity extends BaseActivity {

    /** Told of every touch on the screen before the views handle it. */
    public interface TouchListener {
        /**
         * Called on the main thread with the ACTION_DOWN event, after the views have handled it.
         */
        void onTouch(MotionEvent ev);
    }

    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index 0 is the black list and index 1 the white list, matching the tab titles set below.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Each stays null until its fragment sets it; dispatchTouchEvent skips a null listener.
     */
    private TouchListener firstTouchListener;
    private TouchListener secondTouchListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        tabLayout = (SegmentTabLayout) findViewById(R.id.address_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.address_viewpager);
        fragments = new ArrayList<>();
        fragments.add(BlackListFragment.newInstance());
        fragments.add(WhiteListFragment.newInstance());
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Tab and pager follow each other, as in PhoneManagerActivity.
        tabLayout.setTabData(new String[]{"黑名单", "白名单"});
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab index and page index are the same, 0 black and 1 white.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** Set by BlackListFragment. */
    public void setFirstTouchListener(TouchListener listener) {
        firstTouchListener = listener;
    }

    /** Set by WhiteListFragment. */
    public void setSecondTouchListener(TouchListener listener) {
        secondTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is delivered first, so a tap on an open row's delete menu still reaches the
        // menu; then a new touch closes the open rows. Moves are not passed on, so a swipe in
        // progress stays open.
        boolean handled = super.dispatchTouchEvent(ev);
        // Only ACTION_DOWN is passed on, once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (firstTouchListener != null) {
                firstTouchListener.onTouch(ev);
            }
            if (secondTouchListener != null) {
                secondTouchListener.onTouch(ev);
            }
        }
        // The listeners only observe the touch; whether it was handled is decided by the views
        // alone.
        return handled;
    }
}
