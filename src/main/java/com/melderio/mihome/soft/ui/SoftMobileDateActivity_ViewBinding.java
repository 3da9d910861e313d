/*
 * Looks up the list and the three summary labels in the given view by id and assigns them to
 * SoftMobileDateActivity's package-private fields. findRequiredViewAsType throws if a view is
 * missing or has another type, naming the field. unbind clears the fields again.
 */
package com.melderio.mihome.soft.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SoftMobileDateActivity_ViewBinding implements Unbinder {
  private SoftMobileDateActivity target;

  public SoftMobileDateActivity_ViewBinding(SoftMobileDateActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.app_mobile_date_lv, "field 'mListView'", ListView.class);
    target.mAllAppCount = Utils.findRequiredViewAsType(source, R.id.soft_all_limit_count, "field 'mAllAppCount'", TextView.class);
    target.mAllLimitTv = Utils.findRequiredViewAsType(source, R.id.soft_all_limit_tv, "field 'mAllLimitTv'", TextView.class);
    target.mAllUsedTv = Utils.findRequiredViewAsType(source, R.id.soft_all_used_tv, "field 'mAllUsedTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SoftMobileDateActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mAllAppCount = null;
    target.mAllLimitTv = null;
    target.mAllUsedTv = null;
  }
}
