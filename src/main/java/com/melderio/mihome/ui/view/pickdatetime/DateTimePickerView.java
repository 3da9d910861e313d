/*
 * Builds a row of wheel views for picking a date, a time or both, and keeps the current choice in
 * one shared SelectedDate. setupWheels reads a PickerConfig, seeds the selection from its date,
 * then adds year, month and day wheels for type 1 or 2, and hour, separator and minute wheels for
 * type 1 or 3. Each wheel's listener writes its picked value into the selection and calls
 * notifySelectionChanged. That method turns the selection into a Date through getSelectDate and
 * hands it to the listener.
 */
package com.melderio.mihome.ui.view.pickdatetime;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mihome.ui.view.pickdatetime.adapter.datetime.DayAdapter;
import com.melderio.mihome.ui.view.pickdatetime.adapter.datetime.HourAdapter;
import com.melderio.mihome.ui.view.pickdatetime.adapter.datetime.MinuteAdapter;
import com.melderio.mihome.ui.view.pickdatetime.adapter.datetime.MonthAdapter;
import com.melderio.mihome.ui.view.pickdatetime.adapter.datetime.YearAdapter;
import com.melderio.mihome.ui.view.pickdatetime.model.PickerConfig;
import com.melderio.mihome.ui.view.pickdatetime.model.SelectedDate;
import com.melderio.mihome.ui.view.pickdatetime.view.OnWheelChangedListener;
import com.melderio.mihome.ui.view.pickdatetime.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择器
 */
public class DateTimePickerView extends LinearLayout {

    /**
     * Optional; when it is null, wheel changes update only the selection.
     */
    private DateChangeListener listener;

    /**
     * Item 的布局参数
     */
    private LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * Shared by every adapter created in setupWheels and by getSelectDate; month is stored
     * 1-based, as getSelectDate subtracts one before passing it to Calendar.
     */
    final SelectedDate selection = new SelectedDate();


    public DateTimePickerView(Context context) {
        super(context);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置日期变化的监听器
     *
     * @param listener 监听器
     */
    public void setOnChangeListener(DateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置滚轮
     *
     * @param config wheel配置
     */
    public void setupWheels(final PickerConfig config) {
        // Seeds the selection before any adapter is built, since each adapter is given this same
        // selection object. Each call adds new child views and keeps the old ones, so the wheels
        // are set up once per view.
        Calendar now = Calendar.getInstance();
        now.setTime(config.date);
        selection.setFromCalendar(now);

        // Type 1 shows date and time, type 2 only the date, type 3 only the time; any other type
        // adds no wheels.
        if (config.type == 1 || config.type == 2) {
            // 设置年
            final WheelView yearWheel = new WheelView(getContext());
            final YearAdapter yearAdapter = new YearAdapter(config, selection);
            // The year wheel does not wrap around, while the month, day, hour and minute wheels
            // are cyclic.
            yearWheel.setCyclic(false);
            yearWheel.setAdapter(yearAdapter);
            yearWheel.setCurrentItem(yearAdapter.getSelectedIndex());
            itemParams.weight = 3;
            addView(yearWheel, itemParams);
            yearWheel.setOnWheelChangedListener(new OnWheelChangedListener() {

                @Override
                public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                    selection.year = yearAdapter.getItem(newValue);
                    // The number of days depends on year and month, so the day adapter is
                    // refreshed before the new date is reported; dayAdapter is the field assigned
                    // further down in this method.
                    dayAdapter.updateDays();
                    notifySelectionChanged();
                }
            });


            // 设置月
            final WheelView monthWheel = new WheelView(getContext());
            final MonthAdapter monthAdapter = new MonthAdapter(config, selection);
            monthWheel.setCyclic(true);
            monthWheel.setAdapter(monthAdapter);
            monthWheel.setCurrentItem(monthAdapter.getSelectedIndex());
            itemParams.weight = 2;
            addView(monthWheel, itemParams);
            monthWheel.setOnWheelChangedListener(new OnWheelChangedListener() {

                @Override
                public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                    selection.month = monthAdapter.getItem(newValue);
                    dayAdapter.updateDays();
                    notifySelectionChanged();
                }
            });

            // 设置日
            dayWheel = new WheelView(getContext());
            dayWheel.setCyclic(true);
            // Kept in fields so getSelectDate can move the day wheel when the chosen day no longer
            // fits the month.
            dayWheel.setAdapter(dayAdapter = new DayAdapter(config, selection));
            dayWheel.setCurrentItem(dayAdapter.getSelectedIndex());
            itemParams.weight = 2;
            addView(dayWheel, itemParams);
            dayWheel.setOnWheelChangedListener(new OnWheelChangedListener() {

                @Override
                public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                    selection.day = dayAdapter.getItem(newValue);
                    notifySelectionChanged();
                }
            });
        }

        if (config.type == 1 || config.type == 3) {
            // 设置时
            final HourAdapter hourAdapter = new HourAdapter(config, selection);
            WheelView hourWheel = new WheelView(getContext());
            hourWheel.setCyclic(true);
            hourWheel.setAdapter(hourAdapter);
            hourWheel.setCurrentItem(hourAdapter.getSelectedIndex());
            hourWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                    selection.hour = hourAdapter.getItem(newValue);
                    notifySelectionChanged();
                }
            });
            itemParams.weight = 2;
            addView(hourWheel, itemParams);


            // 两点中之间分割点
            LayoutParams separtorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Vertically centred so the colon lines up with the middle of the hour and minute
            // wheels.
            separtorParams.gravity = Gravity.CENTER_VERTICAL;
            TextView separator = new TextView(getContext());
            separator.getPaint().setFakeBoldText(true);
            separator.setText(":");
            separator.setTextColor(Color.DKGRAY);
            addView(separator, separtorParams);

            // 设置分
            final MinuteAdapter minuteAdapter = new MinuteAdapter(config, selection);
            WheelView minuteWheel = new WheelView(getContext());
            minuteWheel.setCyclic(true);
            minuteWheel.setAdapter(minuteAdapter);
            minuteWheel.setCurrentItem(minuteAdapter.getSelectedIndex());
            minuteWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                    selection.minute = minuteAdapter.getItem(newValue);
                    notifySelectionChanged();
                }
            });
            itemParams.weight = 2;
            addView(minuteWheel, itemParams);
        }


    }


    /**
     * The date is built only when a listener is set, so without one the day clamp in getSelectDate
     * does not run on wheel changes.
     */
    private void notifySelectionChanged() {
        if (listener != null)
            listener.onDateChanged(getSelectDate());
    }

    public Date getSelectDate() {
        int year = selection.year;
        int month = selection.month;
        int day = selection.day;
        int hour = selection.hour;
        int minute = selection.minute;

        Calendar cal = Calendar.getInstance();
        // Day 1 pins the calendar inside the chosen month; using the selected day here could push
        // it into the next month before getActualMaximum reads the month's length.
        cal.set(year, month - 1, 1);
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A day past the month's end resets to 1, not to the last day, and the day wheel is moved
        // to match. Example: day 31 with month 4 gives maxDay 30, so the result falls on the 1st
        // of April.
        if (day > maxDay) {
            day = 1;
            selection.day = day;
            dayWheel.setCurrentItem(dayAdapter.getSelectedIndex());
        }

        // Seconds and milliseconds are left as Calendar.getInstance set them from the clock.
        cal.set(year, month - 1, day, hour, minute);
        return cal.getTime();
    }


    private WheelView dayWheel;
    private DayAdapter dayAdapter;


}
