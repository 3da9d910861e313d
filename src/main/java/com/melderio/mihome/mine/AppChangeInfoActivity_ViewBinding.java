/*
 * Butter Knife binding for AppChangeInfoActivity. The constructor finds the avatar image and name
 * label in the source view, stores them in the activity's fields, and makes the name row call
 * showChangNameDialog. unbind clears those fields and the row's listener, and throws if it is
 * called a second time.
 */
package com.melderio.mihome.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;

public class AppChangeInfoActivity_ViewBinding implements Unbinder {
  private AppChangeInfoActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the row.
   */
  private View changeNameView;

  public AppChangeInfoActivity_ViewBinding(final AppChangeInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has another type, and uses the
    // quoted description in its message.
    target.mUserIv = Utils.findRequiredViewAsType(source, R.id.change_head_iv, "field 'mUserIv'", CircleImageView.class);
    target.mUserTv = Utils.findRequiredViewAsType(source, R.id.change_name_tv, "field 'mUserTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_name_rl, "method 'showChangNameDialog'");
    changeNameView = view;
    // The debouncing listener filters out rapid repeated taps, so the dialog is not opened twice
    // by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChangNameDialog();
      }
    });
  }

  @Override
  public void unbind() {
    AppChangeInfoActivity target = this.target;
    // A null target marks the bindings as cleared, which makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIv = null;
    target.mUserTv = null;

    changeNameView.setOnClickListener(null);
    changeNameView = null;
  }
}
