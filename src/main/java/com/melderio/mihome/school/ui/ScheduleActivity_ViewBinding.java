/*
 * Binds the schedule screen's class-name label and its morning, afternoon and evening recycler
 * views to the activity's fields by id, and clears those fields on unbind; a missing or wrongly
 * typed view makes the constructor throw.
 */
package com.melderio.mihome.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.amScheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_Schedule_am, "field 'amScheduleRecyclerView'", CustomRecyclerView.class);
    target.pmScheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_Schedule_pm, "field 'pmScheduleRecyclerView'", CustomRecyclerView.class);
    target.nightScheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_Schedule_night, "field 'nightScheduleRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are cleared, since this binding attaches no listeners.
    target.className = null;
    target.amScheduleRecyclerView = null;
    target.pmScheduleRecyclerView = null;
    target.nightScheduleRecyclerView = null;
  }
}
