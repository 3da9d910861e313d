package com.melderio.mihome.ui.view.pickdatetime;

import java.util.Date;

/**
 * Fired on each wheel change with the full selected date.
 */
public interface DateChangeListener {
    /**
     * The date is changed.
     *
     * @param date The now date.
     */
    void onDateChanged(Date date);
}
