/*
 * Shows two switches for the current device's software install and uninstall lock policy and saves
 * each change through SoftRepository. initData picks the device, creates the repository, asks it
 * for the device's data and hides the switches the device does not support. Each toggle sends both
 * policy values together through setLockPolicy. Results come back as EventBus events: a
 * SoftCountResponse fills installStatus and uninstallStatus and redraws the switches, and a
 * SoftEmptyResponse confirms a save. Both listeners and both callbacks share the two status
 * fields, so every request carries the latest value of the other switch.
 */
package com.melderio.mihome.soft.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.soft.protocol.SoftCountResponse;
import com.melderio.mihome.soft.protocol.SoftEmptyResponse;
import com.melderio.mihome.soft.repository.SoftRepository;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.NumberConstants;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SoftSettingActivity extends BaseActivity{

    /**
     * These view fields are assigned by SoftSettingActivity_ViewBinding, so they must stay
     * non-private.
     */
    SwitchButton mInstallBtn;

    SwitchButton mUnInstallBtn;
    Toolbar mToolbar;
    private SoftRepository presenter;
    private long deviceId;

    private List<String> funcs;
    private DeviceBean device;

    /**
     * Policy values use 0 for a checked switch and 1 for an unchecked one, and both values are
     * sent on every setLockPolicy call.
     */
    private int installStatus;
    private int uninstallStatus;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onStart, so events keep arriving while the activity
        // is stopped and stop only after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, and EventBus throws if
        // a subscriber registers twice, so the check is needed.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        showLoading();
        setupToolbar(mToolbar);

        mInstallBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    installStatus=0;
                }else {
                    installStatus=1;
                }

                showLoading();
                // On false the loader is hidden at once with an error toast; on true it stays up
                // until onSetSoftInstallCallback hides it.
                if(!presenter.setLockPolicy(deviceId,installStatus,uninstallStatus)){
                    showToast("连接服务器失败,请重试");
                    hideLoading();
                }
            }
        });

        mUnInstallBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    uninstallStatus=0;
                }else {
                    uninstallStatus=1;
                }

                showLoading();
                if(!presenter.setLockPolicy(deviceId,installStatus,uninstallStatus)){
                    showToast("连接服务器失败,请重试");
                    hideLoading();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soft_set;
    }

    @Override
    protected void initData() {
        presenter = new SoftRepositoryImpl();
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // Without a current device nothing is requested and deviceId keeps its default of 0.
        if (device != null){
            deviceId = device.getDeviceId();
            presenter.requestSoftGroups(deviceId);
            funcs = ClickUtil.parseFuncs(device.getFuncs());
            int platform = device.getPlatform();
            // Only platforms 9 to 12 check feature support, so on any other platform, or when
            // funcs is null, both switches stay visible. For example, platform 10 with funcs
            // lacking NumberConstants.thirteen hides only the uninstall switch.
            if (platform == 9 || platform == 10 || platform == 11 || platform == 12){
                if (funcs!=null&&!funcs.contains(NumberConstants.twelve)){
                    mInstallBtn.setVisibility(View.GONE);
                }
                if (funcs!=null&&!funcs.contains(NumberConstants.thirteen)){
                    mUnInstallBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Events are delivered on the main thread, so the views can be changed here. Count feeds
     * installStatus and total feeds uninstallStatus; a non-zero code only hides the loader and
     * leaves the switches as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuerySoftInstallCallback(SoftCountResponse response){
        hideLoading();
        if (response.getCode() == 0){
            installStatus = response.getCount();
            uninstallStatus = response.getTotal();
            takePhoto();
        }
    }

    /**
     * A non-zero code hides the loader and shows no toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSoftInstallCallback(SoftEmptyResponse response){
        hideLoading();
        if (response.getCode() == 0){
            com.orhanobut.logger.Logger.d("软件安装卸载设置成功");
            showToast("设置成功");
        }
    }

    /**
     * Maps each status back to its switch: 0 checks it, 1 unchecks it, and any other value leaves
     * it unchanged. For example, count 1 and total 0 leave install unchecked and uninstall
     * checked. setEnableEffect(false) is applied to both switches before their states change.
     */
    private void takePhoto(){
        mInstallBtn.setEnableEffect(false);
        mUnInstallBtn.setEnableEffect(false);

        // 页面 状态设置
        switch (installStatus) {
            case 0:
                mInstallBtn.setChecked(true);
                break;
            case 1:
                mInstallBtn.setChecked(false);
                break;
        }

        // 页面 状态设置
        switch (uninstallStatus) {
            case 0:
                mUnInstallBtn.setChecked(true);
                break;
            case 1:
                mUnInstallBtn.setChecked(false);
                break;
        }
    }
}
