/*
 * Binds the fragment's list and add button to views found by id on bind, and nulls both fields on
 * unbind.
 */
package com.melderio.mihome.soft.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AllSoftWareFragment_ViewBinding implements Unbinder {
  private AllSoftWareFragment target;

  public AllSoftWareFragment_ViewBinding(AllSoftWareFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type, naming the field in the message.
    target.groupSoftRv = Utils.findRequiredViewAsType(source, R.id.soft_group_rv, "field 'groupSoftRv'", RecyclerView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add_soft_btn, "field 'mAddBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AllSoftWareFragment target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupSoftRv = null;
    target.mAddBtn = null;
  }
}
