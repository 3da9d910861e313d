package com.melderio.mihome.ui.view.pickdatetime.adapter.datetime;

import com.melderio.mihome.ui.view.pickdatetime.model.PickerConfig;
import com.melderio.mihome.ui.view.pickdatetime.model.SelectedDate;

import java.util.Calendar;

/** Days 1 to the length of the selected month. */
public class DayAdapter extends DateTimeWheelAdapter {

    public DayAdapter(PickerConfig config, SelectedDate selection) {
        super(selection, "日");
        updateDays();
    }

    /** Refills the days after the selected year or month changed (28 to 31 of them). */
    public void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, and day 1 keeps the calendar inside the chosen month, so
        // February 2024 gives 29.
        calendar.set(selection.year, selection.month - 1, 1);
        setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    int selectedValue() {
        return selection.day;
    }
}
