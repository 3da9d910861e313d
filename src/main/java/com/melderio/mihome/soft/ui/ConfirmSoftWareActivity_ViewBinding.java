/*
 * Binds the six view fields of ConfirmSoftWareActivity from a root view through Butter Knife and
 * clears them again on unbind. The constructor looks up each id and assigns it to the target's
 * field. unbind sets those fields back to null and may run only once per binding.
 */
package com.melderio.mihome.soft.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.SwitchButton;

public class ConfirmSoftWareActivity_ViewBinding implements Unbinder {
  private ConfirmSoftWareActivity target;

  public ConfirmSoftWareActivity_ViewBinding(ConfirmSoftWareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
        "field 'mTitle'", TextView.class);
    target.mInstallTopTv = Utils.findRequiredViewAsType(source, R.id.nwe_install_top_tv,
        "field 'mInstallTopTv'", TextView.class);
    target.mAvailableSoftRv = Utils.findRequiredViewAsType(source, R.id.available_soft_rv,
        "field 'mAvailableSoftRv'", RecyclerView.class);
    target.mInstallSBtn = Utils.findRequiredViewAsType(source,
        R.id.new_install_app_switch_button, "field 'mInstallSBtn'", SwitchButton.class);
    target.mNewInstallAPPRl = Utils.findRequiredViewAsType(source,R.id.new_install_app_rl,
            "field 'mNewInstallAPPRl'", RelativeLayout.class);

  }

  @Override
  public void unbind() {
    ConfirmSoftWareActivity target = this.target;
    // The target is nulled below, so a second unbind call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mInstallTopTv = null;
    target.mAvailableSoftRv = null;
    target.mInstallSBtn = null;
    target.mNewInstallAPPRl = null;
  }
}
