/*
 * Connects HomeworkViewActivity's view fields to the inflated layout and wires the toolbar done
 * view to checkHomework. The constructor looks up each view by id and throws if a required id is
 * missing or has the wrong type. It keeps the clickable view so unbind can detach its listener.
 * unbind clears every field and that listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.melderio.mihome.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.MainFunGirdView;

public class HomeworkViewActivity_ViewBinding implements Unbinder {
  private HomeworkViewActivity target;

  private View checkView;

  public HomeworkViewActivity_ViewBinding(final HomeworkViewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One view both fills mCheckTv and carries the click. The debouncing listener drops a repeated
    // click that lands before it re-enables itself, so one tap cannot open the check screen twice.
    view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mCheckTv' and method 'checkHomework'");
    target.mCheckTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mCheckTv'", TextView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkHomework();
      }
    });
    target.homeworkDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'homeworkDateTv'", TextView.class);
    target.homeworkCreateTv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'homeworkCreateTv'", TextView.class);
    target.homeworkClassTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'homeworkClassTv'", TextView.class);
    target.homeworkCourseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'homeworkCourseTv'", TextView.class);
    target.homeworkContent = Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'homeworkContent'", TextView.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'contentGv'", MainFunGirdView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    HomeworkViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mCheckTv = null;
    target.homeworkDateTv = null;
    target.homeworkCreateTv = null;
    target.homeworkClassTv = null;
    target.homeworkCourseTv = null;
    target.homeworkContent = null;
    target.contentGv = null;

    checkView.setOnClickListener(null);
    checkView = null;
  }
}
