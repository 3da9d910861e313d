/*
 * Shows a dialog-style screen with two ways to join a class: scanning opens ScannerActivity, and
 * entering an ID opens SearchClassByIDActivity, while cancel finishes the screen. The binding
 * class wires all three handlers to layout views.
 */
package com.melderio.mihome.school.ui;

import android.content.Intent;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.other.ScannerActivity;

public class JoinClassDialogActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apply_join_class_type_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public void scanJoinClass() {
        Intent intent = new Intent(context, ScannerActivity.class);
        startActivity(intent);
    }

    public void idJoinClass() {
        Intent intent = new Intent(context, SearchClassByIDActivity.class);
        startActivity(intent);
    }

    public void cancelDialog() {
        finish();
    }
}
