/*
 * Looks up the views of a ScanResultActivity layout, stores them in the activity's fields, and
 * sends clicks on eight views (head image, name, phone, sex, birth, done button, school, class) to
 * the activity's matching methods. The constructor does every lookup against the given root view
 * and keeps each clickable view in its own field. unbind later clears the activity's fields and
 * removes those listeners. The constructor must therefore run before unbind, and unbind can
 * succeed only once.
 */
package com.melderio.mihome.login.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;

public class ScanResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private ScanResultActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the seven View fields
   * below serve the same purpose for the other clickable views.
   */
  private View headImgView;

  private View nameView;

  private View phoneView;

  private View sexView;

  private View birthView;

  private View doneView;

  private View schoolView;

  private View classView;

  /**
   * Every findRequired call throws if its id is missing under source, and castView or the AsType
   * variant throws if the view is not of the named class. A layout change that drops or retypes a
   * view therefore fails here, not later. The string arguments only name the field and method in
   * those error messages.
   */
  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    target.mDevBirthTv = Utils.findRequiredViewAsType(source, R.id.dev_birth_tv, "field 'mDevBirthTv'", TextView.class);
    target.mDevSexTv = Utils.findRequiredViewAsType(source, R.id.dev_sex_tv, "field 'mDevSexTv'", TextView.class);
    target.mDevRelationTv = Utils.findRequiredViewAsType(source, R.id.dev_relation_tv, "field 'mDevRelationTv'", TextView.class);
    target.mDevNameTv = Utils.findRequiredViewAsType(source, R.id.dev_name_tv, "field 'mDevNameTv'", TextView.class);
    target.mDevPhoneTv = Utils.findRequiredViewAsType(source, R.id.dev_phone_tv, "field 'mDevPhoneTv'", TextView.class);
    // A clickable view is found once as a plain View, cast for the field, and stored, so the same
    // instance gets the listener now and has it cleared in unbind.
    view = Utils.findRequiredView(source, R.id.dev_heal_rl, "field 'mDevHeadImgRl' and method 'uploadUserHeadImg'");
    target.mDevHeadImgRl = Utils.castView(view, R.id.dev_heal_rl, "field 'mDevHeadImgRl'", RelativeLayout.class);
    headImgView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap calls uploadUserHeadImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadUserHeadImg();
      }
    });
    target.mIntentEditImgIv = Utils.findRequiredViewAsType(source, R.id.edit_head_iv, "field 'mIntentEditImgIv'", ImageView.class);
    target.mDevHeadIv = Utils.findRequiredViewAsType(source, R.id.dev_head_iv, "field 'mDevHeadIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_name_rl, "field 'mDevNameRl' and method 'showNameSetDialog'");
    target.mDevNameRl = Utils.castView(view, R.id.dev_name_rl, "field 'mDevNameRl'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNameSetDialog();
      }
    });
    target.mIntentEditNameIv = Utils.findRequiredViewAsType(source, R.id.edit_name_iv, "field 'mIntentEditNameIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_phone_rl, "field 'mDevPhoneRl' and method 'showEditPhoneDialog'");
    target.mDevPhoneRl = Utils.castView(view, R.id.dev_phone_rl, "field 'mDevPhoneRl'", RelativeLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditPhoneDialog();
      }
    });
    target.mIntentEditPhoneIv = Utils.findRequiredViewAsType(source, R.id.edit_phone_iv, "field 'mIntentEditPhoneIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_sex_rl, "field 'mDevSexRl' and method 'showPickSexDialog'");
    target.mDevSexRl = Utils.castView(view, R.id.dev_sex_rl, "field 'mDevSexRl'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPickSexDialog();
      }
    });
    target.mIntentEditSexIv = Utils.findRequiredViewAsType(source, R.id.edit_sex_iv, "field 'mIntentEditSexIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_birth_rl, "field 'mDevBirthRl' and method 'showPickBirthDialog'");
    target.mDevBirthRl = Utils.castView(view, R.id.dev_birth_rl, "field 'mDevBirthRl'", RelativeLayout.class);
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPickBirthDialog();
      }
    });
    target.mIntentEditBirthIv = Utils.findRequiredViewAsType(source, R.id.edit_birth_iv, "field 'mIntentEditBirthIv'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // Unlike the RelativeLayout rows, the done button is cast to TextView, so changing its type in
    // the layout requires changing this cast and the activity's field.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'doneBtn' and method 'finishEditDevInfo'");
    target.doneBtn = Utils.castView(view, R.id.add_done_btn, "field 'doneBtn'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishEditDevInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_school_rl, "field 'mDevSchoolRl' and method 'showEditSchoolDialog'");
    target.mDevSchoolRl = Utils.castView(view, R.id.dev_school_rl, "field 'mDevSchoolRl'", RelativeLayout.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditSchoolDialog();
      }
    });
    target.mSchoolTv = Utils.findRequiredViewAsType(source, R.id.dev_school_tv, "field 'mSchoolTv'", TextView.class);
    target.mIntentEditSchoolIv = Utils.findRequiredViewAsType(source, R.id.edit_school_iv, "field 'mIntentEditSchoolIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_class_rl, "field 'mDevClassRl' and method 'showEditClassDialog'");
    target.mDevClassRl = Utils.castView(view, R.id.dev_class_rl, "field 'mDevClassRl'", RelativeLayout.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditClassDialog();
      }
    });
    target.mClassTv = Utils.findRequiredViewAsType(source, R.id.dev_class_tv, "field 'mClassTv'", TextView.class);
    target.mIntentEditClassIv = Utils.findRequiredViewAsType(source, R.id.edit_class_iv, "field 'mIntentEditClassIv'", ImageView.class);
  }

  /**
   * Nulls the activity's view fields so they no longer hold the views, then removes each click
   * listener and drops this object's own view references.
   */
  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    // A second call finds target already null and throws here rather than failing on the nulled
    // view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDevBirthTv = null;
    target.mDevSexTv = null;
    target.mDevRelationTv = null;
    target.mDevNameTv = null;
    target.mDevPhoneTv = null;
    target.mDevHeadImgRl = null;
    target.mIntentEditImgIv = null;
    target.mDevHeadIv = null;
    target.mDevNameRl = null;
    target.mIntentEditNameIv = null;
    target.mDevPhoneRl = null;
    target.mIntentEditPhoneIv = null;
    target.mDevSexRl = null;
    target.mIntentEditSexIv = null;
    target.mDevBirthRl = null;
    target.mIntentEditBirthIv = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.doneBtn = null;
    target.mDevSchoolRl = null;
    target.mSchoolTv = null;
    target.mIntentEditSchoolIv = null;
    target.mDevClassRl = null;
    target.mClassTv = null;
    target.mIntentEditClassIv = null;

    // Each listener's anonymous class captures target, so removing the listeners stops the views
    // from holding on to the activity.
    headImgView.setOnClickListener(null);
    headImgView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    classView.setOnClickListener(null);
    classView = null;
  }
}
