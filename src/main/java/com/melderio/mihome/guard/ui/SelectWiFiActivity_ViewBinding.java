/*
 * Butter Knife binding for SelectWiFiActivity. The constructor fills the activity's view fields by
 * id, and the toolbar's right-hand view is both a field and the click target that calls
 * saveSelectWiFi through a debounced listener. unbind clears the fields and the listener and may
 * run once.
 */
package com.melderio.mihome.guard.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SelectWiFiActivity_ViewBinding implements Unbinder {
  private SelectWiFiActivity target;

  private View toolbarRightView;

  public SelectWiFiActivity_ViewBinding(final SelectWiFiActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mWifiTipsTv = Utils.findRequiredViewAsType(source, R.id.wifi_tips_tv, "field 'mWifiTipsTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.wifi_list_lv, "field 'mListView'", ListView.class);
    target.mNoWifiTv = Utils.findRequiredViewAsType(source, R.id.no_search_wifi_tv, "field 'mNoWifiTv'", TextView.class);
    // The view is looked up once, then cast and stored as mToolBarRight, and the same view
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'mToolBarRight' and method 'saveSelectWiFi'");
    target.mToolBarRight = Utils.castView(view, R.id.toolbar_right, "field 'mToolBarRight'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveSelectWiFi();
      }
    });
  }

  @Override
  public void unbind() {
    SelectWiFiActivity target = this.target;
    // A second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mWifiTipsTv = null;
    target.mListView = null;
    target.mNoWifiTv = null;
    target.mToolBarRight = null;

    // Removing the listener stops the toolbar view from keeping the activity reachable through the
    // handler.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
