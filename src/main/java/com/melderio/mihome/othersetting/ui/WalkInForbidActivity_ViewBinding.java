/*
 * Butter Knife binding that sets the activity's four view fields from the root view by id: the
 * toolbar, the title, the walk row and its status text. unbind nulls them again. A missing or
 * mistyped view throws during binding. unbind works once; a second call throws
 * IllegalStateException. The activity's click handling and status updates use these fields.
 */
package com.melderio.mihome.othersetting.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class WalkInForbidActivity_ViewBinding implements Unbinder {
  private WalkInForbidActivity target;

  public WalkInForbidActivity_ViewBinding(WalkInForbidActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mWalkRelView = Utils.findRequiredViewAsType(source, R.id.other_set_walk_rel_layout, "field 'mWalkRelView'", RelativeLayout.class);
    target.mWalkStatusTv = Utils.findRequiredViewAsType(source, R.id.other_set_walk_status_tv, "field 'mWalkStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WalkInForbidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mWalkRelView = null;
    target.mWalkStatusTv = null;
  }
}
