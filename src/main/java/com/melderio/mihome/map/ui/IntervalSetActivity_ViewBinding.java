/*
 * Binds IntervalSetActivity to its layout by attaching one debounced click listener, which calls
 * showInputInterValDialog, to the interval_custom_rl view. unbind detaches that listener and can
 * run only once.
 */
package com.melderio.mihome.map.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class IntervalSetActivity_ViewBinding implements Unbinder {
  private IntervalSetActivity target;

  private View customIntervalView;

  public IntervalSetActivity_ViewBinding(final IntervalSetActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks this id, so the binder requires interval_custom_rl to exist.
    view = Utils.findRequiredView(source, R.id.interval_custom_rl, "method 'showInputInterValDialog'");
    customIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInputInterValDialog();
      }
    });
  }

  @Override
  public void unbind() {
    IntervalSetActivity target = this.target;
    // Clearing target first makes a repeated unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    customIntervalView.setOnClickListener(null);
    customIntervalView = null;
  }
}
