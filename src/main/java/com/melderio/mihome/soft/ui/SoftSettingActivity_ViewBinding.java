/*
 * Binds the two switches and the toolbar of SoftSettingActivity from its layout and clears them
 * again on unbind.
 */
package com.melderio.mihome.soft.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.SwitchButton;

public class SoftSettingActivity_ViewBinding implements Unbinder {

  private SoftSettingActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view has another type, so the
   * activity never receives a null switch or toolbar here.
   */
  public SoftSettingActivity_ViewBinding(SoftSettingActivity targetParam,
      View source) {
    this.target = targetParam;
    // View injection
    targetParam.mInstallBtn = Utils.findRequiredViewAsType(source, R.id.soft_install_btn, "field 'mInstallBtn'", SwitchButton.class);
    targetParam.mUnInstallBtn = Utils.findRequiredViewAsType(source, R.id.soft_uninstall_btn, "field 'mUnInstallBtn'", SwitchButton.class);
    targetParam.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    SoftSettingActivity targetParam = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (targetParam == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    targetParam.mInstallBtn = null;
    targetParam.mUnInstallBtn = null;
    targetParam.mToolbar = null;
  }
}
