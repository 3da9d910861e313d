/*
 * Lets the user pick a daily guard time window, the weekdays it applies to and a holiday switch,
 * then hands all of them back to the caller as result extras. initData overrides the default
 * window with values from the starting intent and resolves the frequency before takePhoto builds
 * the tab strip and the WeekPagerAdapter from it. Tapping the time row opens a range picker
 * through setGuardTime, and the toolbar button calls saveGuardTime. The tabs and the adapter keep
 * each other in step: choosing a tab refreshes the adapter's days, and a change in the adapter's
 * days selects the matching preset tab or greys out the strip when none matches.
 */
package com.melderio.mihome.guard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.adapter.WeekPagerAdapter;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.pickdatetime.PickTimeDialog;
import com.melderio.mihome.ui.view.pickdatetime.RangeSelectListener;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.FreqUtils;
import com.melderio.mihome.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuardTimeSetActivity extends BaseActivity{

    Toolbar mToolbar;
    TextView guardTiemTv;
    TabLayout mSoftFreTab;
    ViewPager mViewPager;
    SwitchButton isGuardBtn;

    /**
     * Both ends are kept as text, parsed again by DateUtils.parseTime each time the picker opens,
     * and written back by the picker in 24-hour HH:mm form.
     */
    private String startTime = DateUtils.getCurrentTime();
    private String endTime = "23:59";

    /**
     * 0 when the switch is checked and 1 when it is not; saveGuardTime always sets it from the
     * switch, so the intent value only sets the switch's starting state.
     */
    private int skipHolidayState = 1;
    /**
     * Day-of-week bit set; as the existing comments note, 127 (1111111) is every day, 62 is school
     * days and 65 is the weekend.
     */
    private int frequency;
    private List<String> frequencyTabs;
    private WeekPagerAdapter frequencyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guard_time_set_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        guardTiemTv.setText(startTime + "-" + endTime);
    }

    public void setGuardTime(){
        // The chosen range comes back through the listener that showTimePicker attaches, not as a
        // return value.
        showTimePicker(3);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String guardStartTime = intent.getStringExtra("guard_start_time");
        String guardEndTime = intent.getStringExtra("guard_end_time");

        // An absent extra reads as -1 and is replaced by 127, so a first visit starts on the
        // every-day preset.
        frequency = intent.getIntExtra("guard_frequency",-1);
        //设置默认状态，表示每天 1111111
        if (frequency == -1) {
            frequency = 127;
        }
        // A missing extra leaves -1, which leaves the switch unchecked just as 1 does.
        skipHolidayState = intent.getIntExtra("guard_skip_holiday_state",-1);
        // The window is replaced only when both ends were passed in; otherwise the default set in
        // initView stays.
        if (!TextUtils.isEmpty(guardStartTime) && !TextUtils.isEmpty(guardEndTime)) {
            startTime = guardStartTime;
            endTime = guardEndTime;
            // When the start is not earlier than the end, the window runs past midnight and gets
            // the next-day marker, e.g. 22:00 and 06:00 show as "22:00-次日06:00".
            String splitText = TimeUtils.isEarlier(startTime, endTime) ? "-" : "-次日";
            guardTiemTv.setText(startTime + splitText + endTime);
        }

        // Must run after frequency is resolved, because the adapter and the initial tab are built
        // from it, and before saveGuardTime, which reads frequencyAdapter.
        takePhoto();
        if (skipHolidayState == 0) {
            isGuardBtn.setChecked(true);
        }
    }

    public void saveGuardTime(){
        if(isGuardBtn.isChecked()){
            skipHolidayState = 0;
        } else {
            skipHolidayState = 1;
        }
        // The saved value is recomputed from the days currently selected in the adapter; the value
        // read from the intent is not kept.
        frequency = FreqUtils.sumPowers(frequencyAdapter.getSelectedDays());
        // No day selected: a toast is shown and the screen stays open with no result set.
        if(frequency == 0){
            showToast("请设置管理范围");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("guard_start_time",startTime);
        intent.putExtra("guard_end_time",endTime);
        intent.putExtra("guard_frequency",frequency);
        intent.putExtra("guard_skip_holiday_state",skipHolidayState);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void showTimePicker(int type){
        new PickTimeDialog.Builder(type)
                .setStartDate(DateUtils.parseTime(startTime))
                .setEndDate(DateUtils.parseTime(endTime))
                .setRangeListener(new RangeSelectListener() {
                    @Override
                    public void onRangeSelected(Date startDate, Date endDate) {
                        // Only hour and minute are kept, so the dates' day parts do not reach the
                        // stored strings.
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        String sTime = format.format(startDate);
                        String eTime = format.format(endDate);
                        // An empty range is rejected, and the previous start and end stay
                        // unchanged.
                        if (sTime.equals(eTime)) {
                            showToast("开始时间与结束时间不能相同");
                        } else {
                            startTime = sTime;
                            endTime = eTime;
                            // A start at or after the end means the window crosses midnight, e.g.
                            // 23:00 to 01:00 shows as "23:00-次日01:00".
                            if (startDate.getTime() >= endDate.getTime()) {
                                guardTiemTv.setText(startTime + "-次日" + endTime);
                            } else {
                                guardTiemTv.setText(startTime + "-" + endTime);
                            }

                        }
                    }
                })
                .show2(GuardTimeSetActivity.this);
    }

    private void takePhoto() {
        frequencyTabs = new ArrayList<>();
        frequencyTabs.add(getResources().getString(R.string.every_day_str));
        frequencyTabs.add(getResources().getString(R.string.school_day_str));
        frequencyTabs.add(getResources().getString(R.string.week_end_str));
        mSoftFreTab.addTab(mSoftFreTab.newTab().setText(frequencyTabs.get(0)));
        mSoftFreTab.addTab(mSoftFreTab.newTab().setText(frequencyTabs.get(1)));
        mSoftFreTab.addTab(mSoftFreTab.newTab().setText(frequencyTabs.get(2)));
        frequencyAdapter = new WeekPagerAdapter(this, frequencyTabs,frequency);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild a page's day state.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(frequencyAdapter);
        mSoftFreTab.setupWithViewPager(mViewPager);
        // 127 每天, 62 上学日, 65 周末
        if (frequency == 127) {
            mSoftFreTab.getTabAt(0).select();
        } else if (frequency == 65) {
            mSoftFreTab.getTabAt(2).select();
        } else if (frequency == 62) {
            mSoftFreTab.getTabAt(1).select();
        } else {
            mSoftFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            mSoftFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
        }
        // Added after the initial selection, so restoring the saved tab does not call
        // refreshWeekState and overwrite the restored days.
        mSoftFreTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                frequencyAdapter.refreshWeekState(tab.getPosition());
                mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(GuardTimeSetActivity.this, R.color.colorSkyBlue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab applies its preset again, which matters after the
                // user edited the days by hand, since onTabSelected would not fire.
                frequencyAdapter.refreshWeekState(tab.getPosition());
                mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(GuardTimeSetActivity.this, R.color.colorSkyBlue));
            }
        });
        frequencyAdapter.setListener(new WeekPagerAdapter.WeekModeListener() {
            @Override
            public void onModeChanged(int freId) {
                // -1 means the adapter's days match no preset; 0 to 2 name the preset tab. Calling
                // select() then fires onTabSelected or onTabReselected, which calls
                // refreshWeekState for that tab.
                switch (freId) {
                    case -1:
                        mSoftFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                        mSoftFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
                        break;
                    case 0:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(GuardTimeSetActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(0).select();
                        break;
                    case 1:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(GuardTimeSetActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(1).select();
                        break;
                    case 2:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(GuardTimeSetActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(2).select();
                        break;
                }

            }
        });

    }
}
