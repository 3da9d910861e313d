/*
 * Shows a VIP account's auto-renew details from the VIPAccountBean intent extra, namely type, last
 * payer, account id and expiry date, and opens VipCancelAutoActivity to cancel renewal.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.VIPAccountBean;

public class VipAutoRenewAcitivity extends BaseActivity {


    /**
     * Static, and set to the current instance in initView; cancelAutoRenew uses it as the Intent
     * context.
     */
    protected static Context activityContext;
    private VIPAccountBean vipAccount;

    Toolbar toolbar;
    TextView mTitle;
    ImageView mVipIcon;
    TextView mVipUseTimeTv;
    TextView mVipPayNameTv;
    TextView mVipAccoutTv;
    TextView mVipDueDateTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_renew_layout;
    }

    @Override
    protected void initView() {

        activityContext = this;
        setStatusBarColor(R.color.white);
        setupToolbar(toolbar);
        mTitle.setText("管理自动续费");

    }

    @Override
    protected void initData() {
        vipAccount = getIntent().getParcelableExtra("VIPAccountBean");
        int type = vipAccount.getType();
        mVipUseTimeTv.setText("VIP会员" + type);
        mVipPayNameTv.setText("最新支付人:" + vipAccount.getUName());
        mVipAccoutTv.setVisibility(View.VISIBLE);
        mVipDueDateTv.setVisibility(View.VISIBLE);
        mVipAccoutTv.setText("账户:" + vipAccount.getVipId());
        String endTime = vipAccount.getExpire();
        // Keeps only the first 10 characters of a longer expiry string, so a 19-character value is
        // cut to its first 10. A string of 10 or fewer characters, or an empty one, leaves the
        // due-date text as the layout set it, although the view has already been made visible.
        if (!TextUtils.isEmpty(endTime) && endTime.length() > 10) {
            endTime = endTime.substring(0, 10);
            mVipDueDateTv.setText("到期时间:" + endTime);
        }
    }

    public void cancelAutoRenew() {
        Intent intent = new Intent(activityContext, VipCancelAutoActivity.class);
        startActivity(intent);
    }
}
