/*
 * Shows the help layout; initView and initData do nothing. onQuickGetStart opens
 * QuickStartActivity when it is called.
 */
package com.melderio.mihome.mine;

import android.content.Intent;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;

/**
 * 帮助文档
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    public void onQuickGetStart() {
        startActivity(new Intent(this, QuickStartActivity.class));
    }
}
