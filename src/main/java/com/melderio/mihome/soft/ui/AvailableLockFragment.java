/*
 * Fragment form of the lock-availability list, with the same list loading, switch handling and
 * reply handling as AvailableLockActivity, and a progress dialog instead of a loading message.
 * loadData builds the list, the adapter and the switch listener. Reply events reach the handlers
 * only while the fragment is visible, because it registers on the event bus when shown and
 * unregisters when hidden or destroyed. Each time it is shown after the adapter exists, the rows
 * are reloaded from the database.
 */
package com.melderio.mihome.soft.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AvailableLockFragment extends LazyFragment {

    @BindView(R.id.available_soft_rv)
    RecyclerView mAvailableSoftRv;
    @BindView(R.id.new_install_app_rl)
    RelativeLayout installAPPRl;
    @BindView(R.id.new_install_app_title_tv)
    TextView installAppTitleTv;

    /**
     * Rows shown by the adapter; loadSoftItems clears and refills this same list object, so the
     * adapter keeps seeing it.
     */
    List<SoftItemBean> softItems;
    List<SoftLockavailableItem> lockAvailableItems;
    ArrayList<SoftUnavailableItem> unavailableItems;

    SoftItemAdapter softAdapter;

    /**
     * Last flipped row and its index, set by the listener and read by the ack handler when the
     * reply comes.
     */
    SoftItemBean currentSoft;

    private long accountId;

    private SoftItemBeanDao softItemDao;
    /**
     * 1 for switch on, 0 for off; 1 - lockOperation is the value before the flip.
     */
    int lockOperation;
    int clickedPosition;

    SoftRepository softManager;

    /**
     * Set in onAttach and used for the adapter and dialogs, so it is null until the fragment is
     * attached.
     */
    Context context;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * views.
     */
    Unbinder unbinder;

    public static BaseFragment newInstance() {
        BaseFragment fragment = new AvailableLockFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_available_lock, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The all-apps switch row from the shared layout is hidden here; only its title text is
        // set.
        installAPPRl.setVisibility(View.GONE);
        installAppTitleTv.setText("全部应用");
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registration is checked first because the bus rejects a second registration of the same
        // subscriber.
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            // softAdapter is null until loadData has run, so the first show does not query; later
            // shows pick up database changes.
            if (softAdapter != null) {
                loadSoftItems();
                softAdapter.notifyDataSetChanged();
            }
        } else {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void init() {

    }

    @Override
    public void loadData() {
        // accountId must be set before loadSoftItems, since the query filters rows by this device
        // id.
        accountId = DaemonApplication.getInstance().getDevId();
        softManager = new SoftRepositoryImpl();
        lockAvailableItems = new ArrayList<>();
        unavailableItems = new ArrayList<>();
        softItems = new ArrayList<>();

        loadSoftItems();
        Logger.d("TAG " + softItems.size());


        // The layout manager gets activity while the adapter and dialogs get context from
        // onAttach.
        mAvailableSoftRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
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
                // Confirmation is asked only when turning the switch on for an app whose available
                // flag is 1; e.g. status true with available 1 opens the dialog, any other case
                // sends at once.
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
                            // A failed save resets available to 1, so the check below sends the
                            // lock request only after the app was marked usable.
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
                            // Nothing was changed on cancel, so redrawing every row puts the
                            // switch back to the stored state.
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
                // The bean changes in memory first and is written to the database only when the
                // ack handler sees result code 0.
                currentSoft.setAvaliableLock(lockOperation);
                SoftLockavailableItem item = new SoftLockavailableItem();
                item.setOp(lockOperation);
                item.setPackageName(currentSoft.getSoftPagName());
                lockAvailableItems.add(item);
                showProgress(getResources().getString(R.string.operation));
                boolean isSendSuccess = softManager.setLockAvailableItems(DaemonApplication.getInstance().getDevId(), lockAvailableItems);
                // Nothing was sent: the progress dialog is closed and the rows are redrawn. The
                // in-memory row gets its previous value back first.
                if (!isSendSuccess) {
                    dismissProgress();
                    showToast("操作失败,请重试");
                    currentSoft.setAvaliableLock(1 - lockOperation);
                    softAdapter.notifyDataSetChanged();
                }
            }

            private void setSoftUnavailable() {
                // Marks the app as usable and saves a one-item list. On a false result available
                // returns to 1, which keeps the confirm path from sending the lock request.
                currentSoft.setAvailable(0);
                SoftUnavailableItem item = new SoftUnavailableItem();
                item.setAvaliable(0);
                item.setPackageName(currentSoft.getSoftPagName());
                unavailableItems.add(item);

                boolean isOk = softManager.saveUnavailableItems(unavailableItems);
                if (!isOk) {
                    dismissProgress();
                    showToast("操作失败,请重试");
                    currentSoft.setAvailable(1);
                    softAdapter.notifyDataSetChanged();
                }
            }
        });
    }
     /*数据库查询 */

    private void loadSoftItems() {
        // Refills the list with this device's rows whose available flag is not 2, newest id first,
        // and skips package names containing the filtered prefix. The DAO is fetched on first use
        // and kept.
        softItems.clear();
        if (softItemDao == null) {
            softItemDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        }
        List<SoftItemBean> allItem = softItemDao.queryBuilder()
                .where(SoftItemBeanDao.Properties.DeviceId.eq(accountId),
                        SoftItemBeanDao.Properties.Available.notEq(2))
                .orderDesc(SoftItemBeanDao.Properties.Id).list();
        for (SoftItemBean item : allItem) {
            if (!item.getSoftPagName().contains("com.tencent.mm.appbrand")) {
                softItems.add(item);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLockAvailableCallBack(SoftAckResponse response) {
        // The progress dialog is closed for any result. On code 0 the bean is saved and only
        // clickedPosition is redrawn; otherwise the reply message is shown.
        dismissProgress();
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
        // Only closes the progress dialog and logs or shows the result; the list and the database
        // are not changed.
        dismissProgress();
        if (response.getResultCode() == 0) {
            Logger.d("设置软件可用不可用成功");
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so code running after this point must not touch
        // mAvailableSoftRv or the header views.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Covers the case where the fragment is destroyed while still visible and registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
