/*
 * Binds ModifyGroupInfoActivity's toolbar, title, Done button and name field from its layout into
 * the activity's fields. Done clicks are routed to modifyDone through a debouncing listener.
 * unbind clears each field and the listener, and throws if it is called a second time.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class ModifyGroupInfoActivity_ViewBinding implements Unbinder {
    private ModifyGroupInfoActivity target;
    private View doneView;

    @UiThread
    public ModifyGroupInfoActivity_ViewBinding(final ModifyGroupInfoActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        // The Done view serves as both the mDoneTv field and the click target, so it is found once
        // and cast to TextView.
        view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mDoneTv' and method 'modifyDone'");
        target.mDoneTv = Utils.castView(view, R.id.add_done_btn, "field 'mDoneTv'", TextView.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modifyDone();
            }
        });
        target.mGroupNameEt = Utils.findRequiredViewAsType(source, R.id.group_name_et, "field 'mGroupNameEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyGroupInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mDoneTv = null;
        target.mGroupNameEt = null;

        // Detaching the listener drops its reference to the activity before the view reference is
        // cleared.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
