/*
 * Binds FamilyNumberActivity's seven view fields to views found by id in the given source view,
 * and clears them again on unbind. The activity's code dereferences these fields, so they must not
 * be used before the constructor runs or after unbind. unbind can succeed only once per binding.
 */
package com.melderio.mihome.phone.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.phone.SideBar;

public class FamilyNumberActivity_ViewBinding implements Unbinder {
    private FamilyNumberActivity target;

    public FamilyNumberActivity_ViewBinding(FamilyNumberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is missing from
        // the layout or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mFamilyLv = Utils.findRequiredViewAsType(source, R.id.family_num_lv, "field 'mFamilyLv'", ListView.class);
        target.mAddPhoneBtn = Utils.findRequiredViewAsType(source, R.id.phone_add_tv, "field 'mAddPhoneBtn'", TextView.class);
        target.mFamilyPhoneTipsTv = Utils.findRequiredViewAsType(source, R.id.family_phone_tips_tv, "field 'mFamilyPhoneTipsTv'", TextView.class);
        target.sideBarTipsTv = Utils.findRequiredViewAsType(source, R.id.add_family_member_dialog_tv, "field 'sideBarTipsTv'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        FamilyNumberActivity target = this.target;
        // The target is cleared before the fields are, so a second unbind call hits the check
        // above and throws.
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mFamilyLv = null;
        target.mAddPhoneBtn = null;
        target.mFamilyPhoneTipsTv = null;
        target.sideBarTipsTv = null;
        target.sideBar = null;
    }
}
