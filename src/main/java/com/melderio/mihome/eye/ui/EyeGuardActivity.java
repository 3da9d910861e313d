/*
 * Screen for a device's eye-guard settings: an eye-protect switch, a rest-lock switch, use and
 * rest durations, and a remind value. initData reads the current device, sends an eye-protect
 * query and an other-settings state request, and seeds the protect switch from locally stored
 * device state. Replies arrive as EventBus events handled on the main thread and update the views.
 * Toggling a switch sends the change at once behind a loader, and a failed reply flips the switch
 * back. Durations and the remind value are edited in child activities started for a result, and
 * changed durations are sent on return.
 */
package com.melderio.mihome.eye.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceStateBean;
import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.eye.message.EyeProtectResponse;
import com.melderio.mihome.eye.message.EyeRemindResponse;
import com.melderio.mihome.eye.service.EyeService;
import com.melderio.mihome.eye.service.EyeServiceImpl;
import com.melderio.mihome.othersetting.event.OtherSetAckResponse;
import com.melderio.mihome.othersetting.event.OtherSetListResponse;
import com.melderio.mihome.othersetting.manager.OtherSetManager;
import com.melderio.mihome.othersetting.manager.OtherSetSender;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.NumberConstants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EyeGuardActivity extends BaseActivity {

    /**
     * Assigned by EyeGuardActivity_ViewBinding, so these views stay package-visible and are null
     * until binding runs.
     */
    Toolbar mToolbar;
    TextView mTitle;
    TextView mEyeDistanceTv;
    SwitchButton mCurrentStateSwitchBtn;
    SwitchButton mRestSwitchBtn;
    TextView mUseTimeTv;
    TextView mRestTimeTv;
    RelativeLayout mEyeGuardRl;
    TextView mEyeTipsTv;

    private DeviceBean mDevice;
    /**
     * Function codes parsed from the device; a null list makes hideIfUnsupported hide nothing.
     */
    private List<String> mFuncs;
    private EyeService mEyeService = new EyeServiceImpl();
    private OtherSetSender mOtherSetService;
    /**
     * Reused for every outgoing other-setting change; each send clears it first, so exactly one
     * entry goes out.
     */
    private List<OtherSetBean> mOtherSetList = new ArrayList<>();

    /**
     * Defaults shown until the device's setting list arrives. They are also passed to the time
     * picker and compared with its result.
     */
    private int mUseTimeMinutes = 30;
    private int mRestTimeMinutes = 10;

    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        mTitle.setText(getResources().getString(R.string.eye_guard_title));

        mRestSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Cleared so entries from an earlier send are not sent again.
                mOtherSetList.clear();
                OtherSetBean bean = new OtherSetBean();
                // Id 7 is the rest-lock switch, the same id applyOtherSetting maps back. The value
                // is 1 when checked and 0 otherwise.
                bean.setSwitchId(7);
                bean.setValue(isChecked ? 1 : 0);
                mOtherSetList.add(bean);
                showLoadingMessage(getResources().getString(R.string.operation));
                // On a false return the loader is hidden here rather than left for
                // setDeviceSwitchCallBack to dismiss.
                if (!mOtherSetService.sendSwitchList(mOtherSetList)) {
                    hideLoading();
                }
            }
        });

        mCurrentStateSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                showLoadingMessage(getResources().getString(R.string.operation));
                // Same pattern for eye protect; setEyeProtectCallBack hides the loader when an
                // EyeProtectResponse arrives.
                if (!mEyeService.switchEyeProtect(isChecked ? 1 : 0)) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eye_guard_layout;
    }

    @Override
    protected void initData() {
        // A current device must be set, since mDevice is dereferenced right away.
        mDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        mFuncs = ClickUtil.parseFuncs(mDevice.getFuncs());
        int platform = mDevice.getPlatform();
        // Only platforms 9 through 12 check the function list. On those the eye-guard row is
        // hidden when the code is missing, and other platforms keep it.
        if (platform == 9 || platform == 10 || platform == 11 || platform == 12) {
            hideIfUnsupported(NumberConstants.eighteen, mEyeGuardRl);
        }

        // Shows the defaults, 30 and 10 minutes, until the device's setting list overrides them.
        mUseTimeTv.setText(mUseTimeMinutes + "分钟");
        mRestTimeTv.setText(mRestTimeMinutes + "分钟");

        long devId = DaemonApplication.getInstance().getDevId();
        mEyeService.queryEyeProtect(devId);

        mOtherSetService = OtherSetManager.getInstance();
        // The loader covers the state request. getDeviceSwitchCallBack hides it, and a false send
        // hides it at once.
        showLoading();
        if (!mOtherSetService.sendSwitchState(0)) {
            hideLoading();
        }

        // Locally stored state sets the protect switch before any reply arrives; a status other
        // than 0 or 1 leaves the switch as it is.
        DeviceStateBean deviceState = DatabaseManager.getInstance().getDaoSession().getDeviceStateBeanDao().load(devId);
        if (deviceState != null) {
            int eyeProtectStatus = deviceState.getEyeProtectStatus();

            switch (eyeProtectStatus) {
                case 0:
                    mCurrentStateSwitchBtn.setChecked(false);
                    break;
                case 1:
                    mCurrentStateSwitchBtn.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Hides the view only when the function list is known and lacks func.
     */
    private void hideIfUnsupported(String func, View view) {
        if (mFuncs != null && !mFuncs.contains(func)) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the ack for every other-setting send, including duration changes from
     * onActivityResult. The success toast is chosen from the rest switch's current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceSwitchCallBack(OtherSetAckResponse response) {
        hideLoading();
        // Result code 0 is treated as success; any other code shows the device's message.
        if (response.getResultCode() == 0) {
            if (mRestSwitchBtn.isChecked()) {
                showToast("长时间使用锁屏已启用");
            } else {
                showToast("长时间使用锁屏已停用");
            }
        } else {
            showToast(response.getResultMsg());
            // The switch changed before the request went out, so a rejection reverts it. For
            // example, if the user turns it on and the device refuses, it returns to off.
            mRestSwitchBtn.setChecked(!mRestSwitchBtn.isChecked());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEyeProtectCallBack(EyeProtectResponse response) {
        hideLoading();
        if (response.getResultCode() == 0) {
            if (mCurrentStateSwitchBtn.isChecked()) {
                showToast("护眼模式已开启");
            } else {
                showToast("护眼模式已关闭");
            }
        } else {
            showToast(response.getResultMsg());
            // Reverts the protect switch on a rejected change, as the rest switch is reverted
            // above.
            mCurrentStateSwitchBtn.setChecked(!mCurrentStateSwitchBtn.isChecked());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryEyeRemindCallback(EyeRemindResponse response) {
        // Only successful replies update the remind text; failures are ignored and the loader is
        // not touched.
        if (response.getResultCode() == 0) {
            showEyeDistance(response.getEyeRemindMinutes());
        }
    }

    private void showEyeDistance(int minutes) {
        // Zero shows the off text; any other value fills the format, so 20 gives "20秒".
        if (minutes != 0) {
            mEyeDistanceTv.setText(String.format("%1$d秒", minutes));
        } else {
            mEyeDistanceTv.setText("关闭提醒");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceSwitchCallBack(OtherSetListResponse response) {
        hideLoading();
        // Applies every entry of a successful list in order, so if an id repeats, the later entry
        // wins.
        if (response.getResultCode() == 0) {
            List<OtherSetBean> list = response.getList();
            for (OtherSetBean bean : list) {
                applyOtherSetting(bean);
            }
        } else {
            showToast(response.getResultMsg());
        }
    }

    private void applyOtherSetting(OtherSetBean bean) {
        int switchId = bean.getSwitchId();
        int value = bean.getValue();
        // Id 7 drives the rest switch, and only values 0 and 1 change it. Id 8 holds the use time
        // and id 10 the rest time, both in minutes; outgoing changes use the same ids.
        switch (switchId) {
            case 7:
                if (value == 0) {
                    mRestSwitchBtn.setChecked(false);
                } else if (value == 1) {
                    mRestSwitchBtn.setChecked(true);
                }
                break;
            case 8:
                // Stored as well as shown, so the picker opens on the device's value and
                // onActivityResult can detect a change.
                mUseTimeMinutes = value;
                mUseTimeTv.setText(value + "分钟");
                break;
            case 10:
                mRestTimeMinutes = value;
                mRestTimeTv.setText(value + "分钟");
                break;
            default:
                break;
        }
    }

    public void startEyeRemindActivity() {
        Intent intent = new Intent(this, EyeRemindActivity.class);
        // Request code 11 is routed back to showEyeDistance in onActivityResult.
        startActivityForResult(intent, 11);
    }

    public void startEyeUseTimeActivity() {
        Intent intent = new Intent(this, EyeSetTimeActivity.class);
        // The use-time launch adds useTime=true, which the rest-time launch leaves out; both pass
        // the current minutes as time.
        intent.putExtra("useTime", true);
        intent.putExtra("time", mUseTimeMinutes);
        startActivityForResult(intent, 12);
    }

    public void startEyeRestTimeActivity() {
        Intent intent = new Intent(this, EyeSetTimeActivity.class);
        intent.putExtra("time", mRestTimeMinutes);
        startActivityForResult(intent, 13);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // -1 is the default for a missing extra, so a result without time changes
                    // nothing. Only the label is updated, because EyeRemindActivity sends remind
                    // changes itself.
                    int time = data.getIntExtra("time", -1);
                    if (time != -1) {
                        showEyeDistance(time);
                    }
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int time = data.getIntExtra("time", -1);
                    // An unchanged value sends nothing. For example, a use time of 30 returned as
                    // 45 updates the label and sends id 8 with 45. These sends ignore the return
                    // value and show no loader.
                    if (time != -1 && time != mUseTimeMinutes) {
                        mUseTimeMinutes = time;
                        mUseTimeTv.setText(mUseTimeMinutes + "分钟");

                        mOtherSetList.clear();
                        OtherSetBean bean = new OtherSetBean();
                        bean.setSwitchId(8);
                        bean.setValue(mUseTimeMinutes);
                        mOtherSetList.add(bean);
                        mOtherSetService.sendSwitchList(mOtherSetList);
                    }
                }
                break;
            case 13:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int time = data.getIntExtra("time", -1);
                    if (time != -1 && time != mRestTimeMinutes) {
                        mRestTimeMinutes = time;
                        mRestTimeTv.setText(mRestTimeMinutes + "分钟");

                        mOtherSetList.clear();
                        OtherSetBean bean = new OtherSetBean();
                        bean.setSwitchId(10);
                        bean.setValue(mRestTimeMinutes);
                        mOtherSetList.add(bean);
                        mOtherSetService.sendSwitchList(mOtherSetList);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here means events posted while another screen is on top, such as the
        // pickers, are not delivered to this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
