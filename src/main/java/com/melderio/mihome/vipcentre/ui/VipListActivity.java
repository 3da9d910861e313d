/*
 * A screen that lists the user's VIP accounts. Each time it resumes it asks VipManager for account
 * info, and the reply comes as a VipAccountListResponse event delivered on the main thread to
 * getVIPInfoCallBack. That callback fills the shared list and refreshes VipAccountAdapter2, or
 * shows the empty-state text instead. Tapping an account opens VipCentreActivity with that account
 * as a parcelable extra.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.vipcentre.message.VipAccountListResponse;
import com.melderio.mihome.vipcentre.service.VipApi;
import com.melderio.mihome.vipcentre.service.VipManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipListActivity extends BaseActivity {

    private Context mContext;
    /**
     * Package-private so VipListActivity_ViewBinding can assign these views.
     */
    Toolbar toolbar;
    TextView mTitle;
    RecyclerView mRecycView;
    TextView mNoVIPInfoTv;

    /**
     * The same list instance is handed to the adapter and is updated in place, never replaced, so
     * the adapter sees changes once notified.
     */
    private List<VIPAccountBean> mVipAccountList = new ArrayList<>();
    private VipAccountAdapter2 mAdapter;
    private VipApi mVipService = VipManager.getInstance();

    @Override
    protected void initView() {
        this.mContext = this;
        setStatusBarColor(R.color.white);
        setupToolbar(toolbar);
        mTitle.setText(getResources().getString(R.string.vip_title));
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycView.setLayoutManager(llm);
        mAdapter = new VipAccountAdapter2(mVipAccountList);
        mRecycView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new VipAccountAdapter2.OnAccountClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes mVipAccountList, the list that backs the adapter.
                VIPAccountBean accout = mVipAccountList.get(pos);
                Intent intent = new Intent(mContext, VipCentreActivity.class);
                // VipPayHisActiviy reads an account from this same "VIPAccountBean" key.
                intent.putExtra("VIPAccountBean", accout);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The loading indicator stays up until the first response hides it.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, so coming back to this screen reloads the accounts.
        mVipService.queryVipInfo(0L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVIPInfoCallBack(VipAccountListResponse resp) {
        hideLoading();
        int code = resp.getCode();
        // Code 0 means success; an empty list shows the empty text and hides the list, otherwise
        // the list's contents are replaced and the adapter refreshed.
        if (code == 0) {
            List<VIPAccountBean> vipAccoutList = resp.getAccounts();
            if (vipAccoutList.size() == 0) {
                mNoVIPInfoTv.setVisibility(View.VISIBLE);
                mRecycView.setVisibility(View.GONE);
            } else {
                mNoVIPInfoTv.setVisibility(View.GONE);
                mRecycView.setVisibility(View.VISIBLE);
                mVipAccountList.clear();
                mVipAccountList.addAll(vipAccoutList);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Any non-zero code shows the empty state and the response message as a toast.
            mNoVIPInfoTv.setVisibility(View.VISIBLE);
            mRecycView.setVisibility(View.GONE);
            showToast(resp.getMessage());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_list_layout;
    }
}
