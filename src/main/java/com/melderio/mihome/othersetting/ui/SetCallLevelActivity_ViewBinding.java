/*
 * Butter Knife binding that fills the activity's three view fields from the given root view by id
 * and nulls them on unbind. A lookup throws an exception naming the field if its view is missing
 * or of the wrong type. unbind works only once; a second call throws IllegalStateException.
 */
package com.melderio.mihome.othersetting.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SetCallLevelActivity_ViewBinding implements Unbinder {
  private SetCallLevelActivity target;

  public SetCallLevelActivity_ViewBinding(SetCallLevelActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.call_level_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SetCallLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mListView = null;
  }
}
