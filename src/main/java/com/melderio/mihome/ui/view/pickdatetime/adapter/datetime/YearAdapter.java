package com.melderio.mihome.ui.view.pickdatetime.adapter.datetime;

import com.melderio.mihome.ui.view.pickdatetime.model.PickerConfig;
import com.melderio.mihome.ui.view.pickdatetime.model.SelectedDate;

/** Years 1970 to 2100, and the selected year if it lies outside them. */
public class YearAdapter extends DateTimeWheelAdapter {

    public YearAdapter(PickerConfig config, SelectedDate selection) {
        super(selection, "年");
        // Set once here: a selected year of 1965 gives 1965 to 2100, and later year changes do not
        // widen it.
        setRange(Math.min(1970, selection.year), Math.max(2100, selection.year));
    }

    @Override
    int selectedValue() {
        return selection.year;
    }
}
