/*
 * Fills HomeworkCheckActivity's view fields with views found by id in the source view, and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of the wrong type fails
 * at construction, and the error names the field. unbind may run only once.
 */
package com.melderio.mihome.school.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.MainFunGirdView;

public class HomeworkCheckActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null on unbind, which is how a second
   * unbind is detected and rejected.
   */
  private HomeworkCheckActivity target;

  public HomeworkCheckActivity_ViewBinding(HomeworkCheckActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.toolbar_done_tv, "field 'mSaveTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mCreateTv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'mCreateTv'", TextView.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'mScoreTv'", TextView.class);
    target.mScoreRL = Utils.findRequiredViewAsType(source, R.id.score_rl, "field 'mScoreRL'", RelativeLayout.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'mContentTv'", TextView.class);
    target.mContentGv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mContentGv'", MainFunGirdView.class);
  }

  @Override
  public void unbind() {
    HomeworkCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mSaveTv = null;
    target.mDateTv = null;
    target.mCreateTv = null;
    target.mScoreTv = null;
    target.mScoreRL = null;
    target.mContentTv = null;
    target.mContentGv = null;
  }
}
