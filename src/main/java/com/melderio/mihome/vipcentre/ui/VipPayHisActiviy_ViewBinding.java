/*
 * Butter Knife binding for VipPayHisActiviy. Its constructor looks up eight views by id (toolbar,
 * title, history list and five header views), and unbind sets them to null.
 */
package com.melderio.mihome.vipcentre.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class VipPayHisActiviy_ViewBinding implements Unbinder {

    private VipPayHisActiviy target;

    public VipPayHisActiviy_ViewBinding(VipPayHisActiviy target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or the view has
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_pay_his_recyc_view, "field 'mRecyclerView'", RecyclerView.class);

        // These are the header views that initData fills from the account.
        target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon_iv, "field 'mVipIcon'", ImageView.class);
        target.mVipUseTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_use_time_tv, "field 'mVipUseTimeTv'", TextView.class);
        target.mVipPayNameTv = Utils.findRequiredViewAsType(source, R.id.vip_pay_name_tv, "field 'mVipPayNameTv'", TextView.class);
        target.mVipAccoutTv = Utils.findRequiredViewAsType(source, R.id.vip_pay_account_tv, "field 'mVipAccoutTv'", TextView.class);
        target.mVipDueDateTv = Utils.findRequiredViewAsType(source, R.id.vip_due_date_tv, "field 'mVipDueDateTv'", TextView.class);

    }

    @Override
    public void unbind() {
        VipPayHisActiviy target = this.target;
        // The target is cleared first, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views after unbinding.
        target.toolbar = null;
        target.mTitle = null;
        target.mRecyclerView = null;
        target.mVipIcon = null;
        target.mVipUseTimeTv = null;
        target.mVipPayNameTv = null;
        target.mVipAccoutTv = null;
        target.mVipDueDateTv = null;

    }
}
