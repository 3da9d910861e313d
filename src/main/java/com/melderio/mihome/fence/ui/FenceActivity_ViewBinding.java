/*
 * Wires FenceActivity to its layout by finding each required view by id and storing it in the
 * activity's fields. It also attaches debounced click listeners: the toolbar's right-hand text
 * opens the crossing list and the guard row opens the guard screen. The two clickable views are
 * kept here so unbind can detach their listeners after nulling the activity's fields.
 */
package com.melderio.mihome.fence.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class FenceActivity_ViewBinding implements Unbinder {
    private FenceActivity target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View toolbarRightView;
    private View guardView;

    public FenceActivity_ViewBinding(final FenceActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);

        // This view fills a field and also gets a click handler, so it is looked up once and cast
        // separately.
        view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mToolBarRight' and method 'startFenceListActivity'");
        target.mToolBarRight = Utils.castView(view, R.id.add_done_btn, "field 'mToolBarRight'", TextView.class);
        toolbarRightView = view;
        // DebouncingOnClickListener drops repeated clicks fired in quick succession, before
        // startFenceListActivity applies its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startFenceListActivity();
            }
        });
        target.addFenceBtn = Utils.findRequiredViewAsType(source, R.id.add_fence_btn, "field 'addFenceBtn'", TextView.class);
        target.mFenceLv = Utils.findRequiredViewAsType(source, R.id.fence_list_lv, "field 'mFenceLv'", ListView.class);
        target.noFenceTv = Utils.findRequiredViewAsType(source, R.id.elct_fence_tips_tv, "field 'noFenceTv'", TextView.class);
        target.mIsOpenGuardTv = Utils.findRequiredViewAsType(source, R.id.guard_open_close_tv, "field 'mIsOpenGuardTv'", TextView.class);

        // Only a click handler is bound here; the activity keeps no field for this row.
        view = Utils.findRequiredView(source, R.id.home_school_guard_rl, "method 'startGuardActivity'");
        guardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startGuardActivity();
            }
        });
    }

    @Override
    public void unbind() {
        FenceActivity target = this.target;
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mToolBarRight = null;
        target.addFenceBtn = null;
        target.mFenceLv = null;
        target.noFenceTv = null;
        target.mIsOpenGuardTv = null;

        // Removing the listeners stops these views from calling into the activity after unbind.
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;

        guardView.setOnClickListener(null);
        guardView = null;
    }
}
