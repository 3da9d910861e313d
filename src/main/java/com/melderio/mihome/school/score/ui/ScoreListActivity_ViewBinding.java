/*
 * Binds the activity's toolbar, title and list view fields from the given root view, and clears
 * them on unbind.
 */
package com.melderio.mihome.school.score.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class ScoreListActivity_ViewBinding implements Unbinder {
  private ScoreListActivity target;

  public ScoreListActivity_ViewBinding(ScoreListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.score_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ScoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls the stored target first, so a second call fails the check above.
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mListView = null;
  }
}
