package com.melderio.mihome.ui.view.alertview;

/**
 * Told which button of an {@link AlertView} was pressed: the destructive items count from 0, the
 * other items follow them, and the cancel button reports -1.
 */
public interface AlertViewItemListener {
    /**
     * o is the AlertView whose button was pressed.
     */
    void onItemClick(Object o, int position);
}
