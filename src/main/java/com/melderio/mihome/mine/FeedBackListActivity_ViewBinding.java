/*
 * Looks up FeedBackListActivity's toolbar, title and ListView by id and assigns them into the
 * activity; it attaches no listeners. unbind nulls those three fields and throws if it is called a
 * second time.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class FeedBackListActivity_ViewBinding implements Unbinder {
  private FeedBackListActivity target;

  public FeedBackListActivity_ViewBinding(FeedBackListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // initView uses mListView for the adapter and item clicks, so it must be bound first.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.feedback_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    FeedBackListActivity target = this.target;
    // A second unbind finds target null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mListView = null;
  }
}
