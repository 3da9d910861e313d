/*
 * Shows the current device's software that is still awaiting confirmation, loaded from the local
 * database, and lets the parent approve an item through a confirmation dialog, uninstall it by
 * swiping, or toggle the new-install review switch (id 13). Each action only sends a request
 * through SoftRepository or OtherSetSender; the outcome arrives later as an EventBus event in one
 * of the @Subscribe handlers, which run on the main thread. Request and reply share state in
 * fields: currentSoftItem for approvals, selectedPosition for deletes and pendingSwitchId for
 * switch changes. After a successful approval, a group dialog may add the package to a group, and
 * any SoftIdResponse then triggers a fresh software-detail request.
 */
package com.melderio.mihome.soft.ui;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.bean.SoftUnavailableItem;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.SoftGroupBeanDao;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.othersetting.event.OtherSetAckResponse;
import com.melderio.mihome.othersetting.event.OtherSetListResponse;
import com.melderio.mihome.othersetting.manager.OtherSetManager;
import com.melderio.mihome.othersetting.manager.OtherSetSender;
import com.melderio.mihome.soft.protocol.SoftIdResponse;
import com.melderio.mihome.soft.protocol.SoftItemListResponse;
import com.melderio.mihome.soft.protocol.SoftReplyResponse;
import com.melderio.mihome.soft.protocol.SoftUpdateResponse;
import com.melderio.mihome.soft.repository.SoftRepository;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;
import com.melderio.mihome.swipe.SwipeItemLayout;
import com.melderio.mihome.ui.adapter.SoftItemAdapter;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.alertview.AlertView;
import com.melderio.mihome.ui.view.alertview.AlertViewItemListener;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmSoftWareActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    TextView mInstallTopTv;
    RecyclerView mAvailableSoftRv;

    SwitchButton mInstallSBtn;
    RelativeLayout mNewInstallAPPRl;

    private SweetAlertDialog confirmDialog;
    /**
     * Backing list for softAdapter; takePhoto clears and refills this same object rather than
     * assigning a new one, and callers then notify the adapter that was built from it.
     */
    private List<SoftItemBean> availableSofts = new ArrayList<SoftItemBean>();
    private ArrayList<SoftUnavailableItem> unavailableItems;
    private SoftItemAdapter softAdapter;
    private SoftRepository softService;
    private SoftItemBeanDao softItemDao;
    private SoftGroupBeanDao softGroupDao;
    /**
     * Item of the most recent approval request; setSoftCallBack reads it to persist or revert the
     * change, so it is null until the first approval is sent.
     */
    private SoftItemBean currentSoftItem;
    private OtherSetSender otherSettingService = OtherSetManager.getInstance();
    private List<OtherSetBean> otherSetItems = new ArrayList<>();
    /**
     * Id of the switch whose change is in flight; setDeviceSwitchCallBack uses it to pick the
     * toast for the ack.
     */
    private int pendingSwitchId;
    private List<SoftGroupBean> softGroups;
    /**
     * Row index of the pending uninstall; unInstallCallBack removes the item at this index when
     * the reply arrives.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_available_lock;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.new_soft_ware_title);
        mInstallTopTv.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // platform 3 does not offer the new-install review switch
        if (CurrentDeviceHolder.getInstance().getCurrentDevice().getPlatform() == 3) {
            mNewInstallAPPRl.setVisibility(View.GONE);
        } else {
            mNewInstallAPPRl.setVisibility(View.VISIBLE);
        }
        softService = new SoftRepositoryImpl();
        unavailableItems = new ArrayList<>();
        // Asks the device for the current state of switch 13; the reply reaches
        // getNewAppInstallSwitchCallBack, which sets mInstallSBtn.
        otherSettingService.sendSwitchState(13);
        // Fills availableSofts before the adapter is created, so the first layout already shows
        // the pending items.
        takePhoto();
        Logger.d( "TAG " + availableSofts.size());
        mAvailableSoftRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAvailableSoftRv.addItemDecoration(new SwipeItemLayout.SwipeItemDecoration(context));
        softAdapter = new SoftItemAdapter(context, availableSofts, false);
        mAvailableSoftRv.setAdapter(softAdapter);
        softAdapter.notifyDataSetChanged();
        softAdapter.setListener(new SoftItemAdapter.SoftItemListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, final int position, final boolean isChecked) {
                // Toggles that come too quickly after the previous one are dropped without opening
                // the dialog.
                if (ClickUtil.isFastClick()) return;
                confirmDialog = new SweetAlertDialog(context, 3)
                        .setTitleText("温馨提示")
                        .setContentText("是否允许孩子使用该软件?")
                        .setConfirmText("允许")
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                confirmDialog.dismiss();
                                // Cancelling does not touch the item's stored state, so rebinding
                                // redraws the switch from that unchanged state.
                                softAdapter.notifyDataSetChanged();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                confirmDialog.dismiss();
                                // A second fast-click check stops a double tap on confirm from
                                // sending the approval twice.
                                if (ClickUtil.isFastClick()) return;
                                setSoftAvailable(position, isChecked);
                            }
                        });
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            }

            @Override
            public void onItemDelete(final int position) {
                // Stored before sending because the reply handler has no other way to know which
                // row to remove.
                selectedPosition = position;
                SoftItemBean softItem = availableSofts.get(position);
                long currentDeviceId = DaemonApplication.getInstance().getDevId();
                showLoadingMessage(getResources().getString(R.string.operation));
                // A false return means no request went out, so the loading view is closed here and
                // the row is rebound; on success the loading view stays until unInstallCallBack
                // hides it.
                if (!softService.setSoftPackage(currentDeviceId, softItem.getSoftPagName())) {
                    showToast("操作失败,请重试!");
                    hideLoading();
                    softAdapter.notifyItemChanged(position);
                }
            }
        });
        mInstallSBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Set before sending so the ack handler knows which switch the reply is for.
                pendingSwitchId = 13;
                saveSwitchState(pendingSwitchId, -1, isChecked);
            }
        });

    }

    /**
     * Rebuilds availableSofts from the database: it queries every SoftItemBean for the current
     * device id and keeps those with available == 2. A null query result leaves the list empty.
     * The DAOs are fetched only on the first call; initData and softUpdateCallBack both call this
     * method.
     */
    private void takePhoto() {
        availableSofts.clear();
        if (softItemDao == null) {
            softItemDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        }
        if (softGroupDao == null) {
            softGroupDao = DatabaseManager.getInstance().getDaoSession().getSoftGroupBeanDao();
        }
        long currentDeviceId = DaemonApplication.getInstance().getDevId();
        List<SoftItemBean> allSofts = softItemDao.queryBuilder().where(SoftItemBeanDao.Properties.DeviceId.eq(currentDeviceId)).list();
        if (allSofts == null) return;
        for (SoftItemBean softItem : allSofts) {
            // 2: software still waiting for confirmation
            if (softItem.getAvailable() == 2) {
                availableSofts.add(softItem);
            }
        }
    }

    private void setSoftAvailable(int position, boolean isChecked) {
        // A position at or past the list end is ignored, as can happen if the list was reloaded
        // while the dialog was open.
        if (availableSofts.size() <= position) return;
        confirmDialog.dismiss();
        // The request always carries exactly one item, the one at position.
        unavailableItems.clear();
        SoftUnavailableItem unavailableItem = new SoftUnavailableItem();
        currentSoftItem = availableSofts.get(position);
        unavailableItem.setPackageName(currentSoftItem.getSoftPagName());
        // Checked gives 0 and unchecked gives 2. The value is written to the in-memory item at
        // once, before any reply, but reaches the database only when setSoftCallBack sees success.
        int available = isChecked ? 0 : 2;
        unavailableItem.setAvaliable(available);
        currentSoftItem.setAvailable(available);
        unavailableItems.add(unavailableItem);
        if (!softService.saveUnavailableItems(unavailableItems)) {
            // The request could not be sent, so the item goes back to pending (2) and the rows are
            // redrawn.
            currentSoftItem.setAvailable(2);
            softAdapter.notifyDataSetChanged();
            ToastUtil.makeText(context, "设置失败，请重试!", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void softUpdateCallBack(SoftItemListResponse response) {
        // Only a response whose getVersion5() is 0 reloads the list; any other value is ignored
        // here.
        if (response.getVersion5() == 0) {
            takePhoto();
            if (softAdapter != null) {
                softAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSoftCallBack(SoftReplyResponse response) {
        if (response.getResultCode() == 0) {
            Logger.d("设置待确认成功");
            // Writes the state chosen in setSoftAvailable to the database. An item set to 0 leaves
            // the pending list, while one still at 2 stays.
            softItemDao.update(currentSoftItem);
            if (currentSoftItem.getAvailable() == 0) {
                availableSofts.remove(currentSoftItem);
            }
            softAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new SoftWareManagerActivity());
            // Packages whose name contains this substring are never offered the group dialog.
            if (!currentSoftItem.getSoftPagName().contains("com.tencent.mm.appbrand")) {
                showGroupDialog(currentSoftItem);
            }
        } else {
            // On failure the in-memory item returns to pending (2), matching the database, which
            // was never updated.
            if (currentSoftItem != null) currentSoftItem.setAvailable(2);
            softAdapter.notifyDataSetChanged();
            showToast(response.getResultMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unInstallCallBack(SoftUpdateResponse response) {
        // The loading view opened in onItemDelete is closed on both success and failure.
        hideLoading();
        if (response.getResultCode() == 0) {
            Logger.d("软件卸载成功");
            // Removes by the stored index, so it relies on availableSofts not having been reloaded
            // or reordered since the delete request was sent. The same item is then deleted from
            // the database.
            SoftItemBean softItem = availableSofts.get(selectedPosition);
            availableSofts.remove(selectedPosition);
            softAdapter.notifyItemRemoved(selectedPosition);
            softItemDao.delete(softItem);
        } else {
            showToast(response.getResultMsg());
        }
    }

    /**
     * Offers to put softItem into one of the device's groups. With no groups stored, nothing is
     * shown. Button indexes follow the order of softGroups, so a clicked position maps straight
     * back to that list.
     */
    private void showGroupDialog(final SoftItemBean softItem) {
        long currentDeviceId = DaemonApplication.getInstance().getDevId();
        softGroups = softGroupDao.queryBuilder().where(SoftGroupBeanDao.Properties.DeviceId.eq(currentDeviceId)).list();
        final int groupCount = softGroups.size();
        if (groupCount > 0) {
            String[] groupNames = new String[groupCount];
            for (int i = 0; i < groupCount; i++) {
                groupNames[i] = softGroups.get(i).getGroupName();
            }
            new AlertView("将软件放入分组", "为方便使用,选择将软件放入分组中", null, groupNames, new String[]{"以后再说"}, context, AlertView.Style.Alert,
                    new AlertViewItemListener() {
                        @Override
                        public void onItemClick(Object o, final int position) {
                            // the position after the groups is the "later" button
                            if (position == groupCount) return;
                            final SoftGroupBean groupBean = softGroups.get(position);
                            // The group is sent with OP set to 2 and its package list extended by
                            // this package.
                            HashMap<String, Object> groupParams = buildGroupParams(2, groupBean, softItem);
                            if (!softService.saveSoftRule(groupParams)) {
                                hideLoading();
                                // The failure toast is posted 500 ms later on the main looper,
                                // because this callback runs from the dialog click.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("加入分组失败");
                                    }
                                }, 500);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Copies every field of the group into a request map and appends the new package to the
     * group's comma-separated package list. For example, group packages "a.b" and package "c.d"
     * give PAG_NAME "a.b,c.d". op is passed through unchanged as OP.
     */
    private HashMap<String, Object> buildGroupParams(int op, SoftGroupBean groupBean, SoftItemBean software) {
        String softPackage = software.getSoftPagName();
        HashMap<String, Object> groupParams = new HashMap<>();
        groupParams.put("DID", groupBean.getDeviceId());
        groupParams.put("OP", op);
        groupParams.put("RID", groupBean.getRid());
        groupParams.put("NAME", groupBean.getGroupName());
        groupParams.put("PAG_NAME", groupBean.getPackageName() + "," + softPackage);
        groupParams.put("START_TIME", groupBean.getStartTime());
        groupParams.put("END_TIME", groupBean.getEndTime());
        groupParams.put("ALIA_MINUTES", groupBean.getAliaMinutes());
        groupParams.put("FRE", groupBean.getFrequency());
        groupParams.put("STATUS", groupBean.getStatus());
        return groupParams;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGroupInfoCallBack(SoftIdResponse response) {
        // Runs for any SoftIdResponse, whatever its result code, and asks for the software details
        // again so local data picks up the group change.
        long currentDeviceId = DaemonApplication.getInstance().getDevId();
        softService.requestSoftDetail(currentDeviceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewAppInstallSwitchCallBack(OtherSetListResponse response) {
        if (response.getResultCode() == 0) {
            List<OtherSetBean> otherSettingItems = response.getSwitchList();
            // Every returned switch is passed on, but applySwitchState only acts on id 13.
            for (OtherSetBean otherSettingItem : otherSettingItems) {
                applySwitchState(otherSettingItem);
            }
        } else {
            showToast(response.getResultMsg());
        }
    }

    private void applySwitchState(OtherSetBean otherSettingItem) {
        int switchId = otherSettingItem.getSwitchId();
        int switchValue = otherSettingItem.getValue();
        switch (switchId) {
            // 13: new installed apps need review
            case 13:
                // A device value of 0 shows the switch as on; any other value shows it as off.
                if (switchValue == 0) {
                    mInstallSBtn.setChecked(true);
                } else {
                    mInstallSBtn.setChecked(false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceSwitchCallBack(OtherSetAckResponse othersetAckResponse) {
        // Closes the loading view opened by saveSwitchState, whether the ack succeeded or failed.
        hideLoading();
        if (othersetAckResponse.getResultCode() == 0) {
            switch (pendingSwitchId) {
                case 13:
                    // The message reflects the switch state at the time the ack arrives, not the
                    // value that was sent.
                    if (mInstallSBtn.isChecked()) {
                        showToast("新安装应用须审核已开启");
                    } else {
                        showToast("新安装应用须审核已关闭");
                    }
                    break;
            }
        } else {
            switch (pendingSwitchId) {
                case 13:
                    showToast(othersetAckResponse.getResultMsg());
                    break;
            }
        }
    }

    /**
     * Sends a one-item switch list and shows a loading view. With value -1, checked becomes 0 and
     * unchecked becomes 1; any other value is sent as is. If sending fails, the loading view
     * closes at once; otherwise it stays open until setDeviceSwitchCallBack.
     */
    private void saveSwitchState(int switchId, int value, boolean isChecked) {
        otherSetItems.clear();
        OtherSetBean newOtherSettingItem = new OtherSetBean();
        newOtherSettingItem.setSwitchId(switchId);
        // -1 means: derive the value from the switch, checked is sent as 0
        if (value == -1) {
            value = isChecked ? 0 : 1;
        }
        newOtherSettingItem.setValue(value);
        otherSetItems.add(newOtherSettingItem);
        showLoadingMessage(getResources().getString(R.string.operation));
        if (!otherSettingService.sendSwitchList(otherSetItems)) {
            hideLoading();
        }
    }

}
