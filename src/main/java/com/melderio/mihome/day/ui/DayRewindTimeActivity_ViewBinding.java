/*
 * Looks up DayRewindTimeActivity's list view by the id day_remind_time_lv and clears it again on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.melderio.mihome.day.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class DayRewindTimeActivity_ViewBinding implements Unbinder {
  private DayRewindTimeActivity target;

  public DayRewindTimeActivity_ViewBinding(DayRewindTimeActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such view or the view is not a ListView.
    target.mDayRewindLv = Utils.findRequiredViewAsType(source, R.id.day_remind_time_lv, "field 'mDayRewindLv'", ListView.class);
  }

  @Override
  public void unbind() {
    DayRewindTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayRewindLv = null;
  }
}
