/*
 * Lists the stored SOS records for the current device, newest sosTime first, and opens
 * SOSDetailActivity for a tapped record. initData loads the records into mBullyList.
 * SosListAdapter holds that same list, so a swipe-delete removes the row from the database and
 * from the list, then refreshes the view. Loading the list also marks every loaded record as read.
 * Storage permission is requested when the view is set up, and a denial only shows a toast.
 */
package com.melderio.mihome.sos.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.greendao.gen.BullyBeanDao;
import com.melderio.mihome.greendao.gen.BullyPhoneBeanDao;
import com.melderio.mihome.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class SOSActivity extends BaseActivity implements PermissionUtils.PermissionCallback {

    /**
     * These views are filled in by SOSActivity_ViewBinding, which assigns the fields directly, so
     * they cannot be private.
     */
    Toolbar toolbar;
    TextView mTitle;
    ListView mListView;

    private Context mContext;
    private SosListAdapter mAdapter;
    private List<BullyBean> mBullyList = new ArrayList<>();
    /**
     * Both DAOs are fetched when the activity object is constructed, so DatabaseManager must
     * already hold a session by then.
     */
    private BullyBeanDao mBullyDao = DatabaseManager.getInstance().getDaoSession().getBullyBeanDao();
    private BullyPhoneBeanDao mPhoneDao = DatabaseManager.getInstance().getDaoSession().getBullyPhoneBeanDao();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sos_layout;
    }

    @Override
    protected void initView() {
        mContext = this;
        setupToolbar(toolbar);
        mTitle.setText(R.string.emergency);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                BullyBean bullyBean = (BullyBean) mAdapter.getItem(position);
                Intent intent = new Intent(mContext, SOSDetailActivity.class);
                // The record travels as a parcelable extra under the key "bullyBean", which is the
                // key SOSDetailActivity reads.
                intent.putExtra("bullyBean", bullyBean);
                startActivity(intent);
            }
        });
        PermissionUtils.requestStoragePermission(this,34);
    }

    @Override
    protected void initData() {
        long currentDeviceId = DaemonApplication.getInstance().getDevId();
        List<BullyBean> beans = mBullyDao.queryBuilder().where(BullyBeanDao.Properties.deviceId.eq(currentDeviceId))
                .orderDesc(BullyBeanDao.Properties.sosTime).list();
        mBullyList.addAll(beans);
        mAdapter = new SosListAdapter(this, mBullyList);
        mListView.setAdapter(mAdapter);

        mAdapter.setOnDeleteListener(new SosListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int pos) {
                // pos indexes mBullyList directly, because the adapter shows this same list. The
                // linked contact rows are deleted explicitly along with the record, and the list
                // entry is removed before notifyDataSetChanged so the view matches.
                BullyBean bullyBean = mBullyList.get(pos);
                mBullyDao.delete(bullyBean);
                mPhoneDao.deleteInTx(bullyBean.getBullyPhoneBeans());
                mBullyList.remove(pos);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Every loaded record is flagged read and written back in a single transaction. The
        // objects are the same ones the adapter shows.
        if (beans.size() > 0) {
            for (BullyBean bean : beans
                    ) {
                bean.setIsRead(true);
            }
            mBullyDao.updateInTx(beans);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, any open swipe menu is closed before the event reaches the list. The
        // null check covers touches that arrive before initData creates the adapter.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mAdapter != null) {
                mAdapter.closeAllSwipes();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    //申请权限结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils turns the raw result into a call to onGranted or onDenied on this
        // activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onDenied(int requestCode, List<String> perms, boolean always) {
        showToast(getResources().getString(R.string.no_storage_permissions_tips));
    }

    @Override
    public void onGranted(int requestCode, List<String> perms, boolean always) {
    }
}
