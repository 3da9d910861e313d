// Stand-in for Bigkoo Android-PickerView's OnTimeSelectListener, which no registry serves; the
// app imports it as com.picker.view.listener.
package com.picker.view.listener;

import android.view.View;

import java.util.Date;

/** Receives the chosen time when the user confirms the picker; v is the confirm button. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
