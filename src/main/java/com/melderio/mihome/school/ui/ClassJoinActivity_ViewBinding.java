/*
 * Binds ClassJoinActivity's fields to views in the given layout and routes clicks on the done
 * button to joinClass, in ButterKnife's style. The constructor fills the fields. unbind clears
 * them, after which the binding cannot be used again.
 */
package com.melderio.mihome.school.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.SwitchButton;

public class ClassJoinActivity_ViewBinding implements Unbinder {
    private ClassJoinActivity target;

    private View doneView;

    public ClassJoinActivity_ViewBinding(final ClassJoinActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain every bound id.
        view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mEditDoneTv' and method 'joinClass'");
        target.mEditDoneTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mEditDoneTv'", TextView.class);
        doneView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so rapid
        // taps lead to a single joinClass call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.joinClass();
            }
        });
        target.mChildrenNameEt = Utils.findRequiredViewAsType(source, R.id.children_name_et, "field 'mChildrenNameEt'", EditText.class);
        target.mRelationEt = Utils.findRequiredViewAsType(source, R.id.relation_name_et, "field 'mRelationEt'", EditText.class);
        target.isOpenPhone = Utils.findRequiredViewAsType(source, R.id.phone_open_sb, "field 'isOpenPhone'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        ClassJoinActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditDoneTv = null;
        target.mChildrenNameEt = null;
        target.mRelationEt = null;
        target.isOpenPhone = null;

        // Removing the listener drops its reference to the activity held by the anonymous class.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
