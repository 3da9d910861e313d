/*
 * Looks up the four views EyeSetTimeActivity needs by id from the given root and writes them into
 * its fields; unbind nulls those fields again. findRequiredViewAsType throws when a view is
 * missing or has the wrong type, so the layout ids must match.
 */
package com.melderio.mihome.eye.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.ClearEditText;

public class EyeSetTimeActivity_ViewBinding implements Unbinder {
    private EyeSetTimeActivity target;

    public EyeSetTimeActivity_ViewBinding(EyeSetTimeActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mTimeTipsTv = Utils.findRequiredViewAsType(source, R.id.eye_set_time_tips, "field 'mTimeTipsTv'", TextView.class);
        target.mTimeEt = Utils.findRequiredViewAsType(source, R.id.eye_set_time_et, "field 'mTimeEt'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        EyeSetTimeActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mTimeTipsTv = null;
        target.mTimeEt = null;
    }
}
