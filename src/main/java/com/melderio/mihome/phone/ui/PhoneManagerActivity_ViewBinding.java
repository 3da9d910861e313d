/*
 * Assigns the toolbar, tab bar and ViewPager fields of PhoneManagerActivity from the layout by id,
 * and sets them back to null on unbind. Each lookup throws if its view is missing or has another
 * type.
 */
package com.melderio.mihome.phone.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.customtablayout.SegmentTabLayout;

public class PhoneManagerActivity_ViewBinding implements Unbinder {

    private PhoneManagerActivity target;

    public PhoneManagerActivity_ViewBinding(PhoneManagerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mPhoneTabLayout = Utils.findRequiredViewAsType(source, R.id.phone_tab_layout, "field 'mPhoneTabLayout'", SegmentTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.phone_viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PhoneManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null first, so a second unbind throws rather than running twice.
        this.target = null;

        target.mToolbar = null;
        target.mPhoneTabLayout = null;
        target.mViewpager = null;
    }
}
