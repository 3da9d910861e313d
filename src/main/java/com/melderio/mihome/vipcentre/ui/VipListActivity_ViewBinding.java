/*
 * Butter Knife binding that assigns VipListActivity's four views from the inflated layout by id
 * and clears them again on unbind.
 */
package com.melderio.mihome.vipcentre.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class VipListActivity_ViewBinding implements Unbinder {

    private VipListActivity target;

    public VipListActivity_ViewBinding(VipListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mRecycView = Utils.findRequiredViewAsType(source, R.id.vip_list_recyc_view, "field 'mRecycView'", RecyclerView.class);
        target.mNoVIPInfoTv = Utils.findRequiredViewAsType(source, R.id.no_vip_info_tv, "field 'mNoVIPInfoTv'", TextView.class);
    }
    @Override
    public void unbind() {
        VipListActivity target = this.target;
        // The target is cleared before the fields, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mRecycView = null;
        target.mNoVIPInfoTv = null;
    }
}
