/*
 * Binds InviteFriendActivity's toolbar, title, picture counter and gallery list into its fields,
 * and gives the chat-share, friend-circle-share and save buttons debounced click listeners that
 * call the matching activity methods. Every lookup is a required one, so a layout without one of
 * these ids fails during construction. unbind reverses all of it: it nulls the activity's fields,
 * detaches the three listeners and drops the kept views, and a second call throws.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  /**
   * The three button views are kept only so unbind can remove their listeners.
   */
  private View shareWxView;

  private View shareFriendCircleView;

  private View saveLocalView;

  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    // One local variable is reused for all three buttons, and each view is stored in its own field
    // before the next lookup overwrites it.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mCurSelectPicTv = Utils.findRequiredViewAsType(source, R.id.pic_num_tv, "field 'mCurSelectPicTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pic_share_wx_tv, "method 'shareWxOnclik'");
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWxOnclik();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_share_friend_circle_tv, "method 'shareFriendCircleOnclick'");
    shareFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFriendCircleOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_save_local_tv, "method 'saveLocalOnclick'");
    saveLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveLocalOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so it can be cleared first and still be used below to null
    // the activity's fields.
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mCurSelectPicTv = null;
    target.mRecyclerView = null;

    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareFriendCircleView.setOnClickListener(null);
    shareFriendCircleView = null;
    saveLocalView.setOnClickListener(null);
    saveLocalView = null;
  }
}
