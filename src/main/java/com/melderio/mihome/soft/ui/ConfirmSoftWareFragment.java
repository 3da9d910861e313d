/*
 * Lists the current device's software entries that await confirmation (available value 2), read
 * from the local database, and lets the user allow one, uninstall one by swiping, or switch "new
 * app install review" (switch id 13) on or off. Each action sends a request through softManager or
 * otherSetManager, and the result comes back later as an EventBus event handled on the main
 * thread, which updates the database, the shared list and the adapter. The fragment is registered
 * on EventBus only while it is visible and its view exists. Replies are matched to requests
 * through currentItem, selectedPosition and pendingSwitchId, which always hold the most recent
 * request.
 */
package com.melderio.mihome.soft.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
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
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.alertview.AlertView;
import com.melderio.mihome.ui.view.alertview.AlertViewItemListener;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmSoftWareFragment extends LazyFragment {

    RecyclerView mAvailableSoftRv;
    SwitchButton mInstallSBtn;
    RelativeLayout mNewInstallAPPRl;
    /**
     * Shared with the adapter and cleared and refilled in place, never replaced, so the adapter
     * keeps showing this same list.
     */
    private List<SoftItemBean> availableItems = new ArrayList<>();
    private Context context;
    private SoftItemBeanDao itemDao;
    private SoftItemAdapter adapter;
    private SweetAlertDialog dialog;
    private ArrayList<SoftUnavailableItem> unavailableItems;
    /**
     * Item last sent by updateItemAvailable; setSoftCallBack reads it to persist or revert that
     * item's change.
     */
    private SoftItemBean currentItem;
    private SoftGroupBeanDao groupDao;
    private List<SoftGroupBean> groups;
    Unbinder binder;
    private SoftRepository softManager;
    /**
     * Row index of the last delete request; unInstallCallBack removes the row at this index.
     */
    private int selectedPosition;
    private OtherSetSender otherSetManager = OtherSetManager.getInstance();
    private List<OtherSetBean> otherSetList = new ArrayList<>();
    /**
     * Switch id of the last switch request, so setDeviceSwitchCallBack knows which toast to show.
     */
    private int pendingSwitchId;

    public static BaseFragment newInstance() {
        return new ConfirmSoftWareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_available_lock, container, false);
        binder = ButterKnife.bind(this, view);
        // Registers at creation only if the page is already visible; otherwise setUserVisibleHint
        // registers it later.
        if (getUserVisibleHint() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            // A null adapter means loadData has not run yet, so there is no list to refresh and no
            // switch request is sent.
            if (null != adapter) {
                if (null != getView()) {
                    // Drops the old bindings and binds the fields to the current view, so they
                    // refer to the views now on screen.
                    binder.unbind();
                    binder = ButterKnife.bind(this, getView());
                }
                refreshAvailableItems();
                adapter.notifyDataSetChanged();
                // 13: new app install review switch
                otherSetManager.sendSwitchState(13);
            }
        } else {
            // Unregisters while hidden, so replies arriving meanwhile do not change this page.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void loadData() {
        // A platform value of 3 hides the new-app switch row; any other value shows it.
        if (CurrentDeviceHolder.getInstance().getCurrentDevice().getPlatform() == 3) {
            mNewInstallAPPRl.setVisibility(View.GONE);
        } else {
            mNewInstallAPPRl.setVisibility(View.VISIBLE);
        }
        // softManager is first created here, so the list and dialog handlers below can only use it
        // after loadData has run.
        softManager = new SoftRepositoryImpl();
        unavailableItems = new ArrayList<>();
        // Asks for the current value of switch 13; getNewAppInstallSwitchCallBack sets the switch
        // from the reply.
        otherSetManager.sendSwitchState(13);
        refreshAvailableItems();
        Logger.d("TAG " + availableItems.size());
        mAvailableSoftRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mAvailableSoftRv.addItemDecoration(new SwipeItemLayout.SwipeItemDecoration(getContext()));
        // The adapter holds the same availableItems list, so refreshAvailableItems changes what it
        // shows and adapter.notifyDataSetChanged() redraws it.
        adapter = new SoftItemAdapter(context, availableItems, false);
        mAvailableSoftRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(new SoftItemAdapter.SoftItemListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final int position, final boolean isChecked) {
                // A fast repeat click is dropped before the dialog opens. The cancel path calls
                // adapter.notifyDataSetChanged() so the list is drawn from availableItems again.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dialog = new SweetAlertDialog(context, 3)
                        .setTitleText("温馨提示")
                        .setContentText("是否允许孩子使用该软件?")
                        .setConfirmText("允许")
                        .setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        // A second fast-click check, so a quick double tap on the confirm button
                        // sends the update only once.
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Calls updateItemAvailable with the row's new switch state, which becomes
                        // the item's new available value.
                        updateItemAvailable(position, isChecked);
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onItemDelete(int position) {
                // Kept for unInstallCallBack, which removes this row only once the device confirms
                // the uninstall.
                selectedPosition = position;
                SoftItemBean softItemBean = availableItems.get(position);
                long deviceId = DaemonApplication.getInstance().getDevId();
                showProgress(getResources().getString(R.string.operation));
                if (!softManager.setSoftPackage(deviceId, softItemBean.getSoftPagName())) {
                    showToast("操作失败,请重试!");
                    dismissProgress();
                    // When the request cannot be sent, the row is redrawn from its unchanged data.
                    adapter.notifyItemChanged(position);
                }
            }
        });

        mInstallSBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Set before sending, so the acknowledgement is read as a reply for switch 13.
                pendingSwitchId = 13;
                saveNewAppSwitch(13, -1, isChecked);
            }
        });
    }

    /**
     * 更新所有可用软件列表
     */
    private void refreshAvailableItems() {
        // Cleared in place rather than reassigned, because the adapter holds this list.
        availableItems.clear();
        // The DAOs are fetched on first use, since this runs both from loadData and when the page
        // becomes visible again.
        if (null == itemDao) {
            itemDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        }
        if (null == groupDao) {
            groupDao = DatabaseManager.getInstance().getDaoSession().getSoftGroupBeanDao();
        }
        long deviceId = DaemonApplication.getInstance().getDevId();
        List<SoftItemBean> allItems = itemDao.queryBuilder().where(
                SoftItemBeanDao.Properties.DeviceId.eq(deviceId)
        ).list();
        // On a null query result the list is left empty.
        if (null == allItems) {
            return;
        }
        for (SoftItemBean item : allItems) {
            // 2: waiting for confirmation
            if (item.getAvailable() == 2) {
                availableItems.add(item);
            }
        }
    }


    private void updateItemAvailable(int position, boolean isChecked) {
        // The position came from a dialog opened earlier; if the list has since shrunk, the
        // request is dropped.
        if (availableItems.size() <= position) {
            return;
        }
        dialog.dismiss();
        unavailableItems.clear();
        SoftUnavailableItem unavailableItem = new SoftUnavailableItem();
        currentItem = availableItems.get(position);
        unavailableItem.setPackageName(currentItem.getSoftPagName());
        // Checked gives 0 (allowed); unchecked gives 2, which keeps the item pending.
        int available = isChecked ? 0 : 2;
        unavailableItem.setAvaliable(available);
        // The item is changed only in memory here; setSoftCallBack writes it to the database once
        // the device confirms.
        currentItem.setAvailable(available);
        unavailableItems.add(unavailableItem);
        // If the request cannot be sent, the item goes back to 2 and the list is redrawn to undo
        // the switch.
        if (!softManager.saveUnavailableItems(unavailableItems)) {
            currentItem.setAvailable(2);
            adapter.notifyDataSetChanged();
            ToastUtil.makeText(context, "设置失败，请重试!", 0).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void softUpdateCallBack(SoftItemListResponse response) {
        if (response.getResultCode() == 0) {
            // Rebuilds the list from the database for any successful item-list reply.
            refreshAvailableItems();
            if (null !=adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSoftCallBack(SoftReplyResponse response) {
        if (response.getErrorCode() == 0) {
            Logger.d("设置待确认成功");
            // Saves currentItem with the value set in updateItemAvailable.
            itemDao.update(currentItem);
            // Only an allowed item (0) leaves this list; an item still at 2 stays.
            if (currentItem.getAvailable() == 0) {
                availableItems.remove(currentItem);
            }
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new SoftWareManagerActivity());
            // Packages whose name contains this string are not offered for grouping; every other
            // package gets the group picker.
            if (!currentItem.getSoftPagName().contains("com.tencent.mm.appbrand")) {
                showGroupPicker(currentItem);
            }
        } else {
            // On failure the item goes back to pending and the row is redrawn, undoing the switch.
            if (currentItem != null) currentItem.setAvailable(2);
            adapter.notifyDataSetChanged();
            showToast(response.getResultMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unInstallCallBack(SoftUpdateResponse response) {
        dismissProgress();
        if (response.getErrorCode() == 0) {
            Logger.d("软件卸载成功");
            // Uses selectedPosition from onItemDelete: it reads the item first, removes that row
            // from the list and the adapter, then deletes the item from the database.
            SoftItemBean item =  availableItems.get(selectedPosition);
            availableItems.remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
            itemDao.delete(item);
        } else {
            showToast(response.getResultMsg());
        }
    }

    /**
     * 显示分组弹框
     */
    private void showGroupPicker(final SoftItemBean item) {
        long deviceId = DaemonApplication.getInstance().getDevId();
        // Groups are read for the current device only; with no groups, no dialog is shown.
        groups = groupDao.queryBuilder().where(SoftGroupBeanDao.Properties.DeviceId.eq(deviceId)).list();
        final int groupCount = groups.size();
        if (groupCount > 0) {
            String[] groupNames = new String[groupCount];
            for (int i = 0; i < groupCount; i++) {
                groupNames[i] = groups.get(i).getGroupName();
            }
            new AlertView("将软件放入分组", "为方便使用,选择将软件放入分组中",
                    null, groupNames, new String[]{"以后再说"}, context, AlertView.Style.Alert, new AlertViewItemListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // The code takes the group names as positions 0 to groupCount - 1 and the one
                    // extra button as position groupCount; with 3 groups, positions 0–2 pick a
                    // group and 3 is "later".
                    if (position == groupCount) {
                        return;
                    }
                    SoftGroupBean groupBean = groups.get(position);
                    // Operation 2 is passed as OP, together with the chosen group's fields and the
                    // package added to it.
                    HashMap<String, Object> params = buildGroupParams(2, groupBean, item);
                    if (!softManager.saveSoftRule(params)) {
                        dismissProgress();
                        // The failure toast is posted 500 ms later on the main looper.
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

    private HashMap<String, Object> buildGroupParams(int operation, SoftGroupBean groupBean, SoftItemBean item) {
        String packageName = item.getSoftPagName();
        HashMap<String, Object> params = new HashMap<>();
        params.put("DID", groupBean.getDeviceId());
        params.put("OP", operation);
        params.put("RID", groupBean.getRid());
        params.put("NAME", groupBean.getGroupName());
        // Adds the package to the group's comma-separated package list: "a.b,c.d" plus "e.f" gives
        // "a.b,c.d,e.f".
        params.put("PAG_NAME", groupBean.getPackageName() + ","
                + packageName);
        params.put("START_TIME", groupBean.getStartTime());
        params.put("END_TIME", groupBean.getEndTime());
        params.put("ALIA_MINUTES", groupBean.getAliaMinutes());
        params.put("FRE", groupBean.getFrequency());
        params.put("STATUS", groupBean.getStatus());
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGroupInfoCallBack(SoftIdResponse response) {
        long deviceId = DaemonApplication.getInstance().getDevId();
        // Any SoftIdResponse leads to a new request for the device's software details.
        softManager.requestSoftDetail(deviceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewAppInstallSwitchCallBack(OtherSetListResponse response) {
        if (response.getErrorCode() == 0) {
            List<OtherSetBean> settings = response.getSwitchList();
            // Each returned setting is applied; only switch 13 changes the UI.
            for (OtherSetBean setting : settings) {
                applySwitchValue(setting);
            }
        } else {
            showToast(response.getResultMsg());
        }
    }

    private void applySwitchValue(OtherSetBean setting) {
        int switchId = setting.getSwitchId();
        int value = setting.getValue();
        switch (switchId) {
            case 13:
                // Value 0 shows the switch as on and any other value as off, the same mapping
                // saveNewAppSwitch uses when sending.
                if (value == 0) {
                    mInstallSBtn.setChecked(true);
                } else {
                    mInstallSBtn.setChecked(false);
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceSwitchCallBack(OtherSetAckResponse response) {
        dismissProgress();
        if (response.getErrorCode() == 0) {
            switch (pendingSwitchId) {
                case 13:
                    // The toast follows the switch's current state, which the user has just set.
                    if (mInstallSBtn.isChecked()) {
                        showToast("新安装应用须审核已开启");
                    } else {
                        showToast("新安装应用须审核已关闭");
                    }
                    break;
                default:
            }

        } else {
            // Error messages are also shown only for switch 13; a reply with any other pending id
            // is ignored.
            switch (pendingSwitchId) {
                case 13:
                    showToast(response.getResultMsg());
                    break;
                default:
            }

        }

    }

    private void saveNewAppSwitch(int switchId, int value, boolean isChecked) {
        otherSetList.clear();
        OtherSetBean setBean = new OtherSetBean();
        setBean.setSwitchId(switchId);
        // -1: take the value from the switch state (checked -> 0, unchecked -> 1)
        if (value == -1) {
            int reverseValue = isChecked ? 0 : 1;
            setBean.setValue(reverseValue);
        } else {
            setBean.setValue(value);
        }
        otherSetList.add(setBean);
        // The progress dialog is closed here if sending fails at once, otherwise in
        // setDeviceSwitchCallBack.
        showProgress(getResources().getString(R.string.operation));
        if (!otherSetManager.sendSwitchList(otherSetList)) {
            dismissProgress();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the adapter, dialogs and toasts.
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before the bindings are cleared, so no event handler can reach the nulled
        // view fields.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        binder.unbind();
    }
}
