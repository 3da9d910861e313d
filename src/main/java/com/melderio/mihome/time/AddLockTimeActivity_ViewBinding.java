/*
 * Connects AddLockTimeActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's fields. It also routes clicks on the title row, the time row and the done
 * button to showEditLockTimeTitle, editStartLockTime and showSaveDialog. unbind undoes each of
 * these steps.
 */
package com.melderio.mihome.time;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AddLockTimeActivity_ViewBinding implements Unbinder {
  private AddLockTimeActivity target;

  /**
   * These are kept so unbind can remove the click listeners attached here.
   */
  private View titleClickView;
  private View pickTimeClickView;
  private View doneClickView;

  public AddLockTimeActivity_ViewBinding(final AddLockTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the description string names the field in that message.
    target.mSoftFreTab = Utils.findRequiredViewAsType(source, R.id.lock_fre_tab, "field 'mSoftFreTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.lock_fre_vp, "field 'mViewPager'", ViewPager.class);
    target.lockTimeTv = Utils.findRequiredViewAsType(source, R.id.lock_time_txt, "field 'lockTimeTv'", TextView.class);
    target.lockTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.lock_title_tv, "field 'lockTimeTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock_time_title_ll, "field 'lockTimeTitleLl' and method 'showEditLockTimeTitle'");
    target.lockTimeTitleLl = Utils.castView(view, R.id.lock_time_title_ll, "field 'lockTimeTitleLl'", RelativeLayout.class);
    titleClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEditLockTimeTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_time_ll, "field 'lockPickTimeLl' and method 'editStartLockTime'");
    target.lockPickTimeLl = Utils.castView(view, R.id.lock_time_ll, "field 'lockPickTimeLl'", RelativeLayout.class);
    pickTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editStartLockTime();
      }
    });
    // The done button only gets a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "method 'showSaveDialog'");
    doneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSaveDialog();
      }
    });
  }

  @Override
  public void unbind() {
    AddLockTimeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoftFreTab = null;
    target.mViewPager = null;
    target.lockTimeTv = null;
    target.lockTimeTitleTv = null;
    target.lockTimeTitleLl = null;
    target.lockPickTimeLl = null;

    // Removing the listeners drops the views' references to the activity that the listeners
    // capture.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    pickTimeClickView.setOnClickListener(null);
    pickTimeClickView = null;
    doneClickView.setOnClickListener(null);
    doneClickView = null;
  }
}
