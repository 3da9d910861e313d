package com.melderio.mihome.ui.view.pickdatetime.view;

/**
 * Told when a wheel's current item changes, with the old and new item positions.
 */
public interface OnWheelChangedListener {
    /**
     * Positions, not values; sent only when they differ, after the rows redraw.
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
