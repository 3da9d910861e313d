/*
 * A BaseActivity subclass whose layout id is 0 and whose view and data setup hooks do nothing.
 */
package com.melderio.mihome.mine;

import com.melderio.mihome.base.BaseActivity;

public class BindDevUserListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
