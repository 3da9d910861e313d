/*
 * Binds each of GestureLoginActivity's view fields to the layout view with the matching id and
 * routes clicks on the forget-gesture text to forgetGesturePasswrod. The constructor fills the
 * fields and keeps the clicked view so unbind can detach its listener; unbind then nulls every
 * field and the target, and a second call throws.
 */
package com.melderio.mihome.other;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.LockPatternView;

public class GestureLoginActivity_ViewBinding implements Unbinder {
  private GestureLoginActivity target;

  private View forgetGestureView;

  public GestureLoginActivity_ViewBinding(final GestureLoginActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw with the field name when the id is missing or has another view type, so
    // a layout change fails at bind time.
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHeadIv'", CircleImageView.class);
    target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mUserPhoneTv'", TextView.class);
    target.mUserLockPattern = Utils.findRequiredViewAsType(source, R.id.user_gesture_lv, "field 'mUserLockPattern'", LockPatternView.class);
    target.mGestureTipTv = Utils.findRequiredViewAsType(source, R.id.gesture_tip_tv, "field 'mGestureTipTv'", TextView.class);
    target.mLocusCheckTv = Utils.findRequiredViewAsType(source, R.id.show_locus_check_tv, "field 'mLocusCheckTv'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.forget_gesture_tv, "field 'forgetGestureBtn' and method 'forgetGesturePasswrod'");
    target.forgetGestureBtn = Utils.castView(view, R.id.forget_gesture_tv, "field 'forgetGestureBtn'", TextView.class);
    forgetGestureView = view;
    // The debouncing listener filters quick repeat clicks, so a double tap runs
    // forgetGesturePasswrod once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgetGesturePasswrod();
      }
    });
  }

  @Override
  public void unbind() {
    GestureLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeadIv = null;
    target.mUserPhoneTv = null;
    target.mUserLockPattern = null;
    target.mGestureTipTv = null;
    target.mLocusCheckTv = null;
    target.forgetGestureBtn = null;

    // Detaching the listener drops its reference to the activity.
    forgetGestureView.setOnClickListener(null);
    forgetGestureView = null;
  }
}
