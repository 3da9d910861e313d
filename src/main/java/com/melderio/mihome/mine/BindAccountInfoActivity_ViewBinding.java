/*
 * Butter Knife binding for BindAccountInfoActivity. The constructor fills the toolbar, avatar and
 * four label fields from the source view. It also binds the transfer and delete labels both as
 * fields and as click targets for bindUserAttor and delUserAttor. unbind nulls every field,
 * detaches both listeners, and throws if the bindings were already cleared.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;

public class BindAccountInfoActivity_ViewBinding implements Unbinder {
  private BindAccountInfoActivity target;

  /**
   * This view and deleteView are kept only so that unbind can remove their click listeners.
   */
  private View attornView;

  private View deleteView;

  public BindAccountInfoActivity_ViewBinding(final BindAccountInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUserHeadIV = Utils.findRequiredViewAsType(source, R.id.bind_user_head, "field 'mUserHeadIV'", CircleImageView.class);
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.bind_user_id_tv, "field 'mUserIdTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.bind_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserNumTv = Utils.findRequiredViewAsType(source, R.id.bind_user_num_tv, "field 'mUserNumTv'", TextView.class);
    target.mUserHeadNameTv = Utils.findRequiredViewAsType(source, R.id.head_user_name_tv, "field 'mUserHeadNameTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.bind_user_attorn_tv, "field 'userAttornTv' and method 'bindUserAttor'");
    // castView checks that the view already found is a TextView before it is stored in the
    // activity.
    target.userAttornTv = Utils.castView(view, R.id.bind_user_attorn_tv, "field 'userAttornTv'", TextView.class);
    attornView = view;
    // The debouncing listener filters rapid repeated taps, which would otherwise stack duplicate
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindUserAttor();
      }
    });
    // Same pattern as the transfer label: one required lookup, a typed field, and a debounced
    // click that calls delUserAttor.
    view = Utils.findRequiredView(source, R.id.bind_user_delte_tv, "field 'userDelTv' and method 'delUserAttor'");
    target.userDelTv = Utils.castView(view, R.id.bind_user_delte_tv, "field 'userDelTv'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delUserAttor();
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mUserHeadIV = null;
    target.mUserIdTv = null;
    target.mUserNameTv = null;
    target.mUserNumTv = null;
    target.mUserHeadNameTv = null;
    target.userAttornTv = null;
    target.userDelTv = null;

    // Detaching the listeners stops them from holding on to the activity after unbind.
    attornView.setOnClickListener(null);
    attornView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
