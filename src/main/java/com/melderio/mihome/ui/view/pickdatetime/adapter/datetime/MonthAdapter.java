package com.melderio.mihome.ui.view.pickdatetime.adapter.datetime;

import com.melderio.mihome.ui.view.pickdatetime.model.PickerConfig;
import com.melderio.mihome.ui.view.pickdatetime.model.SelectedDate;

/** Months 1 to 12. */
public class MonthAdapter extends DateTimeWheelAdapter {

    public MonthAdapter(PickerConfig config, SelectedDate selection) {
        super(selection, "月");
        // 1-based like SelectedDate.month, so the item value equals the selection value.
        setRange(1, 12);
    }

    @Override
    int selectedValue() {
        return selection.month;
    }
}
