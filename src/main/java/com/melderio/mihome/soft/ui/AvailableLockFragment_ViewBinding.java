/*
 * Connects the fragment's list and header view fields to views looked up by id in its root view,
 * and sets them back to null on unbind.
 */
package com.melderio.mihome.soft.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AvailableLockFragment_ViewBinding implements Unbinder {
  private AvailableLockFragment target;

  @UiThread
  public AvailableLockFragment_ViewBinding(AvailableLockFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an error naming the field, before the
    // fragment uses any of them.
    target.mAvailableSoftRv = Utils.findRequiredViewAsType(source, R.id.available_soft_rv, "field 'mAvailableSoftRv'", RecyclerView.class);
    target.installAPPRl = Utils.findRequiredViewAsType(source, R.id.new_install_app_rl, "field 'installAPPRl'", RelativeLayout.class);
    target.installAppTitleTv = Utils.findRequiredViewAsType(source, R.id.new_install_app_title_tv, "field 'installAppTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works only once, because target is cleared first and a second call throws
    // IllegalStateException.
    AvailableLockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvailableSoftRv = null;
    target.installAPPRl = null;
    target.installAppTitleTv = null;
  }
}
