/*
 * Edits one device's track-recording schedule: a daily time window, an upload interval in minutes,
 * an on/off switch and a weekday mask shown on three tabs. initView sets up the DAO, presenter,
 * device id and tabs, and initData then fills the fields from the local database row for that
 * device and calls requestHisDelete on the presenter. The time and interval dialogs and the switch
 * only change the fields, and the save click packs them into a new bean for saveHisSetting. Two
 * event-bus callbacks close the loop: LocationHisSetRsp reloads from the database, and
 * LocationHisAck closes the screen.
 */
package com.melderio.mihome.map.ui;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.LocationHisSetBean;
import com.melderio.mihome.event.LocationHisSetRsp;
import com.melderio.mihome.greendao.gen.LocationHisSetBeanDao;
import com.melderio.mihome.map.event.LocationHisAck;
import com.melderio.mihome.map.presenter.LocationHisManager;
import com.melderio.mihome.map.presenter.LocationHisSender;
import com.melderio.mihome.ui.adapter.WeekPagerAdapter;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc:足迹打卡时间设置
 */

public class SettingTimeActivity extends BaseActivity {

    /**
     * The SettingTimeActivity_ViewBinding constructor assigns these view fields from the layout,
     * and unbind sets them back to null.
     */
    @BindView(R.id.set_fre_tab)
    TabLayout mSoftFreTab;
    @BindView(R.id.set_fre_vp)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.guard_time_tv)
    TextView mGuardTimeTv;
    @BindView(R.id.fre_value_tv)
    TextView mIntervalTv;
    @BindView(R.id.mark_upload_switchButton)
    SwitchButton mSwitchButton;

    private LocationHisSetBeanDao locationHisSetDao;
    private LocationHisSender markPresenter;
    private WeekPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    private CustomDialog intervalDialog;
    private ClearEditText freqEditText;
    private long deviceId;
    /**
     * Time fields hold "HH:mm" text, which is the format the time dialog writes back. Saving
     * appends ":00" to each. These defaults stand until a stored row or the dialog replaces them.
     */
    private String fromTime = DateUtils.getCurrentTime();
    private String toTime = "23:59";
    private int interval = 10;
    /**
     * Weekday mask passed to WeekPagerAdapter as its starting selection. A stored value replaces
     * it, and on save it is recomputed by FreqUtils.sumPowers over the selected days.
     */
    private int frequency = 127;
    /**
     * Is 1 when the switch is on and 0 when it is off. refreshView treats any value other than 1
     * as off.
     */
    private int isOpen = 1;
    private LocationHisSetBean locationHisSetBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_time;
    }

    @Override
    protected void initView() {
        // loadSetting and refreshView use these fields and the pagerAdapter that setupTabs
        // creates, so they must be set before loadSetting runs.
        locationHisSetDao = DatabaseManager.getInstance().getDaoSession().getLocationHisSetBeanDao();
        markPresenter = new LocationHisManager();
        deviceId = DaemonApplication.getInstance().getDevId();
        setupToolbar(mToolbar);
        setupTabs();
    }

    @Override
    protected void initData() {
        loadSetting();
        markPresenter.requestHisDelete(deviceId);
    }

    /**
     * Runs on the main thread because it updates views. Only result code 0 triggers a reload, and
     * any other code leaves the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimeCallback(LocationHisSetRsp locationHisSetRsp) {
        if (locationHisSetRsp.getResultCode() == 0) {
            loadSetting();
        }
    }

    /**
     * Only result code 0 closes the screen. Any other code leaves it open with no message to the
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLocaltionMarkCallBack(LocationHisAck locationHisAck) {
        if (locationHisAck.getResultCode() == 0) {
            Logger.d("足迹监测参数设置成功");
            finish();
        }
    }

    /**
     * greenDAO's unique() returns null when no row matches and throws when more than one does.
     * When it returns null, the field defaults stay and refreshView is skipped, so the views keep
     * their layout text.
     */
    private void loadSetting() {
        locationHisSetBean = locationHisSetDao.queryBuilder().where(LocationHisSetBeanDao.Properties.did.eq(deviceId)).unique();
        if (null != locationHisSetBean) {
            frequency = locationHisSetBean.getFre();
            fromTime = locationHisSetBean.getFromTime();
            toTime = locationHisSetBean.getToTime();
            isOpen = locationHisSetBean.getIsOpen();
            interval = locationHisSetBean.getInterval();
            refreshView();
        }
    }

    private void refreshView() {
        pagerAdapter.initWeekDays(frequency);
        if (isOpen == 1) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }
        // When isEarlier reports that the start is not earlier, the window is shown as crossing
        // midnight. For example, 22:00 to 06:00 is shown as "22:00-次日06:00".
        if (TimeUtils.isEarlier(fromTime, toTime)) {
            mGuardTimeTv.setText(fromTime + "-" + toTime);
        } else {
            mGuardTimeTv.setText(fromTime + "-次日" + toTime);
        }
        mIntervalTv.setText(interval + " 分钟/次");
    }

    /**
     * Opens the range picker seeded with the current window. The chosen range only updates fields
     * and the label, and nothing is sent until save.
     */
    @OnClick(R.id.mark_guard_time_rl)
    public void showTimeDialog() {
        Logger.d("fromTime " + fromTime + "toTime: " + toTime);
        new PickTimeDialog.Builder(3)
                .setStartDate(DateUtils.parseTime(fromTime)).setEndDate(DateUtils.parseTime(toTime))
                .setRangeListener(new RangeSelectListener() {
                    @Override
                    public void onRangeSelected(Date startTime, Date endTime) {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        String fromTimeT = format.format(startTime);
                        String toTimeT = format.format(endTime);
                        // An empty window is rejected with a toast, and both fields keep their old
                        // values.
                        if (fromTimeT.equals(toTimeT)) {
                            showToast("开始时间与结束时间不能相同");
                            return;
                        }
                        fromTime = fromTimeT;
                        toTime = toTimeT;
                        // This test compares the picked Date values, not the strings. A start of
                        // 23:00 with an end of 01:00 gives start >= end, so the label gets the
                        // next-day marker.
                        if (startTime.getTime() >= endTime.getTime()) {
                            mGuardTimeTv.setText(fromTime + "-次日" + toTime);
                        } else {
                            mGuardTimeTv.setText(fromTime + "-" + toTime);
                        }
                    }
                }).show2(this);
    }

    /**
     * Builds and shows the interval dialog. freqEditText is looked up only after show(), and the
     * OK listener reads it, so that lookup must happen before any button can be tapped.
     */
    @OnClick(R.id.interval_rl)
    public void initentInterValActivity() {
        intervalDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setView(R.layout.dialog_mark_upload_fre_layout)
                .addViewOnClick(R.id.mark_fre_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intervalDialog.dismiss();
                    }
                })
                .addViewOnClick(R.id.mark_fre_ok_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the input is checked. A rejected entry
                        // therefore closes the dialog, shows a toast and leaves interval
                        // unchanged.
                        intervalDialog.dismiss();
                        String intervalTemp = freqEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(intervalTemp)) {
                            showToast("请设置频率");
                            return;
                        }
                        // The edit text is read only after the null and empty checks. Its content
                        // is parsed as a base-10 integer; overflowing text is out of range too.
                        int interValInt;
                        try {
                            interValInt = Integer.valueOf(intervalTemp);
                        } catch (NumberFormatException e) {
                            showToast("请设置大于2小于60的数字");
                            return;
                        }
                        // Both bounds are inclusive, so "2" and "60" are accepted while "1" and
                        // "61" are rejected.
                        if (interValInt < 2 || interValInt > 60) {
                            showToast("请设置大于2小于60的数字");
                            return;
                        }
                        interval = interValInt;
                        mIntervalTv.setText(interValInt + " 分钟/次");
                    }
                })
                .build();
        intervalDialog.show();
        freqEditText = (ClearEditText) intervalDialog.findViewById(R.id.dialog_mark_fre_et);
        // Prefills the current interval and puts the cursor after the last digit.
        freqEditText.setText("" + interval);
        freqEditText.setSelection(freqEditText.getText().toString().length());

    }

    /**
     * Builds a fresh bean rather than reusing the loaded one; this local variable hides the field
     * of the same name. The screen closes only when a successful LocationHisAck arrives, not here.
     */
    @OnClick(R.id.set_save_tv)
    public void setMarkParms() {
        LocationHisSetBean locationHisSetBean = new LocationHisSetBean();
        locationHisSetBean.setDid(deviceId);
        // For example, "08:30" is stored as "08:30:00".
        locationHisSetBean.setFromTime(fromTime + ":00");
        locationHisSetBean.setToTime(toTime + ":00");
        if (mSwitchButton.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
        locationHisSetBean.setIsOpen(isOpen);
        locationHisSetBean.setInterval(interval);
        // The field is overwritten even when the result is 0. In that case the method returns
        // before anything is sent, so only the isOpen and frequency fields have changed.
        frequency = FreqUtils.sumPowers(pagerAdapter.getSelectedDays());
        if (frequency == 0) {
            showToast("请设置频率");
            return;
        }
        locationHisSetBean.setFre(frequency);
        markPresenter.saveHisSetting(locationHisSetBean);
    }


    private void setupTabs() {
        // The three titles and tabs are created only on the first call. Each call still builds a
        // new adapter from the current frequency.
        if (null == tabTitles) {
            tabTitles = new ArrayList<>();
            tabTitles.add(getResources().getString(R.string.every_day_str));
            tabTitles.add(getResources().getString(R.string.school_day_str));
            tabTitles.add(getResources().getString(R.string.week_end_str));
            mSoftFreTab.addTab(mSoftFreTab.newTab().setText(tabTitles.get(0)));
            mSoftFreTab.addTab(mSoftFreTab.newTab().setText(tabTitles.get(1)));
            mSoftFreTab.addTab(mSoftFreTab.newTab().setText(tabTitles.get(2)));
        }
        pagerAdapter = new WeekPagerAdapter(this, tabTitles, frequency);
        // With three pages, a limit of 3 keeps every week page alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mSoftFreTab.setupWithViewPager(mViewPager);
        mSoftFreTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.d(tab.getPosition());
                // Applies the preset for the selected tab to the adapter. It also restores the
                // blue indicator that mode -1 makes transparent.
                pagerAdapter.refreshWeekState(tab.getPosition());
                mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(SettingTimeActivity.this, R.color.colorSkyBlue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                pagerAdapter.refreshWeekState(tab.getPosition());
                mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(SettingTimeActivity.this, R.color.colorSkyBlue));
            }
        });
        // The adapter reports which preset the current day selection matches. Calling select() on
        // a tab goes through the tab listener above, which calls refreshWeekState for that
        // position as well.
        pagerAdapter.setListener(new WeekPagerAdapter.WeekModeListener() {
            @Override
            public void onModeChanged(int mode) {
                switch (mode) {
                    case 0:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(SettingTimeActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(0).select();
                        break;
                    case 1:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(SettingTimeActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(1).select();
                        break;
                    case 2:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(SettingTimeActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(2).select();
                        break;
                    case -1:
                        // no mode matches: hide the indicator and grey out the tabs
                        mSoftFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                        mSoftFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
                        break;
                }

            }
        });
    }
}
