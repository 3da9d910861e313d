/*
 * Assigns the toolbar, title and list fields of SetCallLevelActivity from the layout by id, and
 * sets them back to null on unbind. A missing view or a wrong type makes the lookup throw.
 */
package com.melderio.mihome.phone.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SetCallLevelActivity_ViewBinding implements Unbinder {

    private SetCallLevelActivity target;

    public SetCallLevelActivity_ViewBinding(SetCallLevelActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.call_level_list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        SetCallLevelActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Set to null first, so a second unbind throws.
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mListView = null;

    }
}
