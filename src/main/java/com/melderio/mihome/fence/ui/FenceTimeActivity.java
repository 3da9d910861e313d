/*
 * Lets the user pick a fence name, an active time window and a weekday repeat pattern, and returns
 * them to the caller as result extras. The name comes from a dialog limited to 5 characters that
 * rejects emoji. The window comes from PickTimeDialog and is kept as HH:mm strings in startTime
 * and endTime. The weekdays come from WeekPagerAdapter, turned into an int mask by
 * FreqUtils.sumPowers. initData seeds these from an intent FenceBean if present and then builds
 * the tabs. Done returns RESULT_OK only when the name is non-empty and the mask is non-zero.
 */
package com.melderio.mihome.fence.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.ui.adapter.WeekPagerAdapter;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.pickdatetime.PickTimeDialog;
import com.melderio.mihome.ui.view.pickdatetime.RangeSelectListener;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.FreqUtils;
import com.melderio.mihome.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设置电子围栏时间
 */
public class FenceTimeActivity extends BaseActivity {

  RelativeLayout fenceTimeLv;
  TextView fenceTimeTv;
  RelativeLayout fenceTitleRel;
  TextView fenceTitleTv;
  Toolbar mToolbar;
  TextView mTitleTv;
  TextView addDoneBtn;
  TabLayout mFrequencyTab;
  ViewPager mViewPager;


  private List<String> frequencyLabels;

  private FenceBean fenceBean;

  private int frequency;

  private WeekPagerAdapter frequencyAdapter;
  private Context context;
  /**
   * New fences start at the current time from DateUtils and end at 23:59.
   */
  private String startTime = DateUtils.getCurrentTime();
  private String endTime = "23:59";
  private String fenceName;
  private CustomDialog timeDialog;
  private ClearEditText titleEt;
  private TextView dialogTitleTv;

  public FenceTimeActivity() {
    // All seven bits set, value 127, which initFrequencyTabs matches to tab 0.
    frequency = 0b1111111;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_fence_time;
  }

