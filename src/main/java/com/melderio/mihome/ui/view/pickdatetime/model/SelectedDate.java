package com.melderio.mihome.ui.view.pickdatetime.model;

import java.util.Calendar;

/**
 * Values the wheels currently point at. month is 1-based (1 = January), unlike Calendar.
 */
public class SelectedDate {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public void setFromCalendar(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January (0) is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY, 0 to 23, not the 12-hour field.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }
}
