/*
 * Lists the users bound to one device. initView reads CURRENT_DID and loads that device's bind
 * users from the greenDAO database into bindUsers. It puts the type-0 user first and remembers it
 * as masterBindUser, then attaches an AccountAdapter over the list. Tapping a row opens
 * BindAccountInfoActivity with the tapped user and the master user under request code 23. initData
 * calls DeviceModel.requestDeviceRemove for the device. A DeviceBindUserListRsp with result and
 * sub code 0 reloads the list from the database and refreshes the adapter. Returning from request
 * 23 runs initData again.
 */
package com.melderio.mihome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.event.DeviceBindUserListRsp;
import com.melderio.mihome.greendao.gen.DeviceBindUserBeanDao;
import com.melderio.mihome.ui.adapter.AccountAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindDevAccountActivity extends BaseActivity {


    /**
     * Stays 0 when the intent has no extras, and in that case no cached users are loaded in
     * initView.
     */
    private long deviceId;
    private AccountAdapter adapter;
    /**
     * The same list instance is given to the adapter and refilled in place by loadBindUsers, never
     * replaced.
     */
    private List<DeviceBindUserBean> bindUsers = new ArrayList<>();
    /**
     * Not reset on reload, so it keeps its previous value if a reload finds no type-0 user.
     */
    private DeviceBindUserBean masterBindUser;
    Toolbar mToolbar;
    ListView mAccountLv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_acoount;
    }


    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceId = bundle.getLong("CURRENT_DID");
            loadBindUsers(deviceId);
        }
        adapter = new AccountAdapter(this, bindUsers);
        mAccountLv.setAdapter(adapter);
        mAccountLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BindDevAccountActivity.this, BindAccountInfoActivity.class);
                // The row position is used directly as an index into bindUsers.
                DeviceBindUserBean bindUser = bindUsers.get(position);
                if (bindUser != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("BIND_USER_INFO", bindUser);
                    bundle.putParcelable("MAIN_BIND_USER_INFO", masterBindUser);
                    intent.putExtras(bundle);
                    // The code 23 is matched in onActivityResult to trigger a refresh.
                    startActivityForResult(intent, 23);
                }
            }
        });

    }

    /**
     * 加载缓存数据
     */
    private void loadBindUsers(long deviceId) {
        // Clearing first keeps repeated reloads from duplicating rows.
        bindUsers.clear();
        List<DeviceBindUserBean> masterBindUsers = DatabaseManager.getInstance().getDaoSession().getDeviceBindUserBeanDao().
                queryBuilder().where(DeviceBindUserBeanDao.Properties.deviceId.eq(deviceId)).list();
        for (DeviceBindUserBean bindUser : masterBindUsers) {
            // Example: database order B(type 1), A(type 0), C(type 1) gives the list A, B, C with
            // A as master. With several type-0 users, the last one found ends up first and becomes
            // the master.
            if (bindUser.getAppType() == 0) {
                masterBindUser = bindUser;
                bindUsers.add(0, bindUser);
            } else {
                bindUsers.add(bindUser);
            }
        }
        Logger.d("---------" + bindUsers.size());
    }

    @Override
    protected void initData() {
        // The answer is handled in queryDevBindUserCallBack, which reads the cache again.
        DeviceModel.getInstance().requestDeviceRemove(deviceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryDevBindUserCallBack(DeviceBindUserListRsp reply) {

        // Both codes must be 0. Otherwise the list shown stays unchanged.
        if (reply.getResultCode() == 0) {
            if (reply.getSubCode() == 0) {
                loadBindUsers(deviceId);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for 23 causes a refresh, including one from pressing back.
        if (requestCode == 23) {
            initData();
        }
    }
}
