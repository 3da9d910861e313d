/*
 * Supplies the activity_interval_set layout to the base activity; the setup hooks and the click
 * handler that its binder calls have empty bodies.
 */
package com.melderio.mihome.map.ui;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;

public class IntervalSetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interval_set;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }



    public void showInputInterValDialog(){

    }
}
