/*
 * A payment-history screen for one VIP account, passed in the intent under "VIPAccountBean".
 * initData fills the header from the account: tier label, payer name, account id, due date, and
 * active or expired styling. It then sends a request through VipManager and installs PayHisAdapter
 * over mHisList. Replies arrive as VipPayHistoryResponse events on the main thread at
 * getChargeHisCallBack, which appends the records and refreshes the list.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VipPayHisBean;
import com.melderio.mihome.ui.view.SpaceItemDecoration;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.vipcentre.message.VipPayHistoryResponse;
import com.melderio.mihome.vipcentre.service.VipApi;
import com.melderio.mihome.vipcentre.service.VipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipPayHisActiviy extends BaseActivity {

    private Context mContext;
    private VipApi mVipService = VipManager.getInstance();
    /**
     * Backs PayHisAdapter and is appended to in place.
     */
    private List<VipPayHisBean> mHisList = new ArrayList<>();
    private PayHisAdapter mAdapter;
    private VIPAccountBean mAccount;
    Toolbar toolbar;
    TextView mTitle;
    RecyclerView mRecyclerView;

    ImageView mVipIcon;
    TextView mVipUseTimeTv;
    TextView mVipPayNameTv;
    TextView mVipAccoutTv;
    TextView mVipDueDateTv;


    @Override
    protected void initView() {
        this.mContext = this;
        setStatusBarColor(R.color.white);
        setupToolbar(toolbar);
        mTitle.setText("缴费记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The spacing decoration is configured by key, with 20 given for the bottom spacing.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bottom_decoration", 20);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(map));
    }

    @Override
    protected void initData() {
        // Precondition: the intent must carry the account under this key, or mAccount is null and
        // the next line throws.
        mAccount = getIntent().getParcelableExtra("VIPAccountBean");
        int type = mAccount.getType();
        String vipType;
        // The tier label depends on type: 72 or more gives the first label, 1 to 71 the second,
        // and 0 or less the third. For example, 72 gives the first, 12 the second and 0 the third.
        if (type >= 72) {
            vipType = "金豚VIP";
        } else if (type > 0 && type < 72) {
            vipType = "蓝豚VIP";
        } else {
            vipType = "绿豚会员";
        }
        // The label is followed by ClickUtil's formatted type in 【】 brackets.
        mVipUseTimeTv.setText(vipType + "【" + ClickUtil.formatVipType(type) + "】");
        String name = "最新支付人:" + mAccount.getUName();
        mVipPayNameTv.setText(name);
        mVipAccoutTv.setVisibility(View.VISIBLE);
        mVipDueDateTv.setVisibility(View.VISIBLE);
        mVipAccoutTv.setText("账户:" + mAccount.getVipId());
        String nameExpire = mAccount.getExpire();
        String nameMonth = null;
        // As in the account list, only an expiry longer than 10 characters is shown, cut to its
        // first 10.
        if (!TextUtils.isEmpty(nameExpire) && nameExpire.length() > 10) {
            nameMonth = nameExpire.substring(0, 10);
            mVipDueDateTv.setText("到期时间:" + nameMonth);
        }
        int isExpire = mAccount.getIsExpire();
        // An isExpire of 0 gets active styling (pressed icon, orange tier text, payer name shown);
        // any other value gets the normal icon, white text and a hidden payer name.
        if (isExpire == 0) {
            mVipIcon.setBackground(getResources().getDrawable(R.mipmap.ic_vip_press));
            mVipUseTimeTv.setTextColor(getResources().getColor(R.color.colorOrange_f7cf92));
            mVipPayNameTv.setVisibility(View.VISIBLE);
        } else {
            mVipIcon.setBackground(getResources().getDrawable(R.mipmap.ic_vip_normal));
            mVipUseTimeTv.setTextColor(getResources().getColor(R.color.white));
            mVipPayNameTv.setVisibility(View.GONE);
        }
        // This request's result is expected to arrive as a VipPayHistoryResponse in
        // getChargeHisCallBack.
        mVipService.cancelVip(mAccount.getVipId());
        mAdapter = new PayHisAdapter(mHisList);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChargeHisCallBack(VipPayHistoryResponse response) {
        int code = response.getCode();
        // Only code 0 is handled; records are appended without clearing, so each response adds to
        // what is already shown.
        if (code == 0) {
            mHisList.addAll(response.getPayHistory());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_his_layout;
    }
}
