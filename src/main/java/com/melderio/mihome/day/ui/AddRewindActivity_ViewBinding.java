package com.melderio.mihome.day.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

/**
 * Binds the fourteen views of AddRewindActivity and routes taps on its rows (name, start and end
 * date, remind time, early reminder, repeat, more settings) to the activity's handlers.
 */
public class AddRewindActivity_ViewBinding implements Unbinder {
  private AddRewindActivity target;

  /**
   * Each clickable row is kept here only so unbind can remove its listener.
   */
  private View nameClickView;
  private View startClickView;
  private View endClickView;
  private View timeClickView;
  private View earlyClickView;
  private View freClickView;
  private View moreClickView;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when the id is missing
   * from the layout or the view has another type. The quoted text only names the field or method
   * in that message.
   */
  public AddRewindActivity_ViewBinding(final AddRewindActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mMoreExpandIv = Utils.findRequiredViewAsType(source, R.id.rewind_more_iv, "field 'mMoreExpandIv'", ImageView.class);
    target.mRewindTimeTv = Utils.findRequiredViewAsType(source, R.id.rewind_time_tv, "field 'mRewindTimeTv'", TextView.class);
    target.mDayRewindNameTv = Utils.findRequiredViewAsType(source, R.id.rewind_name_tv, "field 'mDayRewindNameTv'", TextView.class);
    target.mEarlyRemindTv = Utils.findRequiredViewAsType(source, R.id.rewind_early_tv, "field 'mEarlyRemindTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.rewind_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.rewind_end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mRewindFreTv = Utils.findRequiredViewAsType(source, R.id.rewind_fre_tv, "field 'mRewindFreTv'", TextView.class);
    target.mRewindContentEt = Utils.findRequiredViewAsType(source, R.id.rewind_content_et, "field 'mRewindContentEt'", EditText.class);
    target.mMoreExpandView = Utils.findRequiredViewAsType(source, R.id.rewind_more_expand_view, "field 'mMoreExpandView'", MoreExpandView.class);
    target.mRootScrollView = Utils.findRequiredViewAsType(source, R.id.add_rewind_scroll, "field 'mRootScrollView'", ScrollView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.add_rewind_root, "field 'mRootView'", RelativeLayout.class);
    // The end date and more rows are fields (shown or hidden by the repeat) and click targets.
    view = Utils.findRequiredView(source, R.id.rewind_end_rl, "field 'mEndTimeRl' and method 'showEndTimeDialog'");
    // castView throws if the row is not a RelativeLayout. The same view serves as both mEndTimeRl
    // and endClickView.
    target.mEndTimeRl = Utils.castView(view, R.id.rewind_end_rl, "field 'mEndTimeRl'", RelativeLayout.class);
    endClickView = view;
    // DebouncingOnClickListener drops further taps until the first has been handled on the main
    // thread, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEndTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind_more_rl, "field 'mRewindMoreRl' and method 'showExpandView'");
    target.mRewindMoreRl = Utils.castView(view, R.id.rewind_more_rl, "field 'mRewindMoreRl'", RelativeLayout.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExpandView();
      }
    });
    // These rows are not fields of the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.rewind_name_rl, "method 'showEditNameDialog'");
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEditNameDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind_start_rl, "method 'showStartTimeDialog'");
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind_time_rl, "method 'showRewindTime'");
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRewindTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind_early_rl, "method 'intentEarlyRemind'");
    earlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentEarlyRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind_fre_rl, "method 'intentDayFre'");
    freClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentDayFre();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the field can be cleared before the views are released.
    AddRewindActivity target = this.target;
    // unbind may run only once; a second call throws because target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field is null, so any later access from the activity throws
    // NullPointerException.
    target.mTitle = null;
    target.mMoreExpandIv = null;
    target.mRewindTimeTv = null;
    target.mDayRewindNameTv = null;
    target.mEarlyRemindTv = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mRewindFreTv = null;
    target.mRewindContentEt = null;
    target.mEndTimeRl = null;
    target.mRewindMoreRl = null;
    target.mMoreExpandView = null;
    target.mRootScrollView = null;
    target.mRootView = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    startClickView.setOnClickListener(null);
    startClickView = null;
    endClickView.setOnClickListener(null);
    endClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    earlyClickView.setOnClickListener(null);
    earlyClickView = null;
    freClickView.setOnClickListener(null);
    freClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
