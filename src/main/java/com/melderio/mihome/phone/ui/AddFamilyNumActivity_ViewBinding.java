/*
 * Binds the activity's views and click handlers. It fills the four view fields from the layout,
 * routes clicks on the submit button to addFamilyPhone and clicks on the contacts icon to
 * intentAddPhone, and undoes all of it in unbind.
 */
package com.melderio.mihome.phone.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.ClearEditText;

public class AddFamilyNumActivity_ViewBinding implements Unbinder {
  private AddFamilyNumActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View addFamilyPhoneView;

  private View addPhoneView;

  public AddFamilyNumActivity_ViewBinding(final AddFamilyNumActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneName = Utils.findRequiredViewAsType(source, R.id.family_phone_name_et, "field 'mPhoneName'", ClearEditText.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.family_phone_num_et, "field 'mPhoneNum'", ClearEditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // The submit button is looked up once and used both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.add_family_phone_tv, "field 'mAddFaimlyPhoneBtn' and method 'addFamilyPhone'");
    target.mAddFaimlyPhoneBtn = Utils.castView(view, R.id.add_family_phone_tv, "field 'mAddFaimlyPhoneBtn'", TextView.class);
    addFamilyPhoneView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, which limits
    // double-tap submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFamilyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_phone_iv, "method 'intentAddPhone'");
    addPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentAddPhone();
      }
    });
  }

  @Override
  public void unbind() {
    AddFamilyNumActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the guard above catches any repeat call.
    this.target = null;

    target.mPhoneName = null;
    target.mPhoneNum = null;
    target.mTitle = null;
    target.mAddFaimlyPhoneBtn = null;

    addFamilyPhoneView.setOnClickListener(null);
    addFamilyPhoneView = null;
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
  }
}
