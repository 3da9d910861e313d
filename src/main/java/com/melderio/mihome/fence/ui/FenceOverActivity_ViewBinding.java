/*
 * Binds the four views of FenceOverActivity into its fields by id and sets those fields back to
 * null on unbind.
 */
package com.melderio.mihome.fence.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.melderio.mihome.R;

public class FenceOverActivity_ViewBinding implements Unbinder {
  private FenceOverActivity target;

  @UiThread
  public FenceOverActivity_ViewBinding(FenceOverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, and names the
    // field in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fence_over_map, "field 'mMapView'", MapView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.fence_over_address_tv, "field 'mAddressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FenceOverActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mMapView = null;
    target.mAddressTv = null;
  }
}
