package com.melderio.mihome.day.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.adapter.WeekPagerAdapter;
import com.melderio.mihome.util.FreqUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 重复频率: picks how a schedule reminder repeats (1 once, 2 daily, 3 on chosen weekdays, 4 on
 * chosen days of the month). Weekdays are a bitmask with bit 0 for Sunday, month days one with bit
 * 0 for the 1st. Reads REWIND_FRE / REWIND_FRE_VALUE and returns RESULT_FRE / FRE_VALUE with result
 * code 4, as AddRewindActivity expects; once and daily return on the tap, the others on done.
 */
public class DayRewindFreActivity extends BaseActivity {

    ListView mFreLv;
    View mWeekLayout;
    GridView mMonthGv;

    private ArrayList<Integer> frequencies;
    private FrequencyAdapter freAdapter;
    private WeekPagerAdapter weekAdapter;
    private HashMap<Integer, Boolean> monthDays;
    private MonthGridAdapter monthAdapter;
    private int fre;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_rewind_fre;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        mFreLv = findViewById(R.id.rewind_fre_lv);
        mWeekLayout = findViewById(R.id.rewind_week_ll);
        mMonthGv = findViewById(R.id.rewind_month_gv);
        // With no extras the screen starts at once (1) with no days (0).
        fre = getIntent().getIntExtra("REWIND_FRE", 1);
        int freValue = getIntent().getIntExtra("REWIND_FRE_VALUE", 0);

        frequencies = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            frequencies.add(i);
        }
        freAdapter = new FrequencyAdapter(frequencies, this);
        // The list holds 1 to 4 in order, so a frequency's position is fre - 1.
        freAdapter.setSelectedPosition(frequencies.indexOf(fre));
        mFreLv.setAdapter(freAdapter);
        mFreLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fre = frequencies.get(position);
                freAdapter.setSelectedPosition(position);
                freAdapter.notifyDataSetChanged();
                // Once and daily need no days, so they are returned at once.
                if (fre == 1 || fre == 2) {
                    finishWith(0);
                } else {
                    showDayPicker();
                }
            }
        });

        // Weekdays: the same pager the lock times use; a new weekly reminder starts with every day.
        ArrayList<String> labels = new ArrayList<>();
        labels.add(getResources().getString(R.string.every_day_str));
        labels.add(getResources().getString(R.string.school_day_str));
        labels.add(getResources().getString(R.string.week_end_str));
        // 127 is bits 0 to 6 all set, every weekday from Sunday to Saturday. A stored weekday
        // value is only used when the reminder is already weekly.
        weekAdapter = new WeekPagerAdapter(this, labels, fre == 3 ? freValue : 127);
        ViewPager weekPager = findViewById(R.id.rewind_week_vp);
        TabLayout weekTab = findViewById(R.id.rewind_week_tab);
        // The limit of 3 keeps all three pages alive, so their checked days survive swiping
        // between them.
        weekPager.setOffscreenPageLimit(3);
        weekPager.setAdapter(weekAdapter);
        weekTab.setupWithViewPager(weekPager);
        weekTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                weekAdapter.refreshWeekState(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                weekAdapter.refreshWeekState(tab.getPosition());
            }
        });

        // Days of the month, 1 to 31.
        monthDays = new HashMap<>();
        // Grid position i is day i + 1 and bit i of the value. For example, the 1st and the 3rd
        // are bits 0 and 2, value 5. A stored value is only read when the reminder is already
        // monthly.
        ArrayList<Integer> chosen = FreqUtils.toPowersOfTwo(fre == 4 ? freValue : 0);
        for (int i = 0; i < 31; i++) {
            monthDays.put(i, chosen.contains(i));
        }
        monthAdapter = new MonthGridAdapter(this, monthDays);
        mMonthGv.setAdapter(monthAdapter);
        mMonthGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthDays.put(position, !monthDays.get(position));
                monthAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.rewind_fre_done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFrequency();
            }
        });
        // Shows the picker matching the frequency passed in.
        showDayPicker();
    }

    @Override
    protected void initData() {
    }

    /** Shows the weekday pager for weekly, the month grid for monthly, neither otherwise. */
    private void showDayPicker() {
        mWeekLayout.setVisibility(fre == 3 ? View.VISIBLE : View.GONE);
        mMonthGv.setVisibility(fre == 4 ? View.VISIBLE : View.GONE);
    }

    /** Done: weekly and monthly need at least one day. */
    public void saveFrequency() {
        int value = 0;
        if (fre == 3) {
            value = FreqUtils.sumPowers(weekAdapter.getSelectedDays());
        } else if (fre == 4) {
            ArrayList<Integer> days = new ArrayList<>();
            // Bit 30 (the 31st) is the highest one used. All 31 days sum to 2^31 - 1 = 2147483647,
            // which still fits a positive int.
            for (int i = 0; i < 31; i++) {
                if (monthDays.get(i)) {
                    days.add(i);
                }
            }
            value = FreqUtils.sumPowers(days);
        }
        // A value of 0 means no day is checked, so weekly and monthly stay open.
        if ((fre == 3 || fre == 4) && value == 0) {
            showToast("请选择重复日期");
            return;
        }
        finishWith(value);
    }

    private void finishWith(int value) {
        Intent data = new Intent();
        data.putExtra("RESULT_FRE", fre);
        data.putExtra("FRE_VALUE", value);
        // Result code 4, not RESULT_OK. The caller tells this result apart by that code.
        setResult(4, data);
        finish();
    }
}
