/*
 * Links SOSDetailActivity's toolbar, title and contact list fields to views found in the given
 * source view, and sets them back to null in unbind. Each lookup is required, so a view missing
 * from the layout fails when the binding is built.
 */
package com.melderio.mihome.sos.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SOSDetailActivity_ViewBinding implements Unbinder {
  private SOSDetailActivity target;

  public SOSDetailActivity_ViewBinding(SOSDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.sos_detail_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SOSDetailActivity target = this.target;
    // Only the first unbind succeeds. target is cleared before the fields, so a repeated call
    // throws instead of writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mListView = null;
  }
}
