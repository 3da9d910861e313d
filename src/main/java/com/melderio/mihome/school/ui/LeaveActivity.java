/*
 * Shows two swipeable pages, AttendanceFragment then LeaveFragment, under a tab strip. initView
 * binds the views, sets up the toolbar and builds the pager, in that order.
 */
package com.melderio.mihome.school.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LeaveActivity extends BaseActivity {

    TabLayout tabLayoutLevel;

    ViewPager viewPagerLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_leave;
    }

    @Override
    protected void initView() {
        // Fills tabLayoutLevel and viewPagerLevel through LeaveActivity_ViewBinding; setupTabs
        // depends on both being set.
        ButterKnife.bind(this);
        setupToolbar( (Toolbar) findViewById(R.id.toolbar) );
        setupTabs();
    }

    @Override
    protected void initData() {
    }

    private void setupTabs() {
        List<String> tabTitles = new ArrayList<>();
        // Both titles are empty strings, so the tabs show no text. The list's size, 2, also sets
        // the offscreen page limit, which keeps both fragments alive.
        tabTitles.add("");
        tabTitles.add("");

        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayoutLevel.addTab( tabLayoutLevel.newTab().setText(tabTitles.get(i)) );
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(  new AttendanceFragment() );
        fragments.add(  new LeaveFragment() );

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);;
        viewPagerLevel.setAdapter(tabAdapter);
        viewPagerLevel.setOffscreenPageLimit(tabTitles.size());
        // Links swipes with tab selection and rebuilds the tabs from the adapter's titles.
        tabLayoutLevel.setupWithViewPager(viewPagerLevel);
        tabLayoutLevel.setTabsFromPagerAdapter(tabAdapter);

    }
}
