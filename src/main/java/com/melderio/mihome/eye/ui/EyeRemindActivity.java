/*
 * Lets the user pick an eye remind value from a fixed list and returns the confirmed value to the
 * caller. initData sends a query for the current device, and a successful EyeRemindResponse marks
 * the matching entry. Tapping an entry sends a set request behind a loader, and only a successful
 * EyeRemindSetResponse moves the selection. Both the back key and the toolbar's navigation button
 * return the selected value under the time extra with RESULT_OK.
 */
package com.melderio.mihome.eye.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.eye.message.EyeRemindResponse;
import com.melderio.mihome.eye.message.EyeRemindSetResponse;
import com.melderio.mihome.eye.service.EyeService;
import com.melderio.mihome.eye.service.EyeServiceImpl;
import com.melderio.mihome.ui.view.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EyeRemindActivity extends BaseActivity {
    ListView mEyeLv;
    private DeviceBean mDevice;
    private long mDeviceId;
    private EyeService mEyeService;
    private EyeRemindAdapter mRemindAdapter;
    private ArrayList<Integer> mRemindValues;
    /**
     * Index into mRemindValues of the value the device last reported or accepted; it is 0, meaning
     * 5, before any reply.
     */
    private int mSelectedIndex;
    /**
     * Index of the tapped entry awaiting the device's answer; copied to mSelectedIndex only on
     * success.
     */
    private int mPendingIndex;

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // The toolbar's navigation button returns the result the same way as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        //初始化数据
        pickImage();
        // mRemindValues must be filled by pickImage first, because the adapter is built around
        // that list.
        mRemindAdapter = new EyeRemindAdapter(mRemindValues, this);
        mEyeLv.setAdapter(mRemindAdapter);

        mEyeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPendingIndex = position;
                // mSelectedIndex changes only once the device confirms the set request.
                mEyeService.setEyeRemind(mDeviceId, mRemindValues.get(position));
                showLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eye_remind;
    }

    @Override
    protected void initData() {
        //获取当前设备的信息
        mDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        mEyeService = new EyeServiceImpl();
        // Without a current device no query is sent and mDeviceId stays 0.
        if (null != mDevice) {
            mDeviceId = mDevice.getDeviceId();
            mEyeService.queryEyeProtect(mDeviceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryEyeRemindCallback(EyeRemindResponse response) {
        if (response.getResultCode() == 0) {
            for (int i = 0; i < mRemindValues.size(); i++) {
                // Compares the reported value with each entry; for example, 20 selects index 2,
                // and a value not in the list leaves the selection unchanged.
                if (response.getEyeRemindMinutes() == mRemindValues.get(i)) {
                    mSelectedIndex=i;
                    mRemindAdapter.setSelectedPosition(i);
                    mRemindAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEyeRemindCallback(EyeRemindSetResponse response) {
        hideLoading();
        if (response.getResultCode() == 0) {
            mSelectedIndex = mPendingIndex;
            mRemindAdapter.setSelectedPosition(mSelectedIndex);
            mRemindAdapter.notifyDataSetChanged();
            ToastUtil.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
        }else {
            // On failure the selection is kept, so the list still marks the last accepted value.
            ToastUtil.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onBackPressed() {
        // Sets the result and finishes through takePhoto before the default back handling runs.
        takePhoto();
        super.onBackPressed();
    }

    private void takePhoto() {
        Intent intent = new Intent();

        // Returns the value at mSelectedIndex; for example, the last entry gives 0, which
        // EyeGuardActivity shows as the off text.
        intent.putExtra("time", mRemindValues.get(mSelectedIndex));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registered from onStart until onDestroy, so replies are still received while the
            // activity is stopped.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void pickImage() {
        // Fixed choices in list order; the adapter, mPendingIndex and mSelectedIndex all refer to
        // these positions, and the final 0 is shown by EyeGuardActivity as the off text.
        mRemindValues = new ArrayList<>();
        mRemindValues.add(5);
        mRemindValues.add(10);
        mRemindValues.add(20);
        mRemindValues.add(30);
        mRemindValues.add(60);
        mRemindValues.add(0);
    }
}
