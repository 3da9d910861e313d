package com.melderio.mihome.ui.view.pickdatetime.model;

import java.util.Date;

/**
 * What one DateTimePickerView shows: type 1 date and time, 2 date only, 3 time only, starting at
 * date.
 */
public class PickerConfig {

    public final int type;
    /**
     * Starting time; left null until the caller sets it.
     */
    public Date date;

    public PickerConfig(int type) {
        this.type = type;
    }
}
