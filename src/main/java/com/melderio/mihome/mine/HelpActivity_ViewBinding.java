/*
 * Wires the help screen's quick-start row to the activity: the constructor finds the required view
 * and gives it a debounced click listener that calls onQuickGetStart. The view is kept so unbind
 * can detach the listener, and a second unbind throws.
 */
package com.melderio.mihome.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View quickGetView;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.quick_get_rl, "method 'onQuickGetStart'");
    quickGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuickGetStart();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    quickGetView.setOnClickListener(null);
    quickGetView = null;
  }
}
