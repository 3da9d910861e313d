/*
 * Looks up the crop view and the two buttons in the given root view and stores them on
 * ClipImageActivity. Debouncing listeners send cancel taps to cancelClip and done taps to
 * doneClip. unbind clears the fields and listeners, and it throws if it runs a second time.
 */
package com.melderio.mihome.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.ClipViewLayout;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  /**
   * Kept only so that unbind can remove the listeners set on these views.
   */
  private View cancelView;
  private View doneView;

  public ClipImageActivity_ViewBinding(ClipImageActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or holds another view type at it.
    target.mClipViewLayout = Utils.findRequiredViewAsType(source, R.id.clipViewLayout, "field 'mClipViewLayout'", ClipViewLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn' and method 'cancelClip'");
    target.mCancelBtn = Utils.castView(view, R.id.btn_cancel, "field 'mCancelBtn'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mDoneBtn' and method 'doneClip'");
    target.mDoneBtn = Utils.castView(view, R.id.btn_ok, "field 'mDoneBtn'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClip();
      }
    });
  }

  @Override
  public void unbind() {
    ClipImageActivity target = this.target;
    // target is nulled on the first call, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipViewLayout = null;
    target.mCancelBtn = null;
    target.mDoneBtn = null;

    // Listeners are removed before the view references are dropped, so neither button keeps the
    // activity reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
