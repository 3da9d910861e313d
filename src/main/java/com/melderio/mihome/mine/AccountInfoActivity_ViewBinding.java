/*
 * Binds AccountInfoActivity to its layout. The constructor finds the three number and name
 * TextViews and the gesture SwitchButton by id and stores them in the activity. It then gives six
 * rows debouncing click listeners that call the activity's gesture edit, rename dialog, number
 * binding, password change, logout and account deletion methods. Each row view is kept here only
 * so unbind can remove its listener. unbind works once: it nulls the activity's fields, detaches
 * all six listeners and throws if called again.
 */
package com.melderio.mihome.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.SwitchButton;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  private View lockEditView;

  private View nameView;

  private View bindNumView;

  private View editPwdView;

  private View logOutView;

  private View logOffView;

  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.account_num_tv, "field 'phoneNumTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.bindUserNumTv = Utils.findRequiredViewAsType(source, R.id.bind_num_tv, "field 'bindUserNumTv'", TextView.class);
    // The switch's toggle handling is not set here; AccountInfoActivity attaches it in
    // setupGestureSwitch.
    target.mGesturePwdBtn = Utils.findRequiredViewAsType(source, R.id.gesture_available_btn, "field 'mGesturePwdBtn'", SwitchButton.class);
    // Each required lookup fails at once when the id is missing, naming the bound method in the
    // error text.
    view = Utils.findRequiredView(source, R.id.account_lock_edit_rl, "method 'editGestruePassword'");
    lockEditView = view;
    // Debouncing drops a rapid second tap, so one tap opens a single dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editGestruePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_name_rl, "method 'showUserNameDialog'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showUserNameDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_num_rl, "method 'intentBindNumAct'");
    bindNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentBindNumAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_edit_pwd_rl, "method 'intentEditPwdAct'");
    editPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentEditPwdAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_log_out_tv, "method 'logOutUser'");
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOutUser();
      }
    });
    // The deletion row only opens the confirmation dialog; the request itself is sent from that
    // dialog's confirm button.
    view = Utils.findRequiredView(source, R.id.user_log_off_tv, "method 'logOffAccount'");
    logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOffAccount();
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind throws instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumTv = null;
    target.userNameTv = null;
    target.bindUserNumTv = null;
    target.mGesturePwdBtn = null;

    // Detaching the listeners drops their captured reference to the activity.
    lockEditView.setOnClickListener(null);
    lockEditView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    bindNumView.setOnClickListener(null);
    bindNumView = null;
    editPwdView.setOnClickListener(null);
    editPwdView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
  }
}
