/*
 * Assigns the five view fields of FamilyNumberFragment from the inflated layout by resource id,
 * and sets them back to null on unbind.
 */
package com.melderio.mihome.phone.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.phone.SideBar;

public class FamilyNumberFragment_ViewBinding implements Unbinder {

    private FamilyNumberFragment target;

    public FamilyNumberFragment_ViewBinding(FamilyNumberFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if no view has the id or the view is of another type, so
        // the layout must contain all five views.
        target.mFamilyLv = Utils.findRequiredViewAsType(source, R.id.family_num_lv,
                "field 'mFamilyLv'", ListView.class);
        target.mAddPhoneBtn = Utils.findRequiredViewAsType(source, R.id.phone_add_tv,
                "field 'mAddPhoneBtn'", TextView.class);
        target.mFamilyPhoneTipsTv = Utils.findRequiredViewAsType(source, R.id.family_phone_tips_tv,
                "field 'mFamilyPhoneTipsTv'", TextView.class);

        target.sideBarTipsTv = Utils.findRequiredViewAsType(source,
                R.id.add_family_member_dialog_tv, "field 'sideBarTipsTv'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar,
                "field 'sideBar'", SideBar.class);

    }

    @Override
    public void unbind() {
        // target is set to null first, so a second unbind throws instead of clearing again.
        FamilyNumberFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFamilyLv = null;
        target.mAddPhoneBtn = null;
        target.mFamilyPhoneTipsTv = null;
        target.sideBarTipsTv = null;
        target.sideBar = null;
    }
}
