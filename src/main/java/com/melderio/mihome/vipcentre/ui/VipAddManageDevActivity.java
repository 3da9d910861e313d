/*
 * Lets the user pick devices to bind to a VIP account, which arrives with the device list through
 * the intent. The work takes two steps driven by the confirm button's label. While it reads 添加,
 * ticks in the adapter update selectedDevices, keeping at most one device per platform; pressing
 * it swaps the list for the selection, hides the checkboxes and relabels the button. The next
 * press sends devices to bindDevices, and a VipEmptyMessage with code 0 closes the screen.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.ui.view.SpaceItemDecoration;
import com.melderio.mihome.vipcentre.message.VipEmptyMessage;
import com.melderio.mihome.vipcentre.service.VipApi;
import com.melderio.mihome.vipcentre.service.VipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipAddManageDevActivity extends BaseActivity {

    TextView mAddTitleTv;
    TextView mVIPAccountDevTv;
    RecyclerView mRecyclerView;
    TextView mConfirmTv;

    private Context context;
    private VipAddManageDevAdapter adapter;
    private VIPAccountBean vipAccount;
    /**
     * Rows shown by the adapter. After the first confirm press it holds only the chosen devices,
     * which are the ones that get bound.
     */
    private List<DeviceBean> devices = new ArrayList<>();
    private List<DeviceBean> selectedDevices = new ArrayList<>();

    private DeviceBeanDao deviceDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
    private VipApi vipService = VipManager.getInstance();
    private long vipId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_add_dev_manage_layout;
    }

    @Override
    protected void initView() {
        context = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new VipAddManageDevAdapter(devices);
        mRecyclerView.setAdapter(adapter);
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("bottom_decoration", 20);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(hashMap));
        adapter.setOnDeviceCheckedListener(new VipAddManageDevAdapter.OnDeviceCheckedListener() {
            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                DeviceBean device = devices.get(position);
                Iterator<DeviceBean> iterator = selectedDevices.iterator();
                while (iterator.hasNext()) {
                    DeviceBean deviceBean = iterator.next();
                    if (device.getPlatform() == deviceBean.getPlatform()) {
                        //唯一选择，直接替换即可
                        adapter.setSelectedId(deviceBean.getDeviceId());
                        iterator.remove();
                    }
                }
                if (isChecked) {
                    selectedDevices.add(device);
                } else {
                    selectedDevices.remove(device);
                }
            }
        });


    }

    @Override
    protected void initData() {
        // Both extras must be present, because a missing account or list throws on the following
        // lines.
        vipAccount = getIntent().getParcelableExtra("VIPAccountBean");
        ArrayList<DeviceBean> deviceList = getIntent().getParcelableArrayListExtra("dev_bean_list");
        vipId = vipAccount.getVipId();
        mVIPAccountDevTv.setText("为VIP会员帐户:" + vipId + "添加管理设备");
        devices.addAll(deviceList);
        // A single device is preselected so the user can confirm without ticking it.
        if (devices.size() == 1) {
            selectedDevices.add(devices.get(0));
        }
        adapter.notifyDataSetChanged();
    }

    public void cancelOnClick() {
        finish();
    }

    public void confirmOnClick() {
        String tvName = mConfirmTv.getText().toString().trim();
        // The button label holds the step state: 添加 means the user is still choosing, and any
        // other label means the confirmation list is already shown.
        if (tvName.equals("添加")) {
            if (selectedDevices.size() == 0) {
                showToast("请选择添加的设备");
                return;
            } else {
                mAddTitleTv.setText("确认添加管理设备");
                mVIPAccountDevTv.setText("VIP会员帐户:" + vipId + ",将添加以下管理设备,添加后将无法更改,是否确认添加?");
                mConfirmTv.setText("确认添加");
                adapter.setHideCheckBox(true);
                devices.clear();
                devices.addAll(selectedDevices);
                adapter.notifyDataSetChanged();
            }

        } else {
            //调用添加接口
            vipService.bindDevices(vipId, devices);
        }

    }

    /**
     * Result of bindDevices, delivered on the main thread. A non-zero code keeps the confirmation
     * screen open and shows the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindDevCallBack(VipEmptyMessage vipEmptyMessage) {
        if (vipEmptyMessage.getCode() == 0) {
            finish();
        } else {
            showToast(vipEmptyMessage.getResultMsg());
        }
    }
}
