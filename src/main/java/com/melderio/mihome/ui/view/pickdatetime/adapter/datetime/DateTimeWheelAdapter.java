package com.melderio.mihome.ui.view.pickdatetime.adapter.datetime;

import com.melderio.mihome.ui.view.pickdatetime.adapter.TextWheelAdapter;
import com.melderio.mihome.ui.view.pickdatetime.model.SelectedDate;

/**
 * Wheel of numbers for one field of the date; shows each value with two digits and a suffix.
 */
abstract class DateTimeWheelAdapter extends TextWheelAdapter {

    final SelectedDate selection;
    private final String suffix;

    DateTimeWheelAdapter(SelectedDate selection, String suffix) {
        this.selection = selection;
        this.suffix = suffix;
    }

    /** Fills the items with from..to, both included. */
    void setRange(int from, int to) {
        // Clears first, so a refill replaces the old range; from greater than to leaves the wheel
        // empty.
        items.clear();
        for (int value = from; value <= to; value++) {
            items.add(value);
        }
        notifyDataSetChanged();
    }

    /** The field's value in the selection. */
    abstract int selectedValue();

    /** Position of the selection's value, or 0 when it is not among the items. */
    public int getSelectedIndex() {
        int index = items.indexOf(selectedValue());
        return index < 0 ? 0 : index;
    }

    @Override
    public String formatItem(int position) {
        // At least two digits: 5 becomes "05", and a year 2024 stays "2024" before the suffix.
        return String.format("%02d", getItem(position)) + suffix;
    }
}
