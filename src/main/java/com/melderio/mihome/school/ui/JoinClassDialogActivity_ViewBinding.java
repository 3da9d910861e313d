/*
 * Attaches click listeners from three required layout views to JoinClassDialogActivity's scan, ID
 * and cancel handlers; it binds no fields. Each view is kept so unbind can remove its listener,
 * and unbind throws IllegalStateException if called a second time.
 */
package com.melderio.mihome.school.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class JoinClassDialogActivity_ViewBinding implements Unbinder {
  private JoinClassDialogActivity target;

  private View scanView;

  private View idView;

  private View cancelView;

  public JoinClassDialogActivity_ViewBinding(final JoinClassDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain all three views
    // for the activity to open.
    view = Utils.findRequiredView(source, R.id.dialog_scan_join_class_tv, "method 'scanJoinClass'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanJoinClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_id_join_class_tv, "method 'idJoinClass'");
    idView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idJoinClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_apply_cancel_iv, "method 'cancelDialog'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, which makes a repeated unbind fail before it touches the already
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    scanView.setOnClickListener(null);
    scanView = null;
    idView.setOnClickListener(null);
    idView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
