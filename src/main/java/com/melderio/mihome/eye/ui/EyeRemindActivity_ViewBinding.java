/*
 * Binds the remind list view by id and clears it on unbind. unbind throws if called again, because
 * the first call nulls the target reference.
 */
package com.melderio.mihome.eye.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class EyeRemindActivity_ViewBinding implements Unbinder {
  private EyeRemindActivity target;

  public EyeRemindActivity_ViewBinding(EyeRemindActivity target, View source) {
    this.target = target;

    target.mEyeLv = Utils.findRequiredViewAsType(source, R.id.eyes_remind_list, "field 'mEyeLv'", ListView.class);
  }

  @Override
  public void unbind() {
    EyeRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEyeLv = null;
  }
}
