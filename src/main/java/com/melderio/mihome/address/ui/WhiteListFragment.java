/*
 * Shows and edits the current device's URL blacklist, using the same flow as the list screen
 * beside it. The visible rows come from the local greenDAO table for the current device. Changes
 * are sent through UrlSyncManager and confirmed by EventBus events handled on the main thread.
 * queryWhiteListCallback reloads rows from the database. setWhiteUrlCallback uses the operation
 * fields saved before each upload to decide whether to remove a row, persist an edit or undo it.
 * Mode 1 means add and mode 2 means edit; both share one dialog and one confirm listener.
 */
package com.melderio.mihome.address.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.address.event.EmptyAckResponse;
import com.melderio.mihome.address.event.WhiteUrlsResponse;
import com.melderio.mihome.address.manager.UrlSyncCallback;
import com.melderio.mihome.address.manager.UrlSyncManager;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.WhiteUrlBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.BlackUrlBeanDao;
import com.melderio.mihome.greendao.gen.WhiteUrlBeanDao;
import com.melderio.mihome.ui.adapter.WhiteListAdapter;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhiteListFragment extends LazyFragment {
    public static BaseFragment newInstance() {
        return new WhiteListFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times before onDestroy, and EventBus rejects a second registration
        // of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_white_url, container, false);
        listView = (ListView) view.findViewById(R.id.white_url_lv);
        urlDataManager = UrlSyncManager.getInstance();
        // These lists must exist before the adapter and the listeners below capture them.
        selectedList = new ArrayList<WhiteUrlBean>();
        whiteUrlList = new ArrayList<WhiteUrlBean>();
        adapter = new WhiteListAdapter(whiteUrlList, activity, new WhiteListAdapter.OnWhiteDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Only the tapped row is sent, with code 1. It is removed locally only once
                // setWhiteUrlCallback receives a zero code, using the saved clickedPosition.
                selectedList.clear();
                WhiteUrlBean selectedBean = whiteUrlList.get(position);
                selectedList.add(selectedBean);
                clickedPosition = position;
                operationType = 1;
                urlDataManager.uploadWhiteUrls(selectedList, deviceId, operationType);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the row's pre-edit name and URL. They prefill the dialog and let a failed
                // edit be rolled back.
                adapter.closeItem(position);
                selectedPosition = position;
                WhiteUrlBean selectedBean = whiteUrlList.get(position);
                editName = selectedBean.getWhiteName();
                editUrl = selectedBean.getWhiteUrl();
                mode = 2;
                showEditDialog();
            }
        });
        addTextView = (TextView) view.findViewById(R.id.add_white_tv);
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtil.isFastClick() flags is dropped; any other tap opens the
                // dialog in add mode.
                if (ClickUtil.isFastClick()) {
                    return;
                } else {
                    mode = 1;
                    showEditDialog();
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is AddressManageActivity. The host's touch
        // callback collapses all swiped rows.
        AddressManageActivity activity = (AddressManageActivity) context;
        activity.setSecondTouchListener(new AddressManageActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                adapter.closeAllLayouts();
            }
        });
    }

    @Override
    public void loadData() {
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // Skipped when no device is current, leaving deviceId unchanged; it starts at zero.
        if (null != device) {
            deviceId = device.getDeviceId();
            urlDataManager.requestBlackUrls(deviceId);
        }
    }

    @Override
    protected void init() {}

    private void showEditDialog() {
        // Building a fresh dialog each time keeps nameEdit, urlEdit and dialogTitle bound to the
        // visible dialog.
        editDialog = new CustomDialog.Builder(getActivity()).setStyle(R.style.Dialog) // 设置style
            .setCancelable(true)
            .setView(R.layout.edit_white_url_dialog)               // 设置dialog布局文件
            .addViewOnClick(R.id.white_cancel_btn, dialogClickListener) // 设置点击监听事件
            .addViewOnClick(R.id.white_confirm_btn, dialogClickListener).build();
        editDialog.show();
        dialogTitle = (TextView) editDialog.findViewById(R.id.dialog_white_title);
        nameEdit = (ClearEditText) editDialog.findViewById(R.id.dialog_white_name);
        urlEdit = (ClearEditText) editDialog.findViewById(R.id.dialog_white_url);
        // Add mode keeps the layout's title and empty fields. Edit mode fills only the fields
        // whose saved value is non-empty.
        if (2 == mode) {
            dialogTitle.setText("修改后孩子可以访问该网址");
        }
        if (2 == mode && null != editName && !"".equals(editName)) {
            nameEdit.setText(editName);
            nameEdit.setSelection(editName.length());
        }
        if (2 == mode && null != editUrl && !"".equals(editUrl)) {
            urlEdit.setText(editUrl);
            urlEdit.setSelection(editUrl.length());
        }

    }

    /**
     * 添加按钮
     */
    private TextView addTextView;
    private ListView listView;
    private WhiteListAdapter adapter;
    /**
     * Shared with the adapter and only ever cleared and refilled, never reassigned, so the adapter
     * stays attached to it.
     */
    private ArrayList<WhiteUrlBean> whiteUrlList;
    private UrlSyncCallback urlDataManager;
    /**
     * 数据库黑名单操作类
     */
    private BlackUrlBeanDao blackUrlDao = DatabaseManager.getInstance().getDaoSession().getBlackUrlBeanDao();
    /**
     * 数据库白名单操作类
     */
    private WhiteUrlBeanDao whiteUrlDao = DatabaseManager.getInstance().getDaoSession().getWhiteUrlBeanDao();

    /**
     * 设备
     */
    private DeviceBean device;
    /**
     * 设备id
     */
    private long deviceId;

    /**
     * Carries exactly one bean per upload and is cleared before each use.
     */
    private ArrayList<WhiteUrlBean> selectedList;
    /**
     * 编辑网址
     */
    private CustomDialog editDialog;
    private ClearEditText nameEdit;
    private ClearEditText urlEdit;
    private TextView dialogTitle;
    /**
     * 使用mode标示编辑弹窗操作,1:新增;2:修改;
     */
    private int mode;
    /**
     * Row index for the edit in progress. It is read by the confirm handler and again when the
     * response arrives.
     */
    private int selectedPosition;
    /**
     * Row index for the delete in progress. It is read in setWhiteUrlCallback, so it must still
     * match the row when the response comes back.
     */
    private int clickedPosition;
    /**
     * Pre-edit values of the selected row, used to restore the bean if the edit request fails.
     */
    private String editName;
    private String editUrl;
    /**
     * 操作类型,0:新增,1:删除,2:编辑
     */
    private int operationType;
    /**
     * 新增时提交的网址
     */
    private WhiteUrlBean pendingBean;

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.white_cancel_btn:
                    // Cancel just closes the dialog and leaves every saved field unchanged.
                    if (editDialog != null && editDialog.isShowing()) {
                        editDialog.dismiss();
                    }
                    break;
                case R.id.white_confirm_btn:
                    if (editDialog != null && editDialog.isShowing()) {
                        // The dialog closes first, so input rejected by the checks below must be
                        // typed again in a new dialog.
                        editDialog.dismiss();
                        String name = nameEdit.getText().toString().trim();
                        String url = urlEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                            showToast("网址名称或网址不能为空");
                            return;
                        }
                        // 本地数据库判断此前是否添加过该网址
                        // 本地数据库判断黑名单、白名单是否包含该url
                        long blackCount = blackUrlDao.queryBuilder().where(
                            BlackUrlBeanDao.Properties.deviceId.eq(deviceId),
                            BlackUrlBeanDao.Properties.blackUrl.eq(url)).count();
                        long whiteCount = whiteUrlDao.queryBuilder().where(
                            WhiteUrlBeanDao.Properties.deviceId.eq(deviceId),
                            WhiteUrlBeanDao.Properties.whiteUrl.eq(url)).count();
                        // The duplicate test for an add rejects the URL if it already appears for
                        // this device in either table, whichever table it is in.
                        if (mode == 1) {
                            // 新增
                            if (blackCount > 0 || whiteCount > 0) {
                                showToast("网址已经在白名单或黑名单中添加过,请换其它网址");
                                return;
                            }
                            selectedList.clear();
                            WhiteUrlBean newWhiteUrl = new WhiteUrlBean();
                            //新增的Rid设置为0
                            newWhiteUrl.setRid(0L);
                            newWhiteUrl.setWhiteUrl(url);
                            newWhiteUrl.setWhiteName(name);
                            selectedList.add(newWhiteUrl);
                            // Code 0 marks the request as an add for setWhiteUrlCallback.
                            operationType = 0;
                            pendingBean = newWhiteUrl;
                            urlDataManager.uploadWhiteUrls(selectedList, deviceId, operationType);
                        } else if (mode == 2) {
                            // 修改
                            WhiteUrlBean selectedUrl = whiteUrlList.get(selectedPosition);
                            // An unchanged URL bypasses the duplicate test, so editing only the
                            // name works. Example: old URL x.org, entered URL x.org, whiteCount 1:
                            // the equals check makes the condition false.
                            if (!selectedUrl.getWhiteUrl().equals(url) && (blackCount > 0 || whiteCount > 0)) {
                                showToast("网址已经在白名单或黑名单中添加过,请换其它网址");
                                return;
                            }
                            selectedList.clear();
                            // The list's bean is updated before any reply. On failure
                            // setWhiteUrlCallback rewrites editName and editUrl onto it.
                            selectedUrl.setWhiteName(name);
                            selectedUrl.setWhiteUrl(url);
                            selectedList.add(selectedUrl);
                            operationType = 2;
                            urlDataManager.uploadWhiteUrls(selectedList, deviceId, operationType);

                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryWhiteListCallback(WhiteUrlsResponse event) {
        // Both code and status must be zero. Otherwise the message is shown and the list keeps its
        // current rows.
        if (event.getCode() != 0 || event.getStatus() != 0) {
            showToast(event.getMessage());
            return;
        }
        // Rows come from the local table filtered by deviceId, not from the event.
        whiteUrlList.clear();
        // 请求成功之后再刷新本地数据
        List<WhiteUrlBean> whitelist = whiteUrlDao.queryBuilder().where(WhiteUrlBeanDao.Properties.deviceId.eq(
            deviceId)).list();
        whiteUrlList.addAll(whitelist);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWhiteUrlCallback(EmptyAckResponse event) {
        if (event.getCode() != 0) {
            // Only an edit changed local state before the reply, so it is the only case undone
            // here. A failed add or delete just shows the message.
            if (operationType == 2) {
                WhiteUrlBean url = whiteUrlList.get(selectedPosition);
                url.setWhiteName(editName);
                url.setWhiteUrl(editUrl);
                adapter.notifyDataSetChanged();
            }
            showToast(event.getMessage());
        } else {
            // The pending request is told apart by operationType. A delete removes the row at
            // clickedPosition from the database and the list; an edit stores the edited bean.
            if (0 != operationType) {
                if (1 == operationType) {//删除操作成功
                    WhiteUrlBean deletedBean = whiteUrlList.get(clickedPosition);
                    whiteUrlDao.delete(deletedBean);
                    whiteUrlList.remove(clickedPosition);

                } else if (2 == operationType) {//修改操作成功
                    whiteUrlDao.update(whiteUrlList.get(selectedPosition));
                }
            } else {//新增操作成功
                // A successful add is not written to the list or the database here. A new list
                // request is sent instead.
                urlDataManager.requestBlackUrls(deviceId);

            }
            // Redraws after every successful operation, even an add that left the list unchanged.
            adapter.notifyDataSetChanged();
        }
    }

}
