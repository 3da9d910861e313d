/*
 * Binds ClassOperateActivity's title, add-class link and function grid to views in the given
 * layout, and routes clicks on the link to joinClassOnClick. unbind clears the fields and the
 * listener and may be called only once.
 */
package com.melderio.mihome.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.MainFunGirdView;

public class ClassOperateActivity_ViewBinding implements Unbinder {
    private ClassOperateActivity target;

    private View addClassView;

    public ClassOperateActivity_ViewBinding(final ClassOperateActivity target, View source) {
        this.target = target;

        View view;
        target.mClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mClassName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_class_tv, "field 'mAddClassTv' and method 'joinClassOnClick'");
        target.mAddClassTv = Utils.castView(view, R.id.add_class_tv, "field 'mAddClassTv'", TextView.class);
        // The view is kept so unbind can detach its click listener.
        addClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.joinClassOnClick();
            }
        });
        target.mClassOpGv = Utils.findRequiredViewAsType(source, R.id.class_operate_gv, "field 'mClassOpGv'", MainFunGirdView.class);
    }

    @Override
    public void unbind() {
        ClassOperateActivity target = this.target;
        // Throws on a second call, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClassName = null;
        target.mAddClassTv = null;
        target.mClassOpGv = null;

        addClassView.setOnClickListener(null);
        addClassView = null;
    }
}
