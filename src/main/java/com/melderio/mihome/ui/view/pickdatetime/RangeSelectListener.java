package com.melderio.mihome.ui.view.pickdatetime;

import java.util.Date;

/**
 * Called only from the confirm button, with start and end not ordered.
 */
public interface RangeSelectListener {
    /**
     * @param start 开始时间
     * @param end   结束时间
     */
    void onRangeSelected(Date start, Date end);
}
