/*
 * Butter Knife binding for BindDevAccountActivity. It fills the toolbar and list view fields from
 * the source view, and unbind nulls them. It sets no click listeners; row clicks are attached in
 * initView instead.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class BindDevAccountActivity_ViewBinding implements Unbinder {
  private BindDevAccountActivity target;

  public BindDevAccountActivity_ViewBinding(BindDevAccountActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAccountLv = Utils.findRequiredViewAsType(source, R.id.account_lv, "field 'mAccountLv'", ListView.class);
  }

  @Override
  public void unbind() {
    BindDevAccountActivity target = this.target;
    // Clearing the target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAccountLv = null;
  }
}
