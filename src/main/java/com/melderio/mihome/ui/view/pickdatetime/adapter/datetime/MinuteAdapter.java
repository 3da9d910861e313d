package com.melderio.mihome.ui.view.pickdatetime.adapter.datetime;

import com.melderio.mihome.ui.view.pickdatetime.model.PickerConfig;
import com.melderio.mihome.ui.view.pickdatetime.model.SelectedDate;

/** Minutes 0 to 59. */
public class MinuteAdapter extends DateTimeWheelAdapter {

    public MinuteAdapter(PickerConfig config, SelectedDate selection) {
        super(selection, "");
        // 60 items, shown as "00" to "59"; the list is fixed after construction.
        setRange(0, 59);
    }

    @Override
    int selectedValue() {
        return selection.minute;
    }
}
