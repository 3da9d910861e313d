/*
 * Shows and sets the walk sensitivity setting, which is sent to the device as switch 6 through
 * OtherSetManager. initData asks for the current value, and an OtherSetListResponse sets the
 * status text from it. Tapping the row opens an action sheet of sensitivities; the chosen text is
 * shown at once and the chosen index is sent as the new value. The device's OtherSetAckResponse
 * hides the loading message, then shows a delayed success toast or the error message. Both
 * handlers run on the main thread.
 */
package com.melderio.mihome.othersetting.ui;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.othersetting.event.OtherSetAckResponse;
import com.melderio.mihome.othersetting.event.OtherSetListResponse;
import com.melderio.mihome.othersetting.manager.OtherSetManager;
import com.melderio.mihome.othersetting.manager.OtherSetSender;
import com.melderio.mihome.ui.view.alertview.AlertView;
import com.melderio.mihome.ui.view.alertview.AlertViewItemListener;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkInForbidActivity extends BaseActivity {
    Toolbar toolbar;
    TextView mTitle;
    RelativeLayout mWalkRelView;
    TextView mWalkStatusTv;                    //走路禁看

    /**
     * Starts at 0 and is set to 6 when the sheet opens; only then does the ack handler show its
     * success toast.
     */
    private int selectedValue;
    private OtherSetSender otherSetManager;
    /**
     * Cleared before each send, so a send carries only one bean.
     */
    private List<OtherSetBean> pendingSets = new ArrayList<>(); //尝试发送命令

    @Override
    protected int getLayoutId() {
        return R.layout.activity_walk_in_forbid_layout;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setupToolbar(toolbar);
        mTitle.setText("走路禁看");

        mWalkRelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    protected void initData() {
        otherSetManager = OtherSetManager.getInstance();
        otherSetManager.sendSwitchState(6);     //走路禁看
    }

    public void takePhoto() {
        // Returns without acting when ClickUtil reports this tap as coming too soon after the last
        // one.
        if(ClickUtil.isFastClick()) return;

        selectedValue = 6;
        String[] header = getResources().getStringArray(R.array.walk_sensitivity);
        // The sheet lists the array entries followed by a single cancel button.
        AlertView alertView = new AlertView("选择该设置的灵敏度", null, null,
                header, new String[]{"取消"}, context, AlertView.Style.ActionSheet, new AlertViewItemListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Entry indexes run from 0 to header.length - 1, and the cancel button comes after
                // them, so position == header.length means cancel. For example, with six entries,
                // cancel is position 6.
                if (position == header.length) {//取消
                    return;
                }
                String result = header[position];
                if(!TextUtils.isEmpty(result)) {
                    mWalkStatusTv.setText(result);
                }
                // The sheet index itself is sent as the value; for example, index 2 sends 2, which
                // showWalkStatus later shows as 较低.
                saveSwitch(6, position, false);
            }
        });
        // Preselects the sheet entry that matches the current status text.
        alertView.setSelectedItem(mWalkStatusTv.getText().toString().trim());
        alertView.show();
    }

    //指令下发
    private void saveSwitch(int switchId, int value, boolean currentState) {
        // A value of -1 requests a toggle: 0 when currentState is true and 1 when it is false. The
        // sheet passes its index instead, so it never sends -1.
        pendingSets.clear();
        OtherSetBean bean = new OtherSetBean();
        bean.setSwitchId(switchId);
        if(value == -1) {
            value = currentState ? 0 : 1;
        }
        bean.setValue(value);
        pendingSets.add(bean);
        showLoadingMessage(getResources().getString(R.string.operation));
        // false means nothing was sent, so the loading message is hidden at once instead of
        // waiting for an ack.
        boolean easyMode = otherSetManager.sendSwitchList(pendingSets);
        if(!easyMode) {
            hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceSwitchCallBack(OtherSetListResponse response) {
        if (response.getCode() == 0) {
            List<OtherSetBean> list = response.getList();
            // Each entry goes to showWalkStatus, which ignores every switch except 6.
            for (OtherSetBean bean : list) {
                showWalkStatus(bean);
            }
        } else {
            showToast(response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceSwitchCallBack(OtherSetAckResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            if (selectedValue == 6) {
                // The toast is posted 500 ms later on the main looper, after the loading message
                // has been hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast("设置成功");
                    }
                }, 500);
            }
        } else {
            showToast(response.getMessage());
            if(selectedValue != -1) {
                switch (selectedValue) {
                    case 6:

                        break;
                }
            }
        }
    }

    private void showWalkStatus(OtherSetBean bean) {
        int id = bean.getSwitchId();
        int value = bean.getValue();
        if(id == 6) {
            // Values outside 0 to 5 leave the status text unchanged.
            switch (value) {
                case 0:
                    mWalkStatusTv.setText("关闭");
                    break;
                case 1:
                    mWalkStatusTv.setText("极低");
                    break;
                case 2:
                    mWalkStatusTv.setText("较低");
                    break;
                case 3:
                    mWalkStatusTv.setText("一般");
                    break;
                case 4:
                    mWalkStatusTv.setText("较高");
                    break;
                case 5:
                    mWalkStatusTv.setText("极高");
                    break;
            }
        }
    }
}
