/*
 * Binds the add-map-location screen's views to fields of AddMapLocationActivity and sends two of
 * its clicks to activity methods, in the ButterKnife binder style. The constructor looks up each
 * view by id in the given root and assigns it to the target. The done button and the time text
 * also get debounced listeners that call addDone and guardTime. The binder keeps the target and
 * those two views so that unbind, which may run only once, can null the fields and detach the
 * listeners.
 */
package com.melderio.mihome.guard.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.RuleBar;
import com.melderio.mihome.ui.view.SearchEditText;

public class AddMapLocationActivity_ViewBinding implements Unbinder {
  private AddMapLocationActivity target;

  /**
   * Kept only so unbind can remove the done button's click listener; the matching field on the
   * target is cleared separately.
   */
  private View addDoneView;

  private View locationTimeView;

  /**
   * Each lookup is required: ButterKnife's Utils throws when an id is missing from source or has
   * the wrong view type, and the quoted text names the field or method in that error.
   */
  public AddMapLocationActivity_ViewBinding(final AddMapLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'addDoneBtn' and method 'addDone'");
    target.addDoneBtn = Utils.castView(view, R.id.add_done_btn, "field 'addDoneBtn'", TextView.class);
    addDoneView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap reaches addDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDone();
      }
    });
    target.mLocationAddressTv = Utils.findRequiredViewAsType(source, R.id.location_address_tv, "field 'mLocationAddressTv'", TextView.class);
    // One lookup serves both the field and the click binding, so the view is found untyped and
    // then cast.
    view = Utils.findRequiredView(source, R.id.location_time_tv, "field 'mLocationTimeTv' and method 'guardTime'");
    target.mLocationTimeTv = Utils.castView(view, R.id.location_time_tv, "field 'mLocationTimeTv'", TextView.class);
    locationTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.guardTime();
      }
    });
    target.mRadiusTv = Utils.findRequiredViewAsType(source, R.id.location_radius_tv, "field 'mRadiusTv'", TextView.class);
    target.mRuleBar = Utils.findRequiredViewAsType(source, R.id.radius_rulebar, "field 'mRuleBar'", RuleBar.class);
    target.mapButtonLl = Utils.findRequiredViewAsType(source, R.id.map_button_ll, "field 'mapButtonLl'", LinearLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.map_place_search_et, "field 'mSearchEt'", SearchEditText.class);
    target.mSearchCancelTv = Utils.findRequiredViewAsType(source, R.id.search_cancel_tv, "field 'mSearchCancelTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.map_place_list_lv, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AddMapLocationActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.addDoneBtn = null;
    target.mLocationAddressTv = null;
    target.mLocationTimeTv = null;
    target.mRadiusTv = null;
    target.mRuleBar = null;
    target.mapButtonLl = null;
    target.mSearchEt = null;
    target.mSearchCancelTv = null;
    target.mListView = null;

    // Detaching the listeners drops the anonymous classes' hold on the target activity.
    addDoneView.setOnClickListener(null);
    addDoneView = null;
    locationTimeView.setOnClickListener(null);
    locationTimeView = null;
  }
}
