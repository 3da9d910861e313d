package com.melderio.mihome.day.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DayRewindBean;
import com.melderio.mihome.day.message.DayRewindListResponse;
import com.melderio.mihome.day.message.DayRewindSaveResponse;
import com.melderio.mihome.day.store.DayRewindStore;
import com.melderio.mihome.day.store.DayRewindStoreImpl;
import com.melderio.mihome.greendao.gen.DayRewindBeanDao;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日程提醒列表: the current device's schedule reminders, from the local table and refreshed by the
 * query 500. A row opens AddRewindActivity to edit it, the add button opens it empty; the swipe menu
 * deletes a reminder (save op 1) and the switch turns it on or off (save op 2 with the new status).
 */
public class DayRewindActivity extends BaseActivity {

    /**
     * No save is pending. onRewindSaved drops every reply that arrives while this is set.
     */
    private static final int OP_NONE = -1;
    private static final int OP_DELETE = 1;
    private static final int OP_UPDATE = 2;
    /** Request codes of AddRewindActivity: a new reminder, an edited one. */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    ListView mRewindLv;

    private List<DayRewindBean> rewinds = new ArrayList<>();
    private DayRewindAdapter adapter;
    private DayRewindStore rewindStore;
    private DayRewindBeanDao rewindDao;
    /**
     * Device id from the application. It filters the local rows and goes with every query and
     * save, so switching devices needs a new screen.
     */
    private long did;
    /** The save this screen waits for; replies to AddRewindActivity's saves are left to it. */
    private int pendingOperation = OP_NONE;
    private DayRewindBean pendingBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_rewind;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        mRewindLv = findViewById(R.id.day_rewind_lv);
        did = DaemonApplication.getInstance().getDevId();
        rewindStore = new DayRewindStoreImpl();
        rewindDao = DatabaseManager.getInstance().getDaoSession().getDayRewindBeanDao();
        adapter = new DayRewindAdapter(this, rewinds);
        mRewindLv.setAdapter(adapter);
        adapter.setOnItemActionListener(new DayRewindAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // The row's menu is the delete button.
                pendingBean = rewinds.get(position);
                pendingOperation = OP_DELETE;
                send(pendingBean);
            }

            @Override
            public void onStatusChange(int position, boolean isChecked) {
                // A copy carries the new status, so the row keeps the old one until the reply.
                DayRewindBean source = rewinds.get(position);
                pendingBean = new DayRewindBean(source.getId(), source.getDid(), source.getRid(), source.getName(),
                        source.getStartTime(), source.getEndTime(), source.getTime(), source.getRewindTime(),
                        source.getFre(), source.getFreValue(), source.getRewindInterval(), source.getRewindCount(),
                        source.getAvailable(), source.getRewindContent(), isChecked ? 1 : 0);
                pendingOperation = OP_UPDATE;
                send(pendingBean);
            }
        });
        mRewindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DayRewindActivity.this, AddRewindActivity.class);
                intent.putExtra("DayRewindBean", rewinds.get(position));
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        findViewById(R.id.add_rewind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A double tap would otherwise open two add screens.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                startActivityForResult(new Intent(DayRewindActivity.this, AddRewindActivity.class), REQUEST_ADD);
            }
        });
    }

    @Override
    protected void initData() {
        refreshList();
        // The stored rows show at once. The server's list replaces them when onRewindList reloads.
        rewindStore.queryRewinds(did);
    }

    /**
     * If saveRewind returns false, nothing is waiting for a reply. The pending state is cleared,
     * and the rows are redrawn so a flipped switch shows the stored status again.
     */
    private void send(DayRewindBean bean) {
        showLoadingMessage(getResources().getString(R.string.operation));
        if (!rewindStore.saveRewind(did, pendingOperation, bean)) {
            hideLoading();
            pendingOperation = OP_NONE;
            adapter.notifyDataSetChanged();
            showToast("连接服务器失败");
        }
    }

    /** Reloads the rows of the current device from the local table. */
    private void refreshList() {
        rewinds.clear();
        // Only rows of the current device. The table may hold reminders of other devices.
        rewinds.addAll(rewindDao.queryBuilder().where(DayRewindBeanDao.Properties.did.eq(did)).list());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddRewindActivity returns the saved reminder with the server's rid; it is kept locally.
        if ((requestCode == REQUEST_ADD || requestCode == REQUEST_EDIT) && resultCode == RESULT_OK && data != null) {
            // The result is stamped with the current device before storing. insertOrReplace
            // replaces the row with the same key instead of adding a second one.
            DayRewindBean bean = data.getParcelableExtra("DayRewindBean");
            bean.setDid(did);
            rewindDao.insertOrReplace(bean);
            refreshList();
        }
    }

    /** The query reply has already replaced the local table (DayRewindListResponse.handle). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewindList(DayRewindListResponse response) {
        if (response.getResultCode() == 0) {
            refreshList();
        } else {
            showToast(response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewindSaved(DayRewindSaveResponse response) {
        if (pendingOperation == OP_NONE) {
            return;
        }
        // The operation is read and then cleared before anything else, so a repeated reply for the
        // same save is ignored.
        int operation = pendingOperation;
        pendingOperation = OP_NONE;
        hideLoading();
        // On failure the table is unchanged. The redraw puts a switch the user flipped back to the
        // stored status.
        if (response.getCode() != 0) {
            adapter.notifyDataSetChanged();
            showToast(response.getMessage());
            return;
        }
        // For a delete pendingBean is the row itself. For a switch it is the copy carrying the
        // row's id and the new status, so update writes that status into the same row.
        if (operation == OP_DELETE) {
            rewindDao.delete(pendingBean);
            showToast("删除成功");
        } else {
            rewindDao.update(pendingBean);
            showToast(pendingBean.getStatus() == 1 ? "已启用" : "已停用");
        }
        refreshList();
    }
}
