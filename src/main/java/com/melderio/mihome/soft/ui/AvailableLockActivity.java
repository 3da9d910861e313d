/*
 * Shows this device's installed apps as a list with one switch per row, and sends each switch
 * change to the device as a lock-availability request. Rows come from the local database in
 * loadSoftItems. A switch flip goes through the adapter listener, which may first ask for
 * confirmation and mark the app as usable, then sends a one-item request. Replies arrive as bus
 * events on the main thread. An ack with code 0 writes the changed bean to the database, while
 * other codes only show the message.
 */
package com.melderio.mihome.soft.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.bean.SoftLockavailableItem;
import com.melderio.mihome.bean.SoftUnavailableItem;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.soft.protocol.SoftAckResponse;
import com.melderio.mihome.soft.protocol.SoftReplyResponse;
import com.melderio.mihome.soft.repository.SoftRepository;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;
import com.melderio.mihome.ui.adapter.SoftItemAdapter;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/* 软件锁屏可用的包名列表 */
public class AvailableLockActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @BindView(R.id.available_soft_rv)
    RecyclerView mAvailableSoftRv;

    /**
     * Rows shown by the adapter; the same list object is handed to SoftItemAdapter, so
     * loadSoftItems refills it in place instead of replacing it.
     */
    List<SoftItemBean> softItems;
    /**
     * Request payloads; both are cleared at the start of every switch change, so each send carries
     * only the row just flipped.
     */
    List<SoftLockavailableItem> lockAvailableItems;
    ArrayList<SoftUnavailableItem> unavailableItems;

    SoftItemAdapter softAdapter;

    /**
     * Last flipped row, shared by the listener and both reply handlers; a reply is applied to
     * whichever row was flipped most recently.
     */
    SoftItemBean currentSoft;
    private long accountId;

    private SoftItemBeanDao softItemDao;
    /**
     * 1 when the switch was turned on, 0 when off; 1 - lockOperation gives back the previous
     * value, e.g. 1 becomes 0.
     */
    int lockOperation;
    int clickedPosition;

    SoftRepository softManager;

    @BindView(R.id.new_install_app_rl)
    RelativeLayout installAPPRl;

    @BindView(R.id.new_install_switch_tv)
    TextView installSwitchTv;

    @BindView(R.id.new_install_app_title_tv)
    TextView installAppTitleTv;

    @BindView(R.id.soft_tips_tv)

    TextView softTipsTv;

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.study_mode_title);
        installSwitchTv.setText("临时一键关闭或开启学习模式");
        installAppTitleTv.setText("全部应用");
        softTipsTv.setText(R.string.study_mode_tips_str);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_available_lock;
    }


    @Override
    public void initData() {
        // accountId must be set before loadSoftItems runs, because the query keeps only rows with
        // this device id.
        accountId = DaemonApplication.getInstance().getDevId();
        softManager = new SoftRepositoryImpl();
        lockAvailableItems = new ArrayList<>();
        unavailableItems = new ArrayList<>();
        softItems = new ArrayList<>();

        loadSoftItems();
        Logger.d("TAG " + softItems.size());

        // Change animations are off so notifyItemChanged on a flipped row redraws it in place
        // without a cross-fade.
        mAvailableSoftRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mAvailableSoftRv.getItemAnimator()).setSupportsChangeAnimations(false);
        softAdapter = new SoftItemAdapter(context, softItems, true);
        mAvailableSoftRv.setAdapter(softAdapter);

        softAdapter.notifyDataSetChanged();
        softAdapter.setListener(new SoftItemAdapter.SoftItemListener() {

            @Override
            public void onCheckedChanged(SwitchButton switchButton, final int pos, boolean status) {
                lockAvailableItems.clear();
                unavailableItems.clear();
                clickedPosition = pos;
                currentSoft = softItems.get(pos);
                int available = currentSoft.getAvailable();
                if (status) {
                    lockOperation = 1;

                } else {
                    lockOperation = 0;

                }
                // Turning the switch on for an app whose available flag is 1 needs confirmation
                // first. For example, status true with available 1 opens the dialog, while status
                // false, or available 0, sends at once.
                if (status && available == 1) {
                    SweetAlertDialog dialog = new SweetAlertDialog(context);
                    dialog.setContentText("该应用在全部软件下已禁用，此处开启开关后此应用不再禁用");
                    dialog.setTitleText("温馨提提醒");
                    dialog.setCancelText("取消");
                    dialog.setConfirmText("确定");
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // setSoftUnavailable puts available back to 1 when saving fails, so
                            // the check below sends the lock request only after the app was marked
                            // usable.
                            setSoftUnavailable();
                            if (currentSoft.getAvailable() == 0) {
                                applyLockAvailable();
                            }
                        }
                    });

                    dialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // The bean was not changed on cancel, so redrawing all rows shows the
                            // switch in its stored state again.
                            softAdapter.notifyDataSetChanged();

                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    applyLockAvailable();
                }
            }

            @Override
            public void onItemDelete(int pos) {
            }


            private void applyLockAvailable() {
                // The bean is changed in memory before sending; it reaches the database only when
                // the ack handler sees result code 0.
                currentSoft.setAvaliableLock(lockOperation);
                SoftLockavailableItem item = new SoftLockavailableItem();
                item.setOp(lockOperation);
                item.setPackageName(currentSoft.getSoftPagName());
                lockAvailableItems.add(item);
                showLoadingMessage(getResources().getString(R.string.operation));
                boolean isSendSuccess = softManager.setLockAvailableItems(DaemonApplication.getInstance().getDevId(), lockAvailableItems);
                // A false return means nothing reached the device: the loading message is hidden
                // and the rows are redrawn. The in-memory row gets its previous value back first.
                if (!isSendSuccess) {
                    hideLoading();
                    showToast("操作失败,请重试");
                    currentSoft.setAvaliableLock(1 - lockOperation);
                    softAdapter.notifyDataSetChanged();
                }
            }

            private void setSoftUnavailable() {
                // Marks the app as usable in memory and saves a one-item list through the
                // repository. On a false result the flag goes back to 1, which stops the confirm
                // path from sending the lock request.
                currentSoft.setAvailable(0);
                SoftUnavailableItem item = new SoftUnavailableItem();
                item.setAvaliable(0);
                item.setPackageName(currentSoft.getSoftPagName());
                unavailableItems.add(item);

                boolean isOk = softManager.saveUnavailableItems(unavailableItems);
                if (!isOk) {
                    hideLoading();
                    showToast("操作失败,请重试");
                    currentSoft.setAvailable(1);
                    softAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /*数据库查询 */

    private void loadSoftItems() {
        // Keeps this device's rows whose available flag is not 2, newest id first, and leaves out
        // rows whose package name contains the filtered prefix. The DAO is fetched once and kept
        // for the ack handler's update.
        softItems.clear();
        if (softItemDao == null) {
            softItemDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        }
        List<SoftItemBean> allItem = softItemDao.queryBuilder()
                .where(SoftItemBeanDao.Properties.DeviceId.eq(accountId),
                        SoftItemBeanDao.Properties.Available.notEq(2))
                .orderDesc(SoftItemBeanDao.Properties.Id).list();
        for (SoftItemBean item : allItem) {
            if (!item.getSoftPagName().contains("com.tencent.mm.appbrand")){
                softItems.add(item);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLockAvailableCallBack(SoftAckResponse response) {
        // Handles the ack for a lock request, and the loading message is hidden for any result
        // code. On 0, the changed bean is written to the database and set back at clickedPosition,
        // and only that row is redrawn; otherwise only the reply message is shown.
        hideLoading();
        if (response.getResultCode() == 0) {
            Logger.d("设置锁屏可用成功");
            softItemDao.update(currentSoft);
            softItems.remove(clickedPosition);
            softItems.add(clickedPosition, currentSoft);
            softAdapter.notifyItemChanged(clickedPosition);
        } else {
            showToast(response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftUnavailableCallback(SoftReplyResponse response) {
        // Reply to the saved availability change; it only hides the loading message and logs or
        // shows the result, without touching the list or the database.
        hideLoading();
        if (response.getResultCode() == 0) {
            Logger.d("设置软件可用不可用成功");
        } else {
            showToast(response.getMessage());
        }
    }

}
