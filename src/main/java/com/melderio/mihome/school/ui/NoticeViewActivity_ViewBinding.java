/*
 * Binds the notice screen's five text views and attachment grid to the activity's fields by view
 * id, and clears those fields on unbind; a missing or wrongly typed view makes the constructor
 * throw.
 */
package com.melderio.mihome.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.MainFunGirdView;

public class NoticeViewActivity_ViewBinding implements Unbinder {
  private NoticeViewActivity target;

  public NoticeViewActivity_ViewBinding(NoticeViewActivity target, View source) {
    this.target = target;

    target.noticeDateTv = Utils.findRequiredViewAsType(source, R.id.notice_date_tv, "field 'noticeDateTv'", TextView.class);
    target.noticeCreateTv = Utils.findRequiredViewAsType(source, R.id.notice_create_tv, "field 'noticeCreateTv'", TextView.class);
    target.noticeClassTv = Utils.findRequiredViewAsType(source, R.id.notice_class_tv, "field 'noticeClassTv'", TextView.class);
    target.noticeCourseTv = Utils.findRequiredViewAsType(source, R.id.notice_course_tv, "field 'noticeCourseTv'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'noticeContent'", TextView.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'contentGv'", MainFunGirdView.class);
  }

  @Override
  public void unbind() {
    NoticeViewActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even while the activity object is still
    // referenced.
    target.noticeDateTv = null;
    target.noticeCreateTv = null;
    target.noticeClassTv = null;
    target.noticeCourseTv = null;
    target.noticeContent = null;
    target.contentGv = null;
  }
}
