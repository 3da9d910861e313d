/*
 * Binds the toolbar, its title TextView and the RecyclerView with id soft_group_rv into
 * AllSoftWareActivity's package-visible fields, which initView then uses; findRequiredViewAsType
 * fails when a view is missing or of another type.
 */
package com.melderio.mihome.soft.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AllSoftWareActivity_ViewBinding implements Unbinder {
  private AllSoftWareActivity target;

  public AllSoftWareActivity_ViewBinding(AllSoftWareActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.groupSoftRv = Utils.findRequiredViewAsType(source, R.id.soft_group_rv, "field 'groupSoftRv'", RecyclerView.class);
  }

  /**
   * Clears the stored target first and then nulls all three fields, so a second call finds no
   * target and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AllSoftWareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.groupSoftRv = null;
  }
}
