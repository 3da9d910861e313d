/*
 * Fills the three view fields of ConfirmSoftWareFragment by looking up their ids in the inflated
 * layout, and nulls them again when unbind is called. Each lookup passes the field's description,
 * which appears in the error raised when a view is missing or has the wrong type.
 */
package com.melderio.mihome.soft.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.SwitchButton;

public class ConfirmSoftWareFragment_ViewBinding implements Unbinder {
  private ConfirmSoftWareFragment target;

  public ConfirmSoftWareFragment_ViewBinding(ConfirmSoftWareFragment target, View source) {
    this.target = target;

    target.mAvailableSoftRv = Utils.findRequiredViewAsType(source, R.id.available_soft_rv, "field 'mAvailableSoftRv'", RecyclerView.class);
    target.mInstallSBtn = Utils.findRequiredViewAsType(source, R.id.new_install_app_switch_button, "field 'mInstallSBtn'", SwitchButton.class);
    target.mNewInstallAPPRl = Utils.findRequiredViewAsType(source, R.id.new_install_app_rl, "field 'mNewInstallAPPRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmSoftWareFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvailableSoftRv = null;
    target.mInstallSBtn = null;
    target.mNewInstallAPPRl = null;
  }
}
