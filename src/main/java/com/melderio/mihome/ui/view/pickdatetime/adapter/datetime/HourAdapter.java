package com.melderio.mihome.ui.view.pickdatetime.adapter.datetime;

import com.melderio.mihome.ui.view.pickdatetime.model.PickerConfig;
import com.melderio.mihome.ui.view.pickdatetime.model.SelectedDate;

/** Hours 0 to 23. */
public class HourAdapter extends DateTimeWheelAdapter {

    public HourAdapter(PickerConfig config, SelectedDate selection) {
        super(selection, "");
        // 24 items, 0 to 23, shown as "00" to "23" with no suffix.
        setRange(0, 23);
    }

    @Override
    int selectedValue() {
        return selection.hour;
    }
}
