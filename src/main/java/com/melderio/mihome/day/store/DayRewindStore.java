/*
 * Declares the two schedule operations: sending a list query and sending a create-or-edit request.
 */
package com.melderio.mihome.day.store;

import com.melderio.mihome.bean.DayRewindBean;

public interface DayRewindStore {

    /**
     * 查询特定手表闹铃
     * @param did
     */
    void queryRewinds(long did);

    /**
     * 新建、编辑手表闹铃
     */
    boolean saveRewind(long did, int operation, DayRewindBean rewindBean);
}
