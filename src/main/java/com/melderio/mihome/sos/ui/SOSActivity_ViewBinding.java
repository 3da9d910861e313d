/*
 * Links SOSActivity's toolbar, title and list fields to views found in the given source view, and
 * clears them again in unbind. Each lookup is required and names the field, so a missing or
 * mistyped view fails during construction instead of leaving a null field.
 */
package com.melderio.mihome.sos.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SOSActivity_ViewBinding implements Unbinder {
  private SOSActivity target;

  public SOSActivity_ViewBinding(SOSActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.sos_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SOSActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mListView = null;
  }
}
