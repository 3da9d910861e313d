/*
 * Looks up the toolbar and the bind-relation grid by id in the source view and stores them in the
 * activity's fields. unbind clears both fields so the activity no longer holds those views.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class BindDevActivity_ViewBinding implements Unbinder {
  private BindDevActivity target;

  public BindDevActivity_ViewBinding(BindDevActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.bind_relation_grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    BindDevActivity target = this.target;
    // target is cleared on the first call, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mGridView = null;
  }
}
