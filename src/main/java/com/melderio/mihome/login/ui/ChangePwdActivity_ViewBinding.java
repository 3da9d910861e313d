/*
 * Binds ChangePwdActivity's three password fields by id and routes clicks on the confirm view
 * through a debouncing listener to changePwd. unbind may run once; it clears those fields and
 * detaches the listener.
 */
package com.melderio.mihome.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View confirmView;

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or of another type, so the layout must
    // hold all three views as MaterialEditText.
    target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'mOldPwdEt'", MaterialEditText.class);
    target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", MaterialEditText.class);
    target.mNewAgainPwdEt = Utils.findRequiredViewAsType(source, R.id.new_again_pwd_et, "field 'mNewAgainPwdEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_confirm_tv, "method 'changePwd'");
    confirmView = view;
    // Debouncing keeps a quick double tap from sending the change request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwdEt = null;
    target.mNewPwdEt = null;
    target.mNewAgainPwdEt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
