/*
 * Shows and edits the current device's URL whitelist. Rows are read from the local greenDAO table
 * filtered by device id. Add, edit and delete requests go to UrlSyncManager with an operation code
 * and return nothing directly. Results arrive later as EventBus events on the main thread:
 * queryBlackListCallback rebuilds the list from the database, and setBlackUrlCallback applies or
 * undoes the pending change. The pending change lives only in operationType, clickedPosition,
 * selectedPosition, editName and editUrl, so each response is read against whichever operation was
 * started last. One confirm handler serves both add and edit, told apart by mode.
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
import com.melderio.mihome.address.event.BlackUrlsResponse;
import com.melderio.mihome.address.event.EmptyResponse;
import com.melderio.mihome.address.manager.UrlSyncCallback;
import com.melderio.mihome.address.manager.UrlSyncManager;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.BlackUrlBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.BlackUrlBeanDao;
import com.melderio.mihome.greendao.gen.WhiteUrlBeanDao;
import com.melderio.mihome.ui.adapter.BlackUrlAdapter;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackListFragment extends LazyFragment {
    public static BaseFragment newInstance() {
        return new BlackListFragment();
    }

    /**
     * 数据库黑名单操作类
     */
    private BlackUrlBeanDao blackUrlDao = DatabaseManager.getInstance().getDaoSession().getBlackUrlBeanDao();
    /**
     * 数据库白名单操作类
     */
    private WhiteUrlBeanDao whiteUrlDao = DatabaseManager.getInstance().getDaoSession().getWhiteUrlBeanDao();

    private ListView listView;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps showing the current contents after notifyDataSetChanged.
     */
    private ArrayList<BlackUrlBean> blackUrlList;
    /**
     * Holds the single bean sent with each upload. It is cleared before every request, so only one
     * row is ever sent at a time.
     */
    private ArrayList<BlackUrlBean> selectedList;
    private BlackUrlAdapter adapter;
    private UrlSyncCallback urlDataManager;
    /**
     * 添加按钮
     */
    private TextView addTextView;

    /**
     * 设备
     */
    private DeviceBean device;
    /**
     * 当前设备id
     */
    private long deviceId;

    /**
     * 编辑黑名单弹窗
     */
    CustomDialog editDialog;
    ClearEditText blackNameEdit;
    ClearEditText blackUrlEdit;
    TextView dialogTitle;

    /**
     * 使用mode标示编辑弹窗操作,1:新增;2:修改;
     */
    private int mode;
    /**
     * Index of the row opened for editing. Both the confirm handler and setBlackUrlCallback read
     * it later, so it must still point at the same row when the response arrives.
     */
    private int selectedPosition;
    /**
     * 删除的item位置
     */
    private int clickedPosition;
    /**
     * Name and URL of the row before editing. setBlackUrlCallback writes them back onto the bean
     * when an edit request fails.
     */
    private String editName;
    private String editUrl;
    /**
     * 操作类型，0：新增，1：删除，2：编辑
     */
    private int operationType;
    /**
     * 新增时提交的网址
     */
    private BlackUrlBean pendingBean;

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs on every return to the foreground, while unregister only
        // happens in onDestroy. EventBus throws if the same subscriber registers twice.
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
    protected void init() {}

    @Override
    public void loadData() {
        // Nothing is requested when no current device is set. In that case deviceId keeps its
        // previous value, which is zero on the first load.
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (null != device) {
            deviceId = device.getDeviceId();
            urlDataManager.requestWhiteUrls(deviceId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lists and the sync manager are created before the listeners below that use them are
        // attached.
        selectedList = new ArrayList<>();
        urlDataManager = UrlSyncManager.getInstance();
        View view = inflater.inflate(R.layout.fragment_black_url, container, false);
        listView = (ListView) view.findViewById(R.id.black_url_lv);
        blackUrlList = new ArrayList<>();
        adapter = new BlackUrlAdapter(blackUrlList, activity, new BlackUrlAdapter.BlackItemListener() {
            @Override
            public void onItemDelete(int position) {
                // Sends a delete for the one row at position. The row stays in the list and the
                // database until setBlackUrlCallback sees a success and removes index
                // clickedPosition.
                selectedList.clear();
                BlackUrlBean selectedUrl = blackUrlList.get(position);
                selectedList.add(selectedUrl);
                clickedPosition = position;
                operationType = 1;
                urlDataManager.uploadBlackUrls(selectedList, deviceId, operationType);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the swiped-open row, then saves the row's current name and URL. These
                // values prefill the dialog and are restored if the edit fails.
                adapter.closeItem(position);
                selectedPosition = position;
                BlackUrlBean selectedUrl = blackUrlList.get(position);
                editName = selectedUrl.getBlackName();
                editUrl = selectedUrl.getBlackUrl();
                mode = 2;
                showEditDialog();
            }
        });
        addTextView = (TextView) view.findViewById(R.id.add_black_tv);
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps flagged by ClickUtil.isFastClick() are ignored. Otherwise the dialog opens
                // in add mode with its layout defaults.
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
        // The host must be AddressManageActivity, or this cast throws ClassCastException. Any
        // touch the host reports closes every open swipe row.
        AddressManageActivity activity = (AddressManageActivity) context;
        activity.setFirstTouchListener(new AddressManageActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                adapter.closeAll();
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryBlackListCallback(BlackUrlsResponse event) {
        // A nonzero code shows the server message and leaves the displayed list untouched.
        if (event.getCode() != 0) {
            showToast(event.getMessage());
            return;
        }
        // The list is rebuilt from the local table filtered by deviceId, not from the event
        // itself, so it shows whatever the database holds for this device.
        blackUrlList.clear();
        List<BlackUrlBean> blackList = blackUrlDao.queryBuilder().where(BlackUrlBeanDao.Properties.deviceId.eq(
            deviceId)).list();
        blackUrlList.addAll(blackList);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBlackUrlCallback(EmptyResponse event) {
        // On failure only an edit needs undoing, because the confirm handler already wrote the new
        // values into the bean. A failed add or delete changed nothing locally.
        if (event.getCode() != 0) {
            if (operationType == 2) {
                BlackUrlBean url = blackUrlList.get(selectedPosition);
                url.setBlackName(editName);
                url.setBlackUrl(editUrl);
                adapter.notifyDataSetChanged();
            }
            showToast(event.getMessage());
        } else {
            // On success a delete removes the row at clickedPosition from both the database and
            // the list; an edit, whose new values the bean already holds, is stored in the database.
            if (0 != operationType) {
                if (1 == operationType) {//删除操作成功
                    BlackUrlBean deletedBean = blackUrlList.get(clickedPosition);
                    blackUrlDao.delete(deletedBean);
                    blackUrlList.remove(clickedPosition);

                } else if (2 == operationType) {//修改操作成功
                    blackUrlDao.update(blackUrlList.get(selectedPosition));
                }
            } else {//新增操作成功
                // An added row is not inserted into the list or the database here. A new list
                // request is sent instead.
                urlDataManager.requestWhiteUrls(deviceId);

            }

            // Runs for every success branch, including add, where the list itself has not changed
            // yet.
            adapter.notifyDataSetChanged();
        }
    }

    private void showEditDialog() {
        // A new dialog is built on every open, so the three view fields below always refer to the
        // dialog now showing.
        editDialog = new CustomDialog.Builder(getActivity()).setStyle(R.style.Dialog) // 设置style
            .setCancelable(true)
            .setView(R.layout.edit_balck_url_dialog)               // 设置dialog布局文件
            .addViewOnClick(R.id.black_cancel_btn, dialogClickListener) // 设置点击监听事件
            .addViewOnClick(R.id.black_confirm_btn, dialogClickListener)
            .build();
        editDialog.show();
        dialogTitle = (TextView) editDialog.findViewById(R.id.dialog_black_tilte);
        blackNameEdit = (ClearEditText) editDialog.findViewById(R.id.dialog_black_name);
        blackUrlEdit = (ClearEditText) editDialog.findViewById(R.id.dialog_black_url);
        // In add mode the title and both fields keep the layout defaults. In edit mode, a null or
        // empty old value leaves its field blank.
        if (2 == mode) {
            dialogTitle.setText("修改后孩子不可以访问该网址");
        }
        if (2 == mode && null != editName && !"".equals(editName)) {
            blackNameEdit.setText(editName);
            blackNameEdit.setSelection(editName.length());
        }
        if (2 == mode && null != editUrl && !"".equals(editUrl)) {
            blackUrlEdit.setText(editUrl);
            blackUrlEdit.setSelection(editUrl.length());
        }

    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.black_cancel_btn:
                    // Cancel only closes the dialog. Mode and the saved edit values are left as
                    // they are.
                    if (editDialog != null && editDialog.isShowing()) {
                        editDialog.dismiss();
                    }
                    break;
                case R.id.black_confirm_btn:
                    // The dialog is dismissed before the input is validated. Rejected input is
                    // lost, and the user has to reopen the dialog.
                    if (editDialog != null && editDialog.isShowing()) {
                        editDialog.dismiss();
                        String name = blackNameEdit.getText().toString().trim();
                        String url = blackUrlEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                            showToast("网址名称或网址不能为空");
                            return;
                        }
                        // 本地数据库判断黑名单、白名单是否包含该url
                        long blackCount = blackUrlDao.queryBuilder().where(
                            BlackUrlBeanDao.Properties.deviceId.eq(deviceId),
                            BlackUrlBeanDao.Properties.blackUrl.eq(url)).count();
                        long whiteCount = whiteUrlDao.queryBuilder().where(
                            WhiteUrlBeanDao.Properties.deviceId.eq(deviceId),
                            WhiteUrlBeanDao.Properties.whiteUrl.eq(url)).count();
                        if (mode == 1) {
                            // 新增
                            if (blackCount > 0 || whiteCount > 0) {
                                showToast("网址已经在白名单或黑名单中添加过,请换其它网址");
                                return;
                            }
                            // The new bean gets no device id here; the device goes to the upload
                            // as the separate deviceId argument.
                            selectedList.clear();
                            BlackUrlBean newBlackUrl = new BlackUrlBean();
                            //新增的Rid设置为0
                            newBlackUrl.setRid(0L);
                            newBlackUrl.setBlackUrl(url);
                            newBlackUrl.setBlackName(name);
                            selectedList.add(newBlackUrl);
                            pendingBean = newBlackUrl;
                            // Code 0 tells setBlackUrlCallback that the pending request was an
                            // add.
                            operationType = 0;
                            urlDataManager.uploadBlackUrls(selectedList, deviceId, operationType);
                        } else if (mode == 2) {
                            // 修改
                            BlackUrlBean selectedUrl = blackUrlList.get(selectedPosition);
                            // The duplicate check is skipped when the URL is unchanged, so a
                            // rename alone still goes through. Example: old URL a.com, entered URL
                            // a.com, blackCount 1: the first test is false and nothing is
                            // rejected.
                            if (!selectedUrl.getBlackUrl().equals(url) && (blackCount > 0 || whiteCount > 0)) {
                                showToast("网址已经在白名单或黑名单中添加过,请换其它网址");
                                return;
                            }
                            selectedList.clear();
                            // The list's own bean is changed before the server answers.
                            // setBlackUrlCallback restores editName and editUrl onto it if the
                            // request fails.
                            selectedUrl.setBlackName(name);
                            selectedUrl.setBlackUrl(url);
                            selectedList.add(selectedUrl);
                            operationType = 2;
                            urlDataManager.uploadBlackUrls(selectedList, deviceId, operationType);

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
