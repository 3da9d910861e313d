/*
 * Supplies only the activity_fence_edit layout to BaseActivity; view and data setup are empty.
 */
package com.melderio.mihome.fence.ui;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;

public class FenceEditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_edit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


}
