package com.melderio.mihome.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;

/**
 * Binds the child device page's views to DevListInfoActivity and wires its twelve clickable rows
 * and buttons (add, QR code, delete, the profile rows, guardians, VIP); unbind releases them.
 * The profile rows' clickability is switched by the activity (updateEditableState), so a
 * secondary parent's taps on them never arrive here.
 */
public class DevListInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses this to refuse a second call.
   */
  private DevListInfoActivity target;

  /**
   * Every view given a listener is kept so unbind can remove it, including the twelve rows and
   * buttons without a field on the activity.
   */
  private View addDevView;

  private View qrCodeView;

  private View deleteView;

  private View headImgView;

  private View nameView;

  private View phoneView;

  private View sexView;

  private View birthView;

  private View schoolView;

  private View classView;

  private View bindListView;

  private View joinVipView;

  /**
   * All lookups happen here. A layout without one of these ids, or with the wrong view type, fails
   * when the screen opens, not on the first tap.
   */
  public DevListInfoActivity_ViewBinding(final DevListInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or is of the wrong type.
    // A row that is both a field and a click target is looked up once; debouncing drops
    // repeated taps, so one tap opens one dialog or screen.
    view = Utils.findRequiredView(source, R.id.dev_head_img_rl, "field 'mDevHeadImgRl' and method 'uploadUserHeadImg'");
    // castView checks the type, so dev_head_img_rl must be a RelativeLayout or a subclass of it.
    target.mDevHeadImgRl = Utils.castView(view, R.id.dev_head_img_rl, "field 'mDevHeadImgRl'", RelativeLayout.class);
    headImgView = view;
    // The listener captures the target parameter, not the field. Clearing this.target does not
    // detach it; only removing the listener in unbind does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadUserHeadImg();
      }
    });
    // Text fields like this one get no listener and are only nulled in unbind.
    target.mDevNameTv = Utils.findRequiredViewAsType(source, R.id.dev_name_tv, "field 'mDevNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_name_rl, "field 'mDevNameRl' and method 'showNameSetDialog'");
    target.mDevNameRl = Utils.castView(view, R.id.dev_name_rl, "field 'mDevNameRl'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNameSetDialog();
      }
    });
    target.mDevPhoneTv = Utils.findRequiredViewAsType(source, R.id.dev_phone_tv, "field 'mDevPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_phone_rl, "field 'mDevPhoneRl' and method 'showEditPhoneDialog'");
    target.mDevPhoneRl = Utils.castView(view, R.id.dev_phone_rl, "field 'mDevPhoneRl'", RelativeLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditPhoneDialog();
      }
    });
    target.mDevSexTv = Utils.findRequiredViewAsType(source, R.id.dev_sex_tv, "field 'mDevSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_sex_rl, "field 'mDevSexRl' and method 'showPickSexDialog'");
    target.mDevSexRl = Utils.castView(view, R.id.dev_sex_rl, "field 'mDevSexRl'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPickSexDialog();
      }
    });
    target.mDevBirthTv = Utils.findRequiredViewAsType(source, R.id.dev_birth_tv, "field 'mDevBirthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_birth_rl, "field 'mDevBirthRl' and method 'showPickBirthDialog'");
    target.mDevBirthRl = Utils.castView(view, R.id.dev_birth_rl, "field 'mDevBirthRl'", RelativeLayout.class);
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPickBirthDialog();
      }
    });
    target.mDevBindCountTv = Utils.findRequiredViewAsType(source, R.id.dev_bind_count_tv, "field 'mDevBindCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_bind_list_rl, "field 'mAccountBindListRl' and method 'intentBindAccountAct'");
    target.mAccountBindListRl = Utils.castView(view, R.id.account_bind_list_rl, "field 'mAccountBindListRl'", RelativeLayout.class);
    bindListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentBindAccountAct();
      }
    });
    // The relation row is bound as a field only; no listener is set on it here, so taps on it
    // never reach the activity through this binding.
    target.mDevRelationTv = Utils.findRequiredViewAsType(source, R.id.dev_relation_tv, "field 'mDevRelationTv'", TextView.class);
    target.mDevRelationRl = Utils.findRequiredViewAsType(source, R.id.dev_relation_rl, "field 'mDevRelationRl'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mDevManagerLevTv = Utils.findRequiredViewAsType(source, R.id.dev_manager_level_tv, "field 'mDevManagerLevTv'", TextView.class);
    // The VIP entry is a TextView, not a row; the layout must keep it a TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.dev_join_vip_tv, "field 'mDevJoinVipTv' and method 'jionVIP'");
    target.mDevJoinVipTv = Utils.castView(view, R.id.dev_join_vip_tv, "field 'mDevJoinVipTv'", TextView.class);
    joinVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jionVIP();
      }
    });
    target.mDevVipBgRl = Utils.findRequiredViewAsType(source, R.id.dev_vip_bg_rl, "field 'mDevVipBgRl'", RelativeLayout.class);
    target.mDevVipNoTv = Utils.findRequiredViewAsType(source, R.id.dev_vip_no_tv, "field 'mDevVipNoTv'", TextView.class);
    target.mDevVipTipsTv = Utils.findRequiredViewAsType(source, R.id.dev_vip_tips_tv, "field 'mDevVipTipsTv'", TextView.class);
    target.mVipView = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'mVipView'", RelativeLayout.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", LinearLayout.class);
    // The edit icons are fields only and get no listeners here.
    target.mIntentEditImgIv = Utils.findRequiredViewAsType(source, R.id.iv_intent_edit_img, "field 'mIntentEditImgIv'", ImageView.class);
    target.mIntentEditNameIv = Utils.findRequiredViewAsType(source, R.id.iv_intent_edit_name, "field 'mIntentEditNameIv'", ImageView.class);
    target.mIntentEditBirthIv = Utils.findRequiredViewAsType(source, R.id.iv_intent_edit_birth, "field 'mIntentEditBirthIv'", ImageView.class);
    target.mIntentEditPhoneIv = Utils.findRequiredViewAsType(source, R.id.iv_intent_edit_phone, "field 'mIntentEditPhoneIv'", ImageView.class);
    target.mIntentEditRelationIv = Utils.findRequiredViewAsType(source, R.id.iv_intent_edit_relation, "field 'mIntentEditRelationIv'", ImageView.class);
    target.mIntentEditSexIv = Utils.findRequiredViewAsType(source, R.id.iv_intent_edit_sex, "field 'mIntentEditSexIv'", ImageView.class);
    target.mSchoolTv = Utils.findRequiredViewAsType(source, R.id.dev_school_tv, "field 'mSchoolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_school_rl, "field 'mDevSchoolRl' and method 'showEditSchoolDialog'");
    target.mDevSchoolRl = Utils.castView(view, R.id.dev_school_rl, "field 'mDevSchoolRl'", RelativeLayout.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditSchoolDialog();
      }
    });
    target.mIntentEditSchoolIv = Utils.findRequiredViewAsType(source, R.id.iv_intent_edit_school, "field 'mIntentEditSchoolIv'", ImageView.class);
    target.mClassTv = Utils.findRequiredViewAsType(source, R.id.dev_class_tv, "field 'mClassTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_class_rl, "field 'mDevClassRl' and method 'showEditClassDialog'");
    target.mDevClassRl = Utils.castView(view, R.id.dev_class_rl, "field 'mDevClassRl'", RelativeLayout.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditClassDialog();
      }
    });
    target.mIntentEditClassIv = Utils.findRequiredViewAsType(source, R.id.iv_intent_edit_class, "field 'mIntentEditClassIv'", ImageView.class);
    // The layout must use the app's CircleImageView here; a plain ImageView fails the cast.
    target.mCurrentDevHeadIv = Utils.findRequiredViewAsType(source, R.id.dev_current_head_civ, "field 'mCurrentDevHeadIv'", CircleImageView.class);
    target.mIMEITv = Utils.findRequiredViewAsType(source, R.id.dev_imei_tv, "field 'mIMEITv'", TextView.class);
    target.mDevModelTv = Utils.findRequiredViewAsType(source, R.id.dev_model_tv, "field 'mDevModelTv'", TextView.class);
    // The toolbar's add button, the QR code row and the delete button are click targets only.
    view = Utils.findRequiredView(source, R.id.dev_add_tv, "method 'intentAddDev'");
    addDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentAddDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_qr_code_rl, "method 'intentDevQRCode'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentDevQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_delete_tv, "method 'deleteDev'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteDev();
      }
    });
  }

  @Override
  public void unbind() {
    // Copy target into a local before nulling the field, so the field resets below still work.
    DevListInfoActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and never reaches the views below.
    this.target = null;

    // Activity code that touches these fields after unbind gets null.
    target.mDevHeadImgRl = null;
    target.mDevNameTv = null;
    target.mDevNameRl = null;
    target.mDevPhoneTv = null;
    target.mDevPhoneRl = null;
    target.mDevSexTv = null;
    target.mDevSexRl = null;
    target.mDevBirthTv = null;
    target.mDevBirthRl = null;
    target.mDevBindCountTv = null;
    target.mAccountBindListRl = null;
    target.mDevRelationTv = null;
    target.mDevRelationRl = null;
    target.mTitle = null;
    target.mDevManagerLevTv = null;
    target.mDevJoinVipTv = null;
    target.mDevVipBgRl = null;
    target.mDevVipNoTv = null;
    target.mDevVipTipsTv = null;
    target.mVipView = null;
    target.mHeadLayout = null;
    target.mIntentEditImgIv = null;
    target.mIntentEditNameIv = null;
    target.mIntentEditBirthIv = null;
    target.mIntentEditPhoneIv = null;
    target.mIntentEditRelationIv = null;
    target.mIntentEditSexIv = null;
    target.mSchoolTv = null;
    target.mDevSchoolRl = null;
    target.mIntentEditSchoolIv = null;
    target.mClassTv = null;
    target.mDevClassRl = null;
    target.mIntentEditClassIv = null;
    target.mCurrentDevHeadIv = null;
    target.mIMEITv = null;
    target.mDevModelTv = null;

    // Removing the listeners drops the views' references to the activity.
    addDevView.setOnClickListener(null);
    addDevView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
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
    schoolView.setOnClickListener(null);
    schoolView = null;
    classView.setOnClickListener(null);
    classView = null;
    bindListView.setOnClickListener(null);
    bindListView = null;
    joinVipView.setOnClickListener(null);
    joinVipView = null;
  }
}
