/*
 * Screen where the logged-in user picks one of their VIP accounts and binds the current device to
 * it. initData reads the current device, fills the header with its alias and a device-type label,
 * and loads the user's accounts from the local greenDAO tables, attaching to each account the
 * devices bound to it. Tapping add on a row asks for confirmation and then sends a bind request
 * for the current device alone. The bind result and the account refresh arrive as EventBus
 * messages on the main thread, and a successful refresh reloads the list from the database.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.ui.view.SpaceItemDecoration;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.image.ImageLoader;
import com.melderio.mihome.vipcentre.message.VipAccountListResponse;
import com.melderio.mihome.vipcentre.message.VipEmptyMessage;
import com.melderio.mihome.vipcentre.service.VipApi;
import com.melderio.mihome.vipcentre.service.VipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipJoinManagerActivity extends BaseActivity {
    /**
     * These view fields have package access so the binding class can assign them; they hold views
     * only between binding and unbind.
     */
    Toolbar toolbar;
    TextView mTitle;
    TextView mVipJoinNewTv;
    ImageView mVipIcon;
    TextView mVipUseTimeTv;
    TextView mVipPayNameTv;
    TextView mVipAccoutTv;
    TextView mVipDueDateTv;
    RecyclerView mRecyclerView;

    private Context context;
    private long currentUserId;
    private DeviceBean currentDevice;
    private VipAccountAdapter adapter;

    /**
     * This list is handed to the adapter in initView, and loadVipAccounts clears and refills this
     * same object rather than assigning a new list.
     */
    private List<VIPAccountBean> vipAccounts = new ArrayList<>();
    /**
     * The DAOs are taken from the shared database session when the activity object is constructed,
     * before any lifecycle method runs.
     */
    private VIPAccountBeanDao vipAccountDao = DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao();
    private VIPBindDevBeanDao vipBindDevDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();
    private DeviceBeanDao deviceDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
    private VipApi vipBindService = VipManager.getInstance();

    @Override
    protected void initView() {
        context = VipJoinManagerActivity.this;
        setStatusBarColor(R.color.white);

        //初始化标题栏
        setupToolbar(toolbar);
        mTitle.setText("加入VIP会员管理");

        //view 设置
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The decoration gets a map holding only a bottom_decoration entry of 20.
        HashMap<String, Integer> spaceValue = new HashMap<>();
        spaceValue.put("bottom_decoration", 20);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceValue));
        adapter = new VipAccountAdapter(vipAccounts);
        mRecyclerView.setAdapter(adapter);

        adapter.setListener(new VipAccountAdapter.OnVipAccountActionListener() {
            @Override
            public void onAddClick(int pos) {
                // The header text, which initData sets to the device alias plus a type label such
                // as 【手机】, becomes the start of the dialog title.
                String useTime = mVipUseTimeTv.getText().toString();
                final VIPAccountBean account = vipAccounts.get(pos);

                SweetAlertDialog alertDialog = new SweetAlertDialog(context);
                alertDialog.setTitleText(useTime+"是否加入以下VIP会员管理");
                alertDialog.setContentText("VIP会员账户:"+account.getVipId());
                alertDialog.setCancelText("不加入");
                alertDialog.setConfirmText("去加入");
                alertDialog.setCancelBackground(R.drawable.shape_gray_btn);
                alertDialog.setConfirmBackground(R.drawable.shape_golden_d4a12e_btn);
                alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The bind request always carries a one-element list holding only the
                        // current device. Its outcome arrives later as a VipEmptyMessage, which
                        // vipBindDevCallBcak handles.
                        sDialog.dismiss();
                        List<DeviceBean> devices = new ArrayList<>();
                        devices.add(currentDevice);

                        vipBindService.bindDevices(account.getVipId(),devices);
                    }
                });
                alertDialog.show();
            }

            // Tapping the account row itself does nothing on this screen.
            @Override
            public void onAccountClick(int pos) {

            }
        });
    }

    @Override
    protected void initData() {
        // currentDevice must be set before loadVipAccounts, which compares each bound device's id
        // against it.
        currentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();

        //设置头部视图数据
        mVipIcon.setBackground(null);
        String url = FileUploader.buildUrl(currentDevice.getMobileHeadImage());
        ImageLoader.getInstance().loadWithSize(context,mVipIcon,url,R.mipmap.user_default_head,R.mipmap.user_default_head);

        String deviceSuffix = "";
        // Platform codes 9, 10, 12 and 11 get the phone, tablet, TV and computer labels. Any other
        // value leaves the suffix empty, so the header shows the alias alone.
        switch (currentDevice.getPlatform())
        {
            case 9 : deviceSuffix = "【手机】";break;
            case 10 : deviceSuffix = "【平板】";break;
            case 12 : deviceSuffix = "【电视】";break;
            case 11 : deviceSuffix = "【电脑】";break;
        }
            mVipUseTimeTv.setText(currentDevice.getMobileAlias()+deviceSuffix);
            // The header starts in the non-VIP state with the account and due-date lines hidden;
            // loadVipAccounts may relabel it.
            mVipPayNameTv.setTextColor(getResources().getColor(R.color.white));
            mVipPayNameTv.setTextSize(14);
            mVipPayNameTv.setText("非VIP会员管理");
            mVipAccoutTv.setVisibility(View.GONE);
            mVipDueDateTv.setVisibility(View.GONE);

        currentUserId = DaemonApplication.getInstance().getLoginUserId();
        loadVipAccounts();
    }

    private void loadVipAccounts()
    {
        // Clearing first stops a reload from appending duplicates, because the list is rebuilt
        // from the database each time.
        vipAccounts.clear();
        // Accounts are filtered by uid, so only those of the login user id read in initData are
        // shown.
        List<VIPAccountBean> data = vipAccountDao.queryBuilder()
                .where(VIPAccountBeanDao.Properties.uid.eq(currentUserId))
                .list();

        for(VIPAccountBean bean : data){
            List<DeviceBean> deviceList = new ArrayList<>();
            // Bind rows are matched on the account's vipId, and each row's devId is then loaded as
            // a DeviceBean key.
            List<VIPBindDevBean> bindDevList = vipBindDevDao.queryBuilder()
                    .where(VIPBindDevBeanDao.Properties.VipAccounId.eq(bean.getVipId()))
                    .list();

            for(VIPBindDevBean bd : bindDevList)
            {
                DeviceBean deviceBean = deviceDao.load(bd.getDevId());
                // A bind row whose device is missing from the device table is skipped, so no null
                // is added.
                if(deviceBean != null) {
                    deviceList.add(deviceBean);
                    // A match means the current device is bound to this account, so the header
                    // switches to the VIP label in orange. Nothing in this method resets it to the
                    // non-VIP label.
                    if (deviceBean.getDeviceId().equals(currentDevice.getDeviceId())) {
                        mVipPayNameTv.setText("VIP会员管理");
                        mVipPayNameTv.setTextColor(getResources().getColor(R.color.colorOrange_f7cf92));
                    }
                 }
            }
            bean.setDeviceBeanList(deviceList);
        }

        vipAccounts.addAll(data);

        // The adapter gets the current device along with the refreshed list. This line needs the
        // adapter built in initView.
        adapter.setDevice(currentDevice);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipBindDevCallBcak(VipEmptyMessage vipEmptyMessage){
        // A result code of 0 means success: the VIP info is queried again with argument 0, and the
        // VipAccountListResponse that comes back triggers a reload. Any other code shows the
        // message's result text.
        if(vipEmptyMessage.getResultCode() == 0)
        {
            showToast("绑定成功");
            vipBindService.queryVipInfo(0);
        }else{
            showToast(vipEmptyMessage.getResultMsg());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipInfoCallBack(VipAccountListResponse response){
        // When the refresh does not return 0, the list stays as it was.
        if(response.getResultCode() == 0) {
            loadVipAccounts();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_manage_layout;
    }

    /**
     * Called through the binding when the join-new-charge view is tapped.
     */
    public void startVipCentre(){
        startActivity(new Intent(context, VipCentreActivity.class));
    }
}
