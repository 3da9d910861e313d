/*
 * Binds the ListView with id soft_add_lv into AddSoftActivity.addSoftLv and clears it on unbind;
 * findRequiredViewAsType fails when that view is missing or of another type, and a second unbind
 * throws IllegalStateException.
 */
package com.melderio.mihome.soft.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AddSoftActivity_ViewBinding implements Unbinder {
  private AddSoftActivity target;

  public AddSoftActivity_ViewBinding(AddSoftActivity target, View source) {
    this.target = target;

    target.addSoftLv = Utils.findRequiredViewAsType(source, R.id.soft_add_lv, "field 'addSoftLv'", ListView.class);
  }

  @Override
  public void unbind() {
    AddSoftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addSoftLv = null;
  }
}
