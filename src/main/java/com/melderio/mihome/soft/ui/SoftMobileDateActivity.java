/*
 * Lists the current device's apps with their monthly mobile-data limits and shows the total limit,
 * the total used and the number of limited apps. The user can switch an app's data access through
 * a confirm dialog, or tap a row to set its limit. loadData reads app entries and limit entries
 * from the local database, and updateTotals matches them by package name to copy in names, icons
 * and usage and to sum the totals. Each change is applied to the bean first and sent with
 * saveMobileData. setSoftNetCallBack then keeps or undoes it using selectedBean, selectedPosition,
 * fromListClick and previousLimit, so only the last change is tracked.
 */
package com.melderio.mihome.soft.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.bean.SoftMobileDateBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.greendao.gen.SoftMobileDateBeanDao;
import com.melderio.mihome.soft.protocol.SoftItemListResponse;
import com.melderio.mihome.soft.protocol.SoftMobileDataResponse;
import com.melderio.mihome.soft.protocol.SoftStatusResponse;
import com.melderio.mihome.soft.repository.SoftRepository;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;
import com.melderio.mihome.ui.adapter.MobileDataAdapter;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoftMobileDateActivity extends BaseActivity {

    ListView mListView;
    TextView mAllAppCount;
    TextView mAllLimitTv;
    TextView mAllUsedTv;
    /**
     * Rows shown by the adapter; database loads and server replies refill this list.
     */
    private ArrayList<SoftMobileDateBean> mobileDateBeans;
    /**
     * Sum of getMobileDate over the rows matched in updateTotals; the limit dialog and the reply
     * handler then change it step by step.
     */
    private long totalLimit = 0;
    private MobileDataAdapter mobileDateAdapter;
    private long totalUsed = 0;
    private long deviceId;
    private Context mContext;
    CustomDialog gprsDialog;
    private ArrayList<SoftItemBean> softItems;
    /**
     * Number of rows whose limit is above 0, kept in step with totalLimit.
     */
    private int limitedAppCount = 0;
    private SoftRepository softManager;
    private SoftMobileDateBean selectedBean;
    /**
     * True when the pending change came from the limit dialog and false when it came from the
     * switch; the reply handler uses it to choose between changing totals and flipping gprs back.
     */
    private boolean fromListClick;
    private int selectedPosition;
    /**
     * The limit before the dialog's change, used to restore the bean and the totals after a failed
     * reply.
     */
    private int previousLimit;
    TextView gprsTitleTv;
    ClearEditText gprsEditText;
    private DeviceBean device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soft_mobile_date;
    }

    @Override
    protected void initView() {
        mContext = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        mobileDateBeans = new ArrayList<>();
        mobileDateAdapter = new MobileDataAdapter(this, mobileDateBeans);
        mListView.setAdapter(mobileDateAdapter);
        setupListeners();
    }

    private void setupListeners() {

        mobileDateAdapter.setListener(new MobileDataAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // Set to false so the reply handler treats the result as a switch change.
                fromListClick = false;
                setGprsEnabled(position, isChecked);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) return;//防止快速双击
                selectedPosition = position;
                SoftMobileDateBean bean = (SoftMobileDateBean) mobileDateAdapter.getItem(position);
                // Only non-system apps and the two named packages open the limit dialog; taps on
                // other system apps do nothing.
                if (bean.getIsSystem() == 0 || bean.getPagName().equals("com.android.browser")
                        || bean.getPagName().equals("com.android.email")) {
                    fromListClick = true;
                    showGprsDialog(bean);
                }
            }
        });
    }

    /**
     * 开关监听
     */
    private void setGprsEnabled(final int index, final boolean isChecked) {
        final SoftMobileDateBean bean = mobileDateBeans.get(index);
        int status = 0;
        if (isChecked) status = 1;
        // The new gprs value is set before the user confirms. Cancel or a failed save writes back
        // the opposite value, so checking sets 1 and a cancel sets 0.
        bean.setGprs(status);
        selectedBean = bean;
        selectedPosition = index;
        String text = "";
        if (isChecked) {
            //是否开启
            text = "将要允许" + bean.getAppName() + "使用数据流量\n是否继续?";
        } else {
            //是否禁用
            text = "将要禁止" + bean.getAppName() + "使用数据流量\n是否继续?";
        }
        new SweetAlertDialog(mContext, 3)
                .setTitleText("温馨提示")
                .setContentText(text)
                .setCancelText(mContext.getResources().getString(R.string.cancel_text))
                .setConfirmText(mContext.getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // On a true return the bean stays changed until setSoftNetCallBack reports
                        // the outcome; on a false return it is undone here.
                        boolean isSave = softManager.saveMobileData(bean);
                        if (!isSave) {
                            int status = 0;
                            if (!isChecked) status = 1;
                            bean.setGprs(status);
                            mobileDateAdapter.notifyDataSetChanged();
                            showToast("设置失败,请重试");
                        }
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        int status = 0;
                        if (!isChecked) status = 1;
                        bean.setGprs(status);
                        mobileDateAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    /**
     * 显示编辑对话框
     */
    private void showGprsDialog(final SoftMobileDateBean bean) {
        gprsDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setView(R.layout.dialog_gprs_layout)
                .setCancelable(true)
                .addViewOnClick(R.id.edit_gprs_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gprsDialog.dismiss();
                    }
                })
                .addViewOnClick(R.id.edit_gprs_ok_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gprsDialog.dismiss();
                        // Empty input closes the dialog with no change; non-numeric input makes
                        // Long.valueOf throw NumberFormatException.
                        String insertStr = gprsEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(insertStr)) return;
                        long targetLimit = Long.valueOf(insertStr);
                        // Inputs above 2000 * 1024 = 2,048,000 are rejected with the toast before
                        // anything changes.
                        if (targetLimit > (2000 * 1024)) {
                            showToast("最大为2000G,请重新输入");
                            return;
                        }
                        // The old limit is taken out of the totals now, and the reply handler adds
                        // the new one on success. For example, with totalLimit 5120 and this app
                        // at 1024, the total drops to 4096 and the count drops by one. Entering 2
                        // stores 2048, so success brings the total to 6144.
                        int appNetData = bean.getMobileDate();
                        totalLimit = totalLimit - appNetData;
                        if (appNetData > 0) {
                            limitedAppCount--;
                        }
                        bean.setMobileDate((int) targetLimit * 1024);
                        selectedBean = bean;
                        previousLimit = appNetData;
                        // On a false return the old limit and the totals are restored at once,
                        // reversing the steps above.
                        boolean isSave = softManager.saveMobileData(bean);
                        if (!isSave) {
                            bean.setMobileDate(appNetData);
                            totalLimit = totalLimit + appNetData;
                            if (appNetData > 0) {
                                limitedAppCount++;
                            }
                            showToast("设置失败,请重试");
                        }
                    }
                })
                .build();
        gprsDialog.show();
        gprsTitleTv = (TextView) gprsDialog.findViewById(R.id.dialog_gprs_title_tv);
        // The ok-button handler reads gprsEditText, which is assigned here after the dialog is
        // built and shown.
        gprsEditText = (ClearEditText) gprsDialog.findViewById(R.id.dialog_gprs_et);
        gprsTitleTv.setText("请输入\"" + bean.getAppName() + "\"本月流量上限");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy means events still arrive while the activity is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        softItems = new ArrayList<>();
        // softManager is created here, so it is null until initData runs; the listeners use it
        // only on user action.
        softManager = new SoftRepositoryImpl();
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (device != null) {
            deviceId = device.getDeviceId();
            // Local data is shown first, then setAvailable(deviceId, 1) is sent. Without a current
            // device the screen stays empty.
            loadData();
            softManager.setAvailable(deviceId, 1);
        }
    }

    /**
     * 设置适配器数据
     */
    private void loadData() {
        // Both lists are cleared so repeated loads do not duplicate rows, including rows appended
        // by onQuerySoftNetCallback.
        softItems.clear();
        mobileDateBeans.clear();
        SoftItemBeanDao softItemBeanDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        SoftMobileDateBeanDao dateBeanDao = DatabaseManager.getInstance().getDaoSession().getSoftMobileDateBeanDao();
        List<SoftItemBean> softItemList = softItemBeanDao.queryBuilder()
                .where(SoftItemBeanDao.Properties.DeviceId.eq(deviceId))
                .list();
        for (SoftItemBean bean: softItemList){
            // Packages whose name contains "com.tencent.mm.appbrand" are left out of both lists.
            if(!bean.getSoftPagName().contains("com.tencent.mm.appbrand")) softItems.add(bean);
        }
        // Query order is gprs ascending, then app usage descending.
        List<SoftMobileDateBean> dateBeanList = dateBeanDao.queryBuilder()
                .where(SoftMobileDateBeanDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(SoftMobileDateBeanDao.Properties.Gprs)
                .orderDesc(SoftMobileDateBeanDao.Properties.AppNetDate)
                .list();
        for(SoftMobileDateBean bean : dateBeanList){
            if(!bean.getPagName().contains("com.tencent.mm.appbrand")) mobileDateBeans.add(bean);
        }
        updateTotals();
        // Collections.sort is stable, so beans that the natural order treats as equal keep the
        // query order from above.
        Collections.sort(mobileDateBeans);
        mobileDateAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSoftNetCallBack(SoftStatusResponse softStatusResponse) {
        if (softStatusResponse.getResultCode() == 0) {
            Logger.d("设置联网管理成功");
            // The row at selectedPosition is replaced by selectedBean, which was taken from that
            // same position.
            mobileDateBeans.remove(selectedPosition);
            mobileDateBeans.add(selectedPosition, selectedBean);
            mobileDateAdapter.notifyDataSetChanged();
            // Switch changes stop here, and only limit changes touch the totals.
            if (!fromListClick) return;
            // Finishes the step begun in the dialog, which took the old limit out. The new limit
            // is added and counted if above 0, and a sum of 0 or less shows "无限制".
            int appNetData = selectedBean.getMobileDate();
            totalLimit = totalLimit + appNetData;
            if (totalLimit > 0) {
                String totalLimitStr = ClickUtil.formatSize(totalLimit);
                if (!totalLimitStr.equals("")) {
                    mAllLimitTv.setText(String.format("%1$s", totalLimitStr));
                }
            } else {
                mAllLimitTv.setText("无限制");
            }
            if (appNetData > 0) {
                limitedAppCount++;
            }
            mAllAppCount.setText(limitedAppCount + "个");
        } else {
            showToast(softStatusResponse.getResultMsg());
            // For a limit change the old limit goes back into the bean and the totals; for a
            // switch change gprs is flipped back. The summary labels are not redrawn in this
            // branch.
            if (fromListClick) {
                selectedBean.setMobileDate(previousLimit);
                totalLimit = totalLimit + previousLimit;
                if (previousLimit > 0) {
                    limitedAppCount++;
                }
            } else {
                selectedBean.setGprs(selectedBean.getGprs() == 1 ? 0 : 1);
            }
            mobileDateAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuerySoftCallback(SoftItemListResponse softItemListResponse) {
        // removeSoft is called for this device only when the query succeeds and getVersion5() is
        // 0.
        if(softItemListResponse.getResultCode() == 0 && softItemListResponse.getVersion5() == 0){
            Logger.d("--------查询联网管理数据---" + deviceId);
            softManager.removeSoft(deviceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuerySoftNetCallback(SoftMobileDataResponse softMobileDataResponse) {
        if (softMobileDataResponse.getResultCode() == 0) {
            List<SoftMobileDateBean> dateBeans = softMobileDataResponse.getMobileDataList();
            // Rows from each reply are appended. When getVersion4() is 0, loadData then clears the
            // list and reloads from the database; otherwise the totals are recomputed including
            // the appended rows.
            mobileDateBeans.addAll(dateBeans);
            if (softMobileDataResponse.getVersion4() == 0) {
                loadData();
            } else {
                updateTotals();
                mobileDateAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateTotals() {
        // Totals are recomputed from zero on each call. totalUsed sums every app entry's usage
        // whether or not a limit row matches it, but limits count only for rows whose package
        // matches an app entry.
        totalLimit = 0;
        totalUsed = 0;
        limitedAppCount = 0;
        for (SoftItemBean item : softItems) {
            totalUsed += item.getMobileData();
            for (SoftMobileDateBean mobileDateBean : mobileDateBeans) {
                // Each app entry is compared with every row, so a package that appears twice in
                // either list is counted twice.
                if (item.getSoftPagName().equals(mobileDateBean.getPagName())) {
                    int appNetData = mobileDateBean.getMobileDate();
                    totalLimit = totalLimit + appNetData;
                    if (appNetData > 0) {
                        limitedAppCount++;
                    }
                    mobileDateBean.setAppName(item.getSoftName());
                    mobileDateBean.setAppImg(item.getSoftImg());
                    mobileDateBean.setAppNetDate(item.getMobileData());
                    // The browser and email packages are marked non-system so the tap handler
                    // opens the limit dialog for them.
                    if (mobileDateBean.getPagName().equals("com.android.browser") || mobileDateBean.getPagName().equals("com.android.email")) {//浏览器特殊处理
                        mobileDateBean.setIsSystem(0);
                    } else {
                        mobileDateBean.setIsSystem(item.getIsSystem());
                    }
                }
            }
        }
        mAllAppCount.setText(limitedAppCount + "个");
        // A total of 0 shows "0KB", and a formatted value of "" leaves the label unchanged.
        if (totalLimit > 0) {
            String totalLimitStr = ClickUtil.formatSize(totalLimit);
            if (!totalLimitStr.equals("")) {
                mAllLimitTv.setText(totalLimitStr);
            }
        } else {
            mAllLimitTv.setText("0KB");
        }
        String totalUsedStr = ClickUtil.formatSize(totalUsed);
        if (!totalUsedStr.equals("")) {
            mAllUsedTv.setText(totalUsedStr);
        }
    }
}
