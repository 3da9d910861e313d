/*
 * Lists the timed lock entries of the current device and lets the user edit, delete, or enable and
 * disable each one. A delete or status tap records the row in clickedPosition and the request kind
 * in pendingOperation. For a status change the new entry also goes into editingBean. The request
 * is then sent through DeviceModel, and the DeviceIdRsp answer applies the change to timeList
 * using those fields. A successful DevTimeListRsp reloads timeList from the local database for the
 * current device. EventBus events arrive on the main thread, and only between onStart and onStop.
 */
package com.melderio.mihome.time;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DevTimeBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.event.DevTimeListRsp;
import com.melderio.mihome.event.DeviceIdRsp;
import com.melderio.mihome.eye.ui.EyeGuardActivity;
import com.melderio.mihome.greendao.gen.DevTimeBeanDao;
import com.melderio.mihome.othersetting.event.OtherSetListResponse;
import com.melderio.mihome.othersetting.manager.OtherSetManager;
import com.melderio.mihome.othersetting.manager.OtherSetSender;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分时锁列表页
 */
public class TimeManagerActivity extends BaseActivity {

    /**
     * Package-private so the view binding can assign it; it must be assigned before initView reads
     * it.
     */
    ListView mTimeLv;
    TextView mAddTimeTv;
    TextView mRestLockTipsTv;
    private DeviceBean device;

    private TimeItemAdapter listAdapter;
    private ArrayList<DevTimeBean> timeList;
    private OtherSetSender settingManager;
    // 当前需要处理的数据
    private int clickedPosition;
    // 分时logBean
    private DevTimeBean editingBean;
    private DevTimeBeanDao devTimeDao;

    // 当前待处理的操作 1-删除; 2-启用禁用
    private int pendingOperation;
    private static final int OP_RESULT_DELETE = 1;
    private static final int OP_RESULT_UPDATE = 2;


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_layout;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        settingManager = OtherSetManager.getInstance();
        devTimeDao = DatabaseManager.getInstance().getDaoSession().getDevTimeBeanDao();
        timeList = new ArrayList<>();
        // The adapter shares timeList, so every later change to it must be followed by
        // notifyDataSetChanged.
        listAdapter = new TimeItemAdapter(timeList, this);
        mTimeLv.setAdapter(listAdapter);
        listAdapter.setOnItemActionListener(new TimeItemAdapter.OnItemActionListener() {
            @Override
            public void onMenuClick(int position) {
                clickedPosition = position;
                DevTimeBean bean = timeList.get(position);
                // 更改操作状态：删除
                pendingOperation = OP_RESULT_DELETE;

                // The listed entry itself is sent and stays in the list until a successful answer.
                // If sending fails, only a toast is shown and pendingOperation stays set.
                if (!DeviceModel.getInstance().requestDevTime(OP_RESULT_DELETE, bean)) {
                    takePhoto();
                }

            }

            @Override
            public void onStatusChanged(int position, int status) {
                clickedPosition = position;
                long rid = timeList.get(position).getRid();
                // A copy is built so the listed entry keeps its old status until the answer
                // arrives; its device id comes from device, which must be non-null here.
                DevTimeBean bean = new DevTimeBean();
                bean.setId(timeList.get(position).getId());
                bean.setLockName(timeList.get(position).getLockName());
                bean.setDevId(device.getDeviceId());
                bean.setRid(rid);
                bean.setStartTime(timeList.get(position).getStartTime());
                bean.setEndTime(timeList.get(position).getEndTime());
                bean.setFre(timeList.get(position).getFre());
                bean.setStatus(status);
                editingBean = bean;

                // 更改操作状态：启用禁用
                pendingOperation = OP_RESULT_UPDATE;
                if (!DeviceModel.getInstance().requestDevTime(OP_RESULT_UPDATE, bean)) {
                    // Rebinding resets the switch to the status still stored in the list, undoing
                    // its visual toggle.
                    listAdapter.notifyDataSetChanged();
                    takePhoto();
                }
            }
        });

        mTimeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listAdapter.closeItem(position);
                clickedPosition = position;
                Intent intent = new Intent(TimeManagerActivity.this, AddLockTimeActivity.class);
                Bundle bundle = new Bundle();
                // FROM_TYPE 0 opens the editor on an existing entry with all its fields;
                // addTimeLock sends 1 with no entry data.
                bundle.putInt("FROM_TYPE", 0);
                bundle.putLong("LOCK_ID", timeList.get(position).getId());
                bundle.putString("LOCK_TIME_TITLE", timeList.get(position).getLockName());
                bundle.putString("LOCK_START_TIME", timeList.get(position).getStartTime());
                bundle.putString("LOCK_END_TIME", timeList.get(position).getEndTime());
                bundle.putInt("LOCK_FRE", timeList.get(position).getFre());
                bundle.putLong("LOCK_RID", timeList.get(position).getRid());
                bundle.putInt("LOCK_STATUS", timeList.get(position).getStatus());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    protected void takePhoto() {
        showToast("连接服务器失败");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当前的设备
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (device != null) {
            boolean isSuc = DeviceModel.getInstance().requestDeviceUnbind(device.getDeviceId());
            if (!isSuc) {
                showToast("连接服务器失败");
            }
        }
        settingManager.sendSwitchState(0);

    }

    // 更新UI
    private void pickImage() {
        // Rebuilds the shared list in place from rows whose device id matches the current device,
        // so device must be non-null.
        timeList.clear();
        List<DevTimeBean> list = devTimeDao.queryBuilder().where(DevTimeBeanDao.Properties.devIdProperty.eq(device.getDeviceId())).list();
        timeList.addAll(list);

        listAdapter.notifyDataSetChanged();
    }

    public void intentEyeGuard() {
        Intent intent = new Intent(this, EyeGuardActivity.class);
        startActivity(intent);
    }

    public void addTimeLock() {
        // Ignores a tap that ClickUtil reports as a fast repeat, so the editor does not open
        // twice.
        if (ClickUtil.isFastClick()) {
            return;
        }

        Intent intent = new Intent(this, AddLockTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("FROM_TYPE", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 删除、修改的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DeviceIdRsp r) {
        hideLoading();
        // Code 0 means success; any other code rebinds the rows, so a toggled switch returns to
        // its stored status, and shows the message.
        if (r.getCode() == 0) {
            switch (pendingOperation) {
                case OP_RESULT_DELETE:
                    // 删除成功
                    Logger.d("删除成功");
                    // Removing the entry shifts every later row up by one before its swipe menu is
                    // closed and the list refreshed.
                    timeList.remove(clickedPosition);
                    listAdapter.closeItem(clickedPosition);
                    listAdapter.notifyDataSetChanged();
                    break;
                case OP_RESULT_UPDATE:
                    // 更改成功
                    Logger.d("修改成功");
                    // Replaces the entry at the same index with the edited copy, so the other rows
                    // keep their positions.
                    timeList.remove(clickedPosition);
                    timeList.add(clickedPosition, editingBean);
                    switch (editingBean.getStatus()) {
                        case 0:
                            showToast("已停用");
                            break;
                        case 1:
                            showToast("已启用");
                            break;
                    }
                    break;
            }
        } else {
            listAdapter.notifyDataSetChanged();
            showToast(r.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DevTimeListRsp r) {
        if (r.getCode() == 0) {
            pickImage();
        }
    }

    /**
     * 获取设备开关状态 得到状态 更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceSwitchCallBack(OtherSetListResponse resp) {
        if (resp.getCode() == 0) {
            // Each returned setting is passed on, but only switch id 7 changes the screen, and
            // only for values 0 and 1.
            for (OtherSetBean bean : resp.getList()) {
                updateRestLockTips(bean);
            }
        } else {
            showToast(resp.getMessage());
        }
    }

    /**
     * 更新防护提醒值
     */
    private void updateRestLockTips(OtherSetBean bean) {
        int switchId = bean.getSwitchId();
        int value = bean.getValue();
        switch (switchId) {
            case 7:
                if (value == 0) {
                    mRestLockTipsTv.setText("关闭");
                } else if (value == 1) {
                    mRestLockTipsTv.setText("开启");
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once unregistered, answers that arrive while the screen is stopped are not delivered to
        // it.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch first closes any open swipe rows, then is dispatched as usual,
                // so a tap on a row still reaches that row.
                listAdapter.closeAllItems();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