  @Override
  protected void initView() {

    context = this;
    //init toolbar
    setupToolbar(mToolbar);
    mTitleTv.setText(getResources().getString(R.string.set_guard_content));
    addDoneBtn.setVisibility(View.VISIBLE);
    //init listener
    setListeners();
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onStop() {
    super.onStop();

  }

  private void setListeners() {


        fenceTitleRel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            timeDialog = builder.setStyle(R.style.Dialog)
                    .setCancelable(true)
                    .setView(R.layout.dialog_lock_time_title)
                    .addViewOnClick(R.id.dialog_time_cancel_btn, dialogClickListener)
                    .addViewOnClick(R.id.dialog_time_confirm_btn, dialogClickListener)
                    .build();
            timeDialog.show();

            dialogTitleTv = (TextView) timeDialog.findViewById(R.id.dialog_title_tv);
            titleEt = (ClearEditText) timeDialog.findViewById(R.id.dialog_time_title_et);

            dialogTitleTv.setText(getResources().getString(R.string.please_fence_name_str));
            //设置输入的最大长度，围栏标题最大长度5个字符
            InputFilter[] filters ={new InputFilter.LengthFilter(5)};
            titleEt.setFilters(filters);
            titleEt.setHint(getResources().getString(R.string.five_str));

          }
        });



    //fence time
    fenceTimeLv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (view.getId() == R.id.fence_time_ll) {
          //show time picker
          showTimePicker(3);
        }
      }
    });

    //完成按钮
    addDoneBtn.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View view) {

        // takePhoto and pickImage are each called twice here. pickImage recomputes the mask from
        // the adapter and stores it in frequency each time.
        if (!TextUtils.isEmpty(takePhoto()) && pickImage() != 0){

          Intent intent = new Intent();

          intent.putExtra("fence_name",takePhoto());
          intent.putExtra("fence_start_time",startTime);
          intent.putExtra("fence_end_time",endTime);
          // The frequency extra is the int mask, not a tab index.
          intent.putExtra("fence_frequency",pickImage());

          setResult(RESULT_OK,intent);

          finish();


        }else{

          showToast(getResources().getString(R.string.please_fill_in_content_str));

        }

      }
    });

  }

  View.OnClickListener dialogClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {

      switch (view.getId()){
        case R.id.dialog_time_cancel_btn:

          if (null != timeDialog && timeDialog.isShowing()){
            timeDialog.dismiss();
          }
          break;
        case R.id.dialog_time_confirm_btn:

          if (null != timeDialog && timeDialog.isShowing()){

            timeDialog.dismiss();

            // The dialog closes before the check. An emoji title only shows a toast and keeps the
            // previous title. An empty title is accepted here but later fails the done check.
            String title = titleEt.getText().toString().trim();
            if (!ClickUtil.containsEmoji(title)){
              fenceTitleTv.setText(title);
            }else {
              showToast("不支持表情,请重新输入");
            }
          }
          break;
      }
    }
  };

  @Override
  public void initData() {

    // This default text is replaced below when a bean is passed in.
    fenceTimeTv.setText(startTime + " - " + endTime);


    fenceBean = getIntent().getParcelableExtra("FENCE_BEAN");
    if (fenceBean != null){

      startTime = fenceBean.getStartTime();
      endTime = fenceBean.getEndTime();
      frequency = fenceBean.getFre();
      fenceName = fenceBean.getFenceName();
      // Only the displayed text is trimmed; startTime and endTime keep the bean's values until the
      // picker replaces them.
      String start=TimeUtils.trimToHourMinute(startTime);
      String end=TimeUtils.trimToHourMinute(endTime);
      // The next-day marker is used when TimeUtils.isEarlier(start, end) is false, i.e. the window
      // runs past midnight.
      String linkStr= TimeUtils.isEarlier(start, end) ? "-":"-次日";
      fenceTimeTv.setText(start + linkStr + end);
      fenceTitleTv.setText(fenceName);
    }
    // This must run after frequency is taken from the bean, because the adapter and the initial
    // tab choice read it.
    initFrequencyTabs();


  }


  @Override
  public void onDestroy() {
    super.onDestroy();

  }

  /**
   * 显示时间选择对话框
   *
   * @param timeRange
   */
  private void showTimePicker(int timeRange) {
    PickTimeDialog.Builder pickTimeDialog = new PickTimeDialog.Builder(timeRange)
        .setStartDate(DateUtils.parseTime(startTime))
        .setEndDate(DateUtils.parseTime(endTime))
        .setRangeListener(new RangeSelectListener() {
          @Override
          public void onRangeSelected(Date startDate, Date endDate) {

            // Only hours and minutes are kept, so seconds from the picker are dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String startTimeStr = sdf.format(startDate);
            String endTimeStr = sdf.format(endDate);
            // Equal start and end are rejected, and the previous window stays unchanged.
            if (startTimeStr.equals(endTimeStr)) {
              showToast("开始时间与结束时间不能相同");
            } else {
              startTime = startTimeStr;
              endTime = endTimeStr;
              // A start at or after the end means the window crosses midnight. For example, 22:00
              // to 06:00 shows the next-day marker, while 08:00 to 17:00 shows a plain dash.
              if (startDate.getTime() >= endDate.getTime()) {
                fenceTimeTv.setText(startTime + " -次日" + endTime);
              } else {
                fenceTimeTv.setText(startTime + " - " + endTime);
              }

            }
          }
        });
    pickTimeDialog.show2(FenceTimeActivity.this);
  }


  private void initFrequencyTabs() {
    frequencyLabels = new ArrayList<>();
    frequencyLabels.add(getResources().getString(R.string.every_day_str));
    frequencyLabels.add(getResources().getString(R.string.school_day_str));
    frequencyLabels.add(getResources().getString(R.string.week_end_str));

    // Tab indices 0, 1 and 2 must match the order of frequencyLabels and the mode values handled
    // below.
    mFrequencyTab.addTab(mFrequencyTab.newTab().setText(frequencyLabels.get(0)));
    mFrequencyTab.addTab(mFrequencyTab.newTab().setText(frequencyLabels.get(1)));
    mFrequencyTab.addTab(mFrequencyTab.newTab().setText(frequencyLabels.get(2)));

    frequencyAdapter = new WeekPagerAdapter(this, frequencyLabels, frequency);

    mViewPager.setOffscreenPageLimit(3);
    mViewPager.setAdapter(frequencyAdapter);
    mFrequencyTab.setupWithViewPager(mViewPager);
    // Mask 127 selects tab 0, 0b1000001 (65) tab 2 and 0b0111110 (62) tab 1. Any other mask is a
    // custom pattern, shown with a transparent indicator and gray text on every tab.
    if (frequency == 0b1111111) {
      mFrequencyTab.getTabAt(0).select();
    } else if (frequency == 0b1000001) {
      mFrequencyTab.getTabAt(2).select();
    } else if (frequency == 0b0111110) {
      mFrequencyTab.getTabAt(1).select();
    } else {
      mFrequencyTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
      mFrequencyTab.setTabTextColors(Color.GRAY, Color.GRAY);
    }
    mFrequencyTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // The adapter resets its day state to the tab's preset; reselecting does the same, so
        // tapping the current tab reapplies it.
        frequencyAdapter.refreshWeekState(tab.getPosition());
        mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        frequencyAdapter.refreshWeekState(tab.getPosition());
        mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
      }
    });

    frequencyAdapter.setListener(new WeekPagerAdapter.WeekModeListener() {
      @Override
      public void onModeChanged(int mode) {
        // Mode -1 hides the tab highlight for a custom pattern. Modes 0–2 highlight and select
        // that tab, which in turn runs the selected or reselected handler above.
        switch (mode) {
          case -1:
            mFrequencyTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            mFrequencyTab.setTabTextColors(Color.GRAY, Color.GRAY);
            break;
          case 0:
            mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
            mFrequencyTab.getTabAt(0).select();
            break;
          case 1:
            mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
            mFrequencyTab.getTabAt(1).select();
            break;
          case 2:
            mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
            mFrequencyTab.getTabAt(2).select();
            break;
        }
      }
    });
  }

  /**
   * 获取标题
   * @return
   */
  public String takePhoto(){

    // Returns an empty string when no name has been entered.
    return  fenceTitleTv.getText().toString().trim();
  }
  /**
   * 获取星期重复时间
   *
   * @return
   */
  public int pickImage() {

    // A result of 0 makes the done button refuse to finish.
    frequency = FreqUtils.sumPowers(frequencyAdapter.getSelectedDays());
    return frequency;
  }
}
