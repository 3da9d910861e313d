/*
 * Fills DownLoadDialog's three view fields from the inflated layout by id and clears them again on
 * unbind.
 */
package com.melderio.mihome.util;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.NumberProgressBar;

public class DownLoadDialog_ViewBinding implements Unbinder {
    private DownLoadDialog target;

    public DownLoadDialog_ViewBinding(DownLoadDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", NumberProgressBar.class);
    }

    @Override
    public void unbind() {
        DownLoadDialog target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.dialogContent = null;
        target.progressBar = null;
    }
}
