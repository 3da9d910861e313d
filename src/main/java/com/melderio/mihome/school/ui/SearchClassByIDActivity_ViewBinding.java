/*
 * Connects the class-search screen's toolbar, title, input field and result text to the activity's
 * fields, and routes taps on the result text and the search button to searchResultOnClick and
 * searchClassOnClick. The two clicked views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.melderio.mihome.school.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SearchClassByIDActivity_ViewBinding implements Unbinder {
  private SearchClassByIDActivity target;

  private View resultView;

  private View searchButton;

  public SearchClassByIDActivity_ViewBinding(final SearchClassByIDActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mClassSearchEt = Utils.findRequiredViewAsType(source, R.id.class_id_search_et, "field 'mClassSearchEt'", EditText.class);
    // One lookup of the result view serves both its field and its click handler.
    view = Utils.findRequiredView(source, R.id.search_class_result_tv, "field 'mClassResultTv' and method 'searchResultOnClick'");
    target.mClassResultTv = Utils.castView(view, R.id.search_class_result_tv, "field 'mClassResultTv'", TextView.class);
    resultView = view;
    // Butterknife's debouncing listener ignores further taps on any bound view until a re-enable,
    // posted after the first tap, has run, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchResultOnClick();
      }
    });
    // The search button has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.search_class_tv, "method 'searchClassOnClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClassOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchClassByIDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mClassSearchEt = null;
    target.mClassResultTv = null;

    // Detaching the listeners drops their references to target, so these views no longer keep the
    // activity reachable.
    resultView.setOnClickListener(null);
    resultView = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
