/*
 * Connects the views of PCTVLinkActivity's inflated layout to its fields and sends taps on five of
 * them to the activity's handler methods. It keeps each clickable view so that unbind can detach
 * its listener later. The constructor must run against the layout before the activity reads any
 * bound field. unbind reverses the binding by nulling the target's fields and click listeners, and
 * it throws if it is called a second time.
 */
package com.melderio.mihome.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class PCTVLinkActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private PCTVLinkActivity target;

    /**
     * These views are kept only so unbind can clear their listeners. The fields alone could not do
     * this, because the view at pc_tv_bind_iv has no field on the activity.
     */
    private View viewLink;
    private View viewCopy;
    private View viewInstall;
    private View viewShare;
    private View viewBind;

    public PCTVLinkActivity_ViewBinding(final PCTVLinkActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing from source or the view is of a
        // different type. The quoted description appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mPCTVTitle = Utils.findRequiredViewAsType(source, R.id.pc_tv_title_tv, "field 'mPCTVTitle'", TextView.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // stored for unbind, and then given its listener.
        view = Utils.findRequiredView(source, R.id.down_link_pc_tv_tv, "field 'mLinkTv' and method 'intentLink'");
        target.mLinkTv = Utils.castView(view, R.id.down_link_pc_tv_tv, "field 'mLinkTv'", TextView.class);
        viewLink = view;
        // The debouncing listener stops a rapid repeat tap from calling intentLink twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_link_pc_tv_tv, "field 'mCopyTv' and method 'copyLink'");
        target.mCopyTv = Utils.castView(view, R.id.copy_link_pc_tv_tv, "field 'mCopyTv'", TextView.class);
        viewCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_look_install_pc_tv_app_tv, "field 'mInstallLinkTv' and method 'intentInstall'");
        target.mInstallLinkTv = Utils.castView(view, R.id.dialog_look_install_pc_tv_app_tv, "field 'mInstallLinkTv'", TextView.class);
        viewInstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentInstall();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_pc_tv_link_tv, "field 'mShareLinkTv' and method 'shareOnClick'");
        target.mShareLinkTv = Utils.castView(view, R.id.dialog_share_pc_tv_link_tv, "field 'mShareLinkTv'", TextView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareOnClick();
            }
        });
        target.mGuardTv = Utils.findRequiredViewAsType(source, R.id.pc_tv_guard_tv, "field 'mGuardTv'", TextView.class);
        target.mScanTitle = Utils.findRequiredViewAsType(source, R.id.pc_tv_scan_title, "field 'mScanTitle'", TextView.class);
        // This view is only a click target, so it is neither cast nor stored on the activity.
        view = Utils.findRequiredView(source, R.id.pc_tv_bind_iv, "method 'PCTVBindDev'");
        viewBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.PCTVBindDev();
            }
        });
    }

    @Override
    public void unbind() {
        PCTVLinkActivity target = this.target;
        // A second unbind fails here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mPCTVTitle = null;
        target.mLinkTv = null;
        target.mCopyTv = null;
        target.mInstallLinkTv = null;
        target.mShareLinkTv = null;
        target.mGuardTv = null;
        target.mScanTitle = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, and those
        // listeners hold the activity.
        viewLink.setOnClickListener(null);
        viewLink = null;
        viewCopy.setOnClickListener(null);
        viewCopy = null;
        viewInstall.setOnClickListener(null);
        viewInstall = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
    }
}
