/*
 * Hosts two pages, the family number list and the call level setting, in a ViewPager with a
 * segment tab bar above it. Tab taps move the pager and page swipes move the tab, so both stay on
 * the same index. The titles array and the fragments list are built in the same order and share
 * indexes.
 */
package com.melderio.mihome.phone.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.view.customtablayout.OnTabSelectListener;
import com.melderio.mihome.ui.view.customtablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PhoneManagerActivity extends BaseActivity {

    Toolbar mToolbar;
    SegmentTabLayout mPhoneTabLayout;
    ViewPager mViewpager;
    private String[] titles;
    private List<Fragment> fragments;
    private SetCallLevelFragment setCallLevelFragment;
    private FamilyNumberFragment familyNumberFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_manager_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        // Builds the titles, pages and listeners once the toolbar is set up.
        takePhoto();
    }

    @Override
    protected void initData() {

    }

    private void takePhoto() {
        titles = new String[]{getResources().getString(R.string.family_number_title), getResources().getString(R.string.call_control)};
        fragments = new ArrayList<>();
        familyNumberFragment = FamilyNumberFragment.newInstance();
        setCallLevelFragment = SetCallLevelFragment.newInstance();
        fragments.add(familyNumberFragment);
        fragments.add(setCallLevelFragment);
        // With a limit of 2, neither page is dropped while the other is shown, so both fragments
        // keep their views and event subscriptions.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(new PhoneTabPagerAdapter(getSupportFragmentManager()));
        mPhoneTabLayout.setTabData(titles);
        mPhoneTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPhoneTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class PhoneTabPagerAdapter extends FragmentPagerAdapter {
        public PhoneTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in takePhoto. FragmentPagerAdapter calls this only when
            // its FragmentManager holds no fragment for the position, so restored fragments are
            // reused after recreation.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
