/*
 * Assigns the list field of SetCallLevelFragment from the layout by id, and sets it back to null
 * on unbind. The lookup throws if the view is missing or is not a ListView, and a second unbind
 * throws.
 */
package com.melderio.mihome.phone.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SetCallLevelFragment_ViewBinding implements Unbinder {

    private SetCallLevelFragment target;

    public SetCallLevelFragment_ViewBinding(SetCallLevelFragment target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.call_level_list, "field 'mListView'", ListView.class);

    }

    @Override
    public void unbind() {
        SetCallLevelFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mListView = null;
    }
}
