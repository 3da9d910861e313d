/*
 * Looks up the toolbar, title and RecyclerView in the given root view and assigns them to the
 * activity's fields; unbind clears them again.
 */
package com.melderio.mihome.fence.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class FenceOverListActivity_ViewBinding implements Unbinder {

  private FenceOverListActivity target;


  public FenceOverListActivity_ViewBinding(FenceOverListActivity target, View source) {
    this.target = target;
    // ButterKnife's findRequiredViewAsType throws if the id is missing or has another view type;
    // the string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fence_list_list_view, "field 'mRecyclerView'", RecyclerView.class);
  }


  @Override
  public void unbind() {
    FenceOverListActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.mTitle = null;
    target.mRecyclerView = null;
  }

}
