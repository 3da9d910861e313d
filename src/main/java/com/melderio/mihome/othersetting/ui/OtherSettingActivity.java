/*
 * Shows a screen of per-device restriction switches, loads their current values and sends each
 * change to the device as a one-entry list through OtherSetSender. initData loads the device, its
 * VIP records and its function lists, and hides rows the device does not support.
 * getDeviceSwitchCallBack copies a reported list onto the views through applySwitchState. A user
 * change passes a VIP touch gate, then a checked-change handler (with a confirm dialog when
 * turning most protections off) that calls sendSwitchCommand. setDeviceSwitchCallBack uses
 * pendingSwitchId, the only link between a send and its reply, to pick a toast or undo the change.
 * The screen also checks the device's online state and offers SMS commands.
 */
package com.melderio.mihome.othersetting.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.event.DevPowerStatusRsp;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.othersetting.event.OtherSetAckResponse;
import com.melderio.mihome.othersetting.event.OtherSetListResponse;
import com.melderio.mihome.othersetting.manager.OtherSetManager;
import com.melderio.mihome.othersetting.manager.OtherSetSender;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.alertview.AlertView;
import com.melderio.mihome.ui.view.alertview.AlertViewItemListener;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.NumberConstants;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.vipcentre.ui.VipJoinManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class OtherSettingActivity extends BaseActivity implements PermissionUtils.PermissionCallback {
    /**
     * Reused send buffer; sendSwitchCommand clears it first, so each send carries exactly one
     * bean.
     */
    private List<OtherSetBean> settingList = new ArrayList<>();
    /**
     * Assigned in initData from OtherSetManager's singleton; every read and write of switch values
     * goes through it, so nothing may send before initData runs.
     */
    private OtherSetSender settingController;
    private Context context;
    /**
     * Current device, set in initData; the touch, dialog and status handlers all dereference it,
     * so it must be set before any of them fires.
     */
    private DeviceBean device;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.gprs_switch_btn)
    ImageView mOpenGprsIv;
    @BindView(R.id.set_call_tv)
    TextView mSetCallTv;
    /**
     * Last call level shown by showCallLevel; starts at 0 and is passed to SetCallLevelActivity as
     * its starting value.
     */
    private int callLevel = 0; // call级别
    @BindView(R.id.walk_status_tv)
    TextView mWalkStatusTv;
    @BindView(R.id.flymode_switch_btn)
    SwitchButton mFlyModeSwitchBtn;
    @BindView(R.id.fly_rl)
    RelativeLayout mFlyModeRl;
    @BindView(R.id.time_switch_btn)
    SwitchButton mTimeSwitchBtn;
    @BindView(R.id.time_rl)
    RelativeLayout mTimeRl;
    @BindView(R.id.walk_rl)
    RelativeLayout mWalkRelView;
    @BindView(R.id.walk_switch_btn)
    SwitchButton mWalkSwitchBtn;
    @BindView(R.id.develop_switch_btn)
    SwitchButton mDevelopSwitchBtn;
    @BindView(R.id.develop_rl)
    RelativeLayout mDevelopRl;
    @BindView(R.id.recovery_switch_btn)
    SwitchButton mRecoverySwithBtn;
    @BindView(R.id.recovery_rl)
    RelativeLayout mRecoveryRl;
    @BindView(R.id.charge_switch_btn)
    SwitchButton mChargeSwithBtn;
    @BindView(R.id.charge_rl)
    RelativeLayout mChargeRl;
    @BindView(R.id.wifi_switch_btn)
    SwitchButton mWifiSwitchBtn;
    @BindView(R.id.wifi_rl)
    RelativeLayout mWIFIRl;
    @BindView(R.id.gprs_rl)
    RelativeLayout mGprsRl;
    /**
     * All VIP accounts stored for the logged-in user; only its size is read, to choose the screen
     * opened from showVipJoinDialog.
     */
    private List<VIPAccountBean> vipAccounts = new ArrayList<>();
    /**
     * The VIP account bound to this device, or null when no binding row exists; its expiry flag
     * decides between the join and renew dialogs.
     */
    private VIPAccountBean vipAccount;

    private VIPAccountBeanDao vipAccountDao;
    private VIPBindDevBeanDao vipBindDevDao;
    /**
     * Read once when the activity object is built, from the application's login state.
     */
    private long userId = DaemonApplication.getInstance().getLoginUserId();
    /**
     * Function codes that need VIP; a switch whose code is in this list goes through
     * handleSwitchTouch, and while it is null no switch is gated.
     */
    private List<String> vipFuncs;
    /**
     * Function codes the device supports; used only by hideIfUnsupported.
     */
    private List<String> funcs;
    /**
     * Switch id of the last command sent (2 time, 3 developer, 4 recovery, 5 data/flight, 6 walk,
     * 11 charge, 12 wifi hotspot); a newer send overwrites it before an earlier reply arrives.
     */
    private int pendingSwitchId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_setting_layout;
    }

    @Override
    protected void initView() {
        // Dialogs and intents built later in anonymous listeners use this field as their context.
        context = this;
        setupToolbar(mToolbar);
        mTitle.setText("其他设置");
        // The DAOs are queried in initData, so they must be created here first.
        vipAccountDao = DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao();
        vipBindDevDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables switches that handleSwitchTouch disabled, e.g. after the user comes back from
        // a VIP screen opened by a dialog.
        enableSwitches();
    }

    /**
     * Re-enables each view that handleSwitchTouch can disable; the dialog cancel buttons also call
     * this.
     */
    private void enableSwitches() {
        mFlyModeSwitchBtn.setEnabled(true);
        mTimeSwitchBtn.setEnabled(true);
        mWalkSwitchBtn.setEnabled(true);
        mWalkRelView.setEnabled(true);
        mDevelopSwitchBtn.setEnabled(true);
        mRecoverySwithBtn.setEnabled(true);
        mChargeSwithBtn.setEnabled(true);
        mWifiSwitchBtn.setEnabled(true);
    }

    private void bindListeners() {
        // Each touch listener returns false so the touch still reaches the switch's own handling.
        // Android calls a touch listener only while the view is enabled, so once handleSwitchTouch
        // disables a switch, later touches skip this check until enableSwitches runs.
        mFlyModeSwitchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (vipFuncs != null) {
                    if (vipFuncs.contains(NumberConstants.FUNC_FLY_MODE)) {
                        handleSwitchTouch(motionEvent, mFlyModeSwitchBtn);
                    }
                }
                return false;
            }
        });

        mTimeSwitchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (vipFuncs != null) {
                    if (vipFuncs.contains(NumberConstants.FUNC_TIME)) {
                        handleSwitchTouch(motionEvent, mTimeSwitchBtn);
                    }
                }
                return false;
            }
        });
        mWalkSwitchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (vipFuncs != null) {
                    if (vipFuncs.contains(NumberConstants.FUNC_WALK)) {
                        handleSwitchTouch(motionEvent, mWalkSwitchBtn);
                    }
                }
                return false;
            }
        });
        // The walk row has both this touch gate and the click listener below; returning false
        // keeps the click path open.
        mWalkRelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (vipFuncs != null) {
                    if (vipFuncs.contains(NumberConstants.FUNC_WALK)) {
                        handleSwitchTouch(motionEvent, mWalkRelView);
                    }
                }
                return false;
            }
        });
        mDevelopSwitchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (vipFuncs != null) {
                    if (vipFuncs.contains(NumberConstants.FUNC_DEVELOPER)) {
                        handleSwitchTouch(motionEvent, mDevelopSwitchBtn);
                    }
                }
                return false;
            }
        });
        mRecoverySwithBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (vipFuncs != null) {
                    if (vipFuncs.contains(NumberConstants.FUNC_RECOVERY)) {
                        handleSwitchTouch(motionEvent, mRecoverySwithBtn);
                    }
                }
                return false;
            }
        });
        mChargeSwithBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (vipFuncs != null) {
                    if (vipFuncs.contains(NumberConstants.FUNC_CHARGE)) {
                        handleSwitchTouch(motionEvent, mChargeSwithBtn);
                    }
                }
                return false;
            }
        });
        mWifiSwitchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (vipFuncs != null) {
                    if (vipFuncs.contains(NumberConstants.FUNC_WIFI)) {
                        handleSwitchTouch(motionEvent, mWifiSwitchBtn);
                    }
                }
                return false;
            }
        });
        // The checked-change listeners below turn a new switch state into one command; each sets
        // pendingSwitchId before sending so the reply handler knows which switch to report or
        // undo.
        mFlyModeSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                onFlyModeSwitchChanged(switchButton, isChecked);
            }
        });

        mTimeSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                onTimeSwitchChanged(switchButton, isChecked);
            }
        });

        mWalkSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                // A rapid repeat is dropped without sending; the switch keeps its new position.
                if (ClickUtil.isFastClick()) return;
                pendingSwitchId = 6;
                // Checked true is passed as false, so sendSwitchCommand derives value 1; unchecked
                // gives value 0.
                sendSwitchCommand(6, -1, !isChecked);
            }
        });

        mWalkRelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sensitivity list, which sends its own value for id 6.
                showWalkSensitivityDialog();
            }
        });

        mDevelopSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                onDevelopSwitchChanged(switchButton, isChecked);

            }
        });
        mRecoverySwithBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                onRecoverySwitchChanged(switchButton, isChecked);

            }
        });
        mChargeSwithBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                // Inverted argument: checked gives !true = false, so the value is 1, matching
                // applySwitchState where 11 with value 1 means checked.
                pendingSwitchId = 11;
                sendSwitchCommand(11, -1, !isChecked);
            }
        });
        mWifiSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                // Same inversion as the charge switch: checked sends 1, and applySwitchState shows
                // any nonzero 12 as checked.
                pendingSwitchId = 12;
                sendSwitchCommand(12, -1, !isChecked);
            }
        });
    }

    /**
     * Gate for VIP-only switches, run on the press. It disables the touched view, then reacts to
     * the device's VIP state: a non-VIP device gets the join or renew dialog and the view stays
     * disabled until a dialog cancel or onResume calls enableSwitches; a VIP device is re-enabled
     * at once.
     */
    public void handleSwitchTouch(MotionEvent event, View view) {
        // 查看VIP过期
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setEnabled(false);
            // A missing account and an unexpired account both lead to the join dialog; only an
            // expired bound account leads to the renew dialog.
            if (device.getIsVip() == 0) {
                if (vipAccount == null) {
                    showVipJoinDialog();
                } else if (vipAccount.getIsExpire() == 1) {
                    showVipExpiredDialog();
                } else {
                    showVipJoinDialog();
                }
            } else {
                // A VIP device is always re-enabled; vipType -1 also shows the gifted-VIP notice
                // unless the platform is 3.
                if (device.getVipType() == -1 && device.getPlatform() != 3) {
                    view.setEnabled(true);
                    showSystemVipDialog();
                } else {
                    view.setEnabled(true);
                }
            }
        }
    }

    /**
     * Informational only: both buttons just dismiss. The text appends getVipExpire() as returned.
     */
    public void showSystemVipDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.setTitleText("系统赠送VIP");
        sweetAlertDialog.setContentText("当前VIP会员为系统赠送,到期时间" + device.getVipExpire() + "零点");
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setConfirmText("确定");
        sweetAlertDialog.setCancelBackground(R.drawable.shape_gray_btn);
        sweetAlertDialog.setConfirmBackground(R.drawable.shape_golden_btn);
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * Turning recovery protection on sends at once. Turning it off first needs confirmation:
     * cancel puts the switch back on, and confirm sends the off value.
     */
    public void onRecoverySwitchChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            if (ClickUtil.isFastClick()) return;
            pendingSwitchId = 4;
            // isChecked true gives value 0, which applySwitchState case 4 shows as checked; the
            // confirm path below sends false, so value 1.
            sendSwitchCommand(4, -1, isChecked);
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(context).setTitleText("安全警告")
                    .setContentText("关闭该项后您的孩子可以对设备恢复出厂设置，并致使设备不受守护宝控制甚至若操作不当出现故障而无法使用，若故障需联系厂家售后，请您慎重决定，是否确定关闭？")
                    .setConfirmText("确认").setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    // Sets the switch back to checked, since this branch runs only after it was
                    // turned off.
                    switchButton.setChecked(!isChecked);
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    // The fast-click guard runs after dismiss, so a dropped confirm leaves the
                    // switch off without sending anything.
                    if (ClickUtil.isFastClick()) return;
                    pendingSwitchId = 4;
                    sendSwitchCommand(4, -1, isChecked);
                }
            });
            // Not cancelable, so the user must pick one of the two buttons, which either send or
            // restore the switch.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Same confirm-on-disable pattern as onRecoverySwitchChanged, for id 3: on sends 0, a
     * confirmed off sends 1, cancel sets the switch back on.
     */
    public void onDevelopSwitchChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            if (ClickUtil.isFastClick()) return;
            pendingSwitchId = 3;
            sendSwitchCommand(3, -1, isChecked);
        } else {

            SweetAlertDialog dialog = new SweetAlertDialog(context).setTitleText("安全警告")
                    .setContentText("关闭该项后您的孩子可以调试或修改设备系统配置，并致使设备不受守护宝管控甚至出现故障而无法使用，若故障需联系厂家售后，请您慎重决定，是否确定关闭？")
                    .setConfirmText("确认").setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    switchButton.setChecked(!isChecked);
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    if (ClickUtil.isFastClick()) return;
                    pendingSwitchId = 3;
                    sendSwitchCommand(3, -1, isChecked);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Picks a walk sensitivity from an action sheet and sends the list position as the value for
     * id 6. pendingSwitchId is set before the sheet opens, so it changes even if the user cancels.
     */
    public void showWalkSensitivityDialog() {
        if (ClickUtil.isFastClick()) return;
        pendingSwitchId = 6;
        final String[] walkItems = getResources().getStringArray(R.array.walk_sensitivity);
        AlertView walkDialog = new AlertView("选择该设置的灵敏度", null, null, walkItems, new String[]{"取消"}, context, AlertView.Style.ActionSheet, new AlertViewItemListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // A position equal to the item count is taken as the cancel entry and sends
                // nothing.
                if (position == walkItems.length) {
                    return;
                }
                String itemString = walkItems[position];
                if (!TextUtils.isEmpty(itemString)) {
                    // The label updates before the device replies, and a failed reply does not
                    // restore it.
                    mWalkStatusTv.setText(itemString);
                }
                // Value is the list position itself, not derived; e.g. position 2 sends 2, which
                // applySwitchState labels "较低".
                sendSwitchCommand(6, position, false);
            }
        });
        // Preselects the entry whose text matches the current label.
        walkDialog.setSelectedItem(mWalkStatusTv.getText().toString().trim());
        walkDialog.show();
    }

    /**
     * Same confirm-on-disable pattern, for id 2: on sends 0, which applySwitchState case 2 shows
     * as checked; a confirmed off sends 1.
     */
    public void onTimeSwitchChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            if (ClickUtil.isFastClick()) return;
            pendingSwitchId = 2;
            sendSwitchCommand(2, -1, isChecked);
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(context).setTitleText("重要提醒")
                    .setContentText("关闭该项后您的孩子可以修改设备时间，导致与时间相关的设置数据(如定时锁屏等)出现混乱，您是否确定关闭？")
                    .setConfirmText("确认").setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    switchButton.setChecked(!isChecked);
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    if (ClickUtil.isFastClick()) return;
                    pendingSwitchId = 2;
                    sendSwitchCommand(2, -1, isChecked);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Id 5 uses the opposite polarity to ids 2 to 4, so !isChecked is passed in both branches.
     */
    public void onFlyModeSwitchChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            if (ClickUtil.isFastClick()) return;
            pendingSwitchId = 5;
            // Checked gives !true = false, so the value is 1, matching applySwitchState case 5
            // where value 1 means checked.
            sendSwitchCommand(5, -1, !isChecked);
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(context).setTitleText("重要提醒")
                    .setContentText("关闭该项后您的孩子可以关闭设备数据网络，导致设备处于离线状态而不受控制，您是否确定关闭？")
                    .setConfirmText("确认").setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    switchButton.setChecked(!isChecked);
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    pendingSwitchId = 5;
                    // Unchecked gives !false = true, so the value is 0, which applySwitchState
                    // case 5 shows as unchecked.
                    sendSwitchCommand(5, -1, !isChecked);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Builds a one-entry list for switchId and sends it with a loading indicator. Value -1 asks
     * for derivation from the flag: false gives 1 and true gives 0. Any other value is sent as is,
     * e.g. (6, 4, false) sends 4.
     */
    private void sendSwitchCommand(int switchId, int value, boolean isChecked) {
        settingList.clear();
        OtherSetBean otherSetBean = new OtherSetBean();
        otherSetBean.setSwitchId(switchId);
        // a value of -1 means the value is derived from the switch state
        otherSetBean.setValue(value == -1 ? (!isChecked ? 1 : 0) : value);
        settingList.add(otherSetBean);
        showLoadingMessage(getResources().getString(R.string.operation));
        // If sendSwitchList returns false, the indicator is hidden at once; otherwise it stays
        // until setDeviceSwitchCallBack hides it.
        if (!settingController.sendSwitchList(settingList)) {
            hideLoading();
        }
    }

    @Override
    protected void initData() {
        // Relies on the DAOs created in initView. Order matters: the controller is assigned before
        // anything can send, and device is loaded before the VIP lookup and the status request.
        settingController = OtherSetManager.getInstance();
        settingController.sendSwitchState(0);

        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // Status replies come back as DevPowerStatusRsp, handled by deviceOnlineCallBack.
        DeviceModel.getInstance().requestDeviceStatus(device.getDeviceId());

        // 获取VIP账号信息
        List<VIPAccountBean> vipAccountBeans = vipAccountDao.queryBuilder().where(VIPAccountBeanDao.Properties.uid.eq(userId)).list();
        vipAccounts.addAll(vipAccountBeans);
        // The binding row is keyed by device id; its stored account id then loads the account, or
        // leaves vipAccount null when there is no binding.
        VIPBindDevBean vipBindDev = vipBindDevDao.load(device.getDeviceId());
        if (vipBindDev != null) {
            vipAccount = vipAccountDao.load(vipBindDev.getVipAccounId());
        } else {
            vipAccount = null;
        }
        vipFuncs = ClickUtil.parseFuncs(device.getVipFuncs());
        funcs = ClickUtil.parseFuncs(device.getFuncs());
        // 这些平台的设备隐藏不支持的设置项
        int platform = device.getPlatform();
        // Only these four platforms hide rows; other platforms show every row whatever funcs
        // contains.
        if (platform == 9 || platform == 10 || platform == 11 || platform == 12) {
            hideIfUnsupported(NumberConstants.FUNC_GPRS, mGprsRl);
            hideIfUnsupported(NumberConstants.FUNC_FLY_MODE, mFlyModeRl);
            hideIfUnsupported(NumberConstants.FUNC_WIFI, mWIFIRl);
            hideIfUnsupported(NumberConstants.FUNC_TIME, mTimeRl);
            hideIfUnsupported(NumberConstants.FUNC_DEVELOPER, mDevelopRl);
            hideIfUnsupported(NumberConstants.FUNC_RECOVERY, mRecoveryRl);
            hideIfUnsupported(NumberConstants.FUNC_WALK, mWalkRelView);
            hideIfUnsupported(NumberConstants.FUNC_CHARGE, mChargeRl);
        }
    }

    /**
     * Hides the row when funcs is known and lacks the code; a null funcs hides nothing.
     */
    private void hideIfUnsupported(String funcCode, View view) {
        if (funcs != null && !funcs.contains(funcCode)) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reply to a sendSwitchCommand. On success the switch already shows its new state, so the
     * toast reads isChecked; on failure the switch is flipped back. A switch id not listed here
     * gets neither.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceSwitchCallBack(OtherSetAckResponse event) {
        this.hideLoading();
        if (event.getResultCode() == 0) {
            switch (pendingSwitchId) {
                case 2:
                    if (mTimeSwitchBtn.isChecked()) {
                        showToast("已禁止修改时间");
                    } else {
                        showToast("已允许修改时间");
                    }
                    break;
                case 3:
                    if (mDevelopSwitchBtn.isChecked()) {
                        showToast("已禁止开启开发者选项");
                    } else {
                        showToast("已允许开启开发者选项");
                    }
                    break;
                case 4:
                    if (mRecoverySwithBtn.isChecked()) {
                        showToast(" 已禁止恢复出厂设置");
                    } else {
                        showToast(" 已允许恢复出厂设置");
                    }
                    break;
                case 5:
                    if (mFlyModeSwitchBtn.isChecked()) {
                        showToast("已禁止关闭数据连接和打开飞行模式");
                    } else {
                        showToast("已允许关闭数据连接和打开飞行模式");
                    }
                    break;
                case 6:
                    // The Handler is built on the main thread (ThreadMode.MAIN), so the toast
                    // shows 500 ms later on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToast("设置成功");
                        }
                    }, 500);
                    break;
                case 11:
                    if (mChargeSwithBtn.isChecked()) {
                        showToast("已开启充电时使用手机警告");
                    } else {
                        showToast("已关闭充电时使用手机警告");
                    }
                    break;
                case 12:
                    if (mWifiSwitchBtn.isChecked()) {
                        showToast("已开启锁屏时关闭WIFI热点");
                    } else {
                        showToast("已关闭锁屏时关闭WIFI热点");
                    }
                    break;
            }
        } else {
            showToast(event.getResultMsg());
            // Flipping restores the position the user had before the change that produced this
            // failed reply.
            switch (pendingSwitchId) {
                case 2:
                    mTimeSwitchBtn.setChecked(!mTimeSwitchBtn.isChecked());
                    break;
                case 3:
                    mDevelopSwitchBtn.setChecked(!mDevelopSwitchBtn.isChecked());
                    break;
                case 4:
                    mRecoverySwithBtn.setChecked(!mRecoverySwithBtn.isChecked());
                    break;
                case 5:
                    mFlyModeSwitchBtn.setChecked(!mFlyModeSwitchBtn.isChecked());
                    break;
                // Walk has no undo: neither the switch nor the label set in
                // showWalkSensitivityDialog is changed back.
                case 6:
                    break;
                case 11:
                    mChargeSwithBtn.setChecked(!mChargeSwithBtn.isChecked());
                    break;
                case 12:
                    mWifiSwitchBtn.setChecked(!mWifiSwitchBtn.isChecked());
                    break;
            }
        }
    }

    /**
     * Applies a full reported list bean by bean; an error code only shows its message and leaves
     * every view as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceSwitchCallBack(OtherSetListResponse event) {
        if (event.getResultCode() == 0) {
            List<OtherSetBean> otherSetBeans = event.getSwitchList();
            for (OtherSetBean otherSetBean : otherSetBeans) {
                applySwitchState(otherSetBean);
            }
        } else {
            showToast(event.getResultMsg());
        }
    }

    /**
     * Maps one reported value to its view. Ids 2 to 4 show 0 as checked, ids 5 and 11 show 1 as
     * checked, and id 12 shows any nonzero as checked. Other values for ids 2 to 5 and 11, and
     * unknown ids, change nothing.
     */
    private void applySwitchState(OtherSetBean otherSetBean) {
        int switchId = otherSetBean.getSwitchId();
        int value = otherSetBean.getValue();
        switch (switchId) {
            case 1:
                showCallLevel(value);
                break;
            case 2:
                if (value == 0) {
                    mTimeSwitchBtn.setChecked(true);
                } else if (value == 1) {
                    mTimeSwitchBtn.setChecked(false);
                }
                break;
            case 3:
                if (value == 0) {
                    mDevelopSwitchBtn.setChecked(true);
                } else if (value == 1) {
                    mDevelopSwitchBtn.setChecked(false);
                }
                break;
            case 4:
                if (value == 0) {
                    mRecoverySwithBtn.setChecked(true);
                } else if (value == 1) {
                    mRecoverySwithBtn.setChecked(false);
                }
                break;
            case 5:
                if (value == 0) {
                    mFlyModeSwitchBtn.setChecked(false);
                } else if (value == 1) {
                    mFlyModeSwitchBtn.setChecked(true);
                }
                break;
            case 6:
                // Values 0 to 5 follow the order of the sensitivity list; any other value leaves
                // the label unchanged.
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
                break;
            case 11:
                if (value == 0) {
                    mChargeSwithBtn.setChecked(false);
                } else if (value == 1) {
                    mChargeSwithBtn.setChecked(true);
                }
                break;
            case 12:
                if (value == 0) {
                    mWifiSwitchBtn.setChecked(false);
                } else {
                    mWifiSwitchBtn.setChecked(true);
                }
                break;
        }
    }


    /**
     * Stores the level even when it is outside 0 to 3; in that case the label keeps its old text.
     */
    private void showCallLevel(int level) {
        callLevel = level;
        switch (level) {
            case 0:
                mSetCallTv.setText("接听所有来电");
                break;
            case 1:
                mSetCallTv.setText("仅接听紧急号码来电");
                break;
            case 2:
                mSetCallTv.setText("接听亲情号码来电");
                break;
            case 3:
                mSetCallTv.setText("接听亲情号码和匹配通讯录的号码");
                break;
        }
    }

    /**
     * Request code 21 must match the check in onActivityResult, which reads the chosen level back.
     */
    @OnClick(R.id.set_call_rl)
    public void intentSetCallLevelActivity() {
        Intent intent = new Intent(this, SetCallLevelActivity.class);
        intent.putExtra("call_level", callLevel);
        startActivityForResult(intent, 21);
    }

    /**
     * Checks data-connection state, subject to VIP rules when the GPRS code is in vipFuncs.
     * Platform 3 or a code that is not VIP-gated goes straight to requestDeviceStatus. A non-VIP
     * device shows the join dialog, and a gifted VIP shows the notice. Otherwise an expired bound
     * account shows the renew dialog, and a missing or unexpired account requests status.
     */
    public void sendToMsgView() {
        int platform = device.getPlatform();
        if (vipFuncs != null && vipFuncs.contains(NumberConstants.FUNC_GPRS)) {
            if (platform == 3) {
                DeviceModel.getInstance().requestDeviceStatus(device.getDeviceId());
                return;
            }
            if (device.getIsVip() == 0) {
                showVipJoinDialog();
                return;
            } else {
                // 系统赠送VIP
                if (device.getVipType() == -1) {
                    showSystemVipDialog();
                    return;
                } else {
                    if (vipAccount == null) {
                        DeviceModel.getInstance().requestDeviceStatus(device.getDeviceId());
                    } else if (vipAccount.getIsExpire() == 1) {
                        showVipExpiredDialog();
                    } else {
                        DeviceModel.getInstance().requestDeviceStatus(device.getDeviceId());
                    }
                }
            }
        } else {
            DeviceModel.getInstance().requestDeviceStatus(device.getDeviceId());
        }


    }

    /**
     * Power 0 shows the open icon and an online toast; 1 shows the closed icon and offers the SMS
     * dialog; other values change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceOnlineCallBack(DevPowerStatusRsp rsp) {
        if (rsp.getResultCode() == 0) {
            int status = rsp.getPower();
            switch (status) {
                case 0:
                    mOpenGprsIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_data_flow_open));
                    showToast("当前孩子设备在线，连接正常");
                    break;
                case 1:
                    mOpenGprsIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_data_flow_close));
                    showLockScreenDialog();
                    break;
            }
        } else {
            showToast(rsp.getResultMsg());
        }
    }

    /**
     * Both action buttons open the messaging app addressed to the device number with a preset body
     * filled in through the sms_body extra; the user sends it from there. No cancel listener is
     * set here.
     */
    private void showLockScreenDialog() {
        new SweetAlertDialog(this).setTitleText("温馨提醒").setContentText(getResources().getString(R.string.msg_content_tips)).setCancelText("取消").setMiddleText("锁屏").setConfirmText("解屏").setMiddleClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + device.getMobileNum()));
                intent.putExtra("sms_body", "DMGPRS95F8048D");
                startActivity(intent);
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + device.getMobileNum()));
                intent.putExtra("sms_body", "DMSP282193D4621C");
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Sends straight through SmsManager without opening an app. divideMessage splits the text into
     * parts that fit one SMS each, and each part is sent without sent or delivery intents, so no
     * outcome is reported. Reached from onGranted.
     */
    private void sendSmsCommand() {
        String mobileNo = device.getMobileNum();
        SmsManager smsManager = SmsManager.getDefault();
        String content = "DMGPRS95F8048D";
        ArrayList<String> divide = smsManager.divideMessage(content);
        for (String text : divide) {
            smsManager.sendTextMessage(mobileNo, null, text, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The default of -1 marks a missing extra, which is ignored, as is a cancelled result or
        // null data.
        if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
            int callLevel = data.getIntExtra("call_level", -1);
            if (callLevel != -1) {
                showCallLevel(callLevel);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionUtils, which calls onGranted or onDenied on this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGranted(int i, List<String> list, boolean b) {
        sendSmsCommand();
    }

    @Override
    public void onDenied(int i, List<String> list, boolean b) {
        showToast("为了您更好的使用，建议开启发送短信权限");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After onStop this activity gets no more EventBus events, so replies that arrive while it
        // is stopped are not applied.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 显示VIP过期提示框
     */
    private void showVipExpiredDialog() {
        // Cancel re-enables the switches that handleSwitchTouch disabled; confirm opens the VIP
        // centre with the bound account.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.setTitleText("VIP会员已过期");
        sweetAlertDialog.setContentText("当前VIP会员已过期,是否立即去续费?");
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setConfirmText("去续费");
        sweetAlertDialog.setCancelBackground(R.drawable.shape_gray_btn);
        sweetAlertDialog.setConfirmBackground(R.drawable.shape_golden_d4a12e_btn);
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                enableSwitches();
            }
        });
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // 跳转VIP会员中心
                Intent intent = new Intent(context, VipCentreActivity.class);
                intent.putExtra("VIPAccountBean", vipAccount);
                startActivity(intent);
            }
        });
        sweetAlertDialog.show();
    }


    /**
     * 显示加入VIP会员提示框
     */
    private void showVipJoinDialog() {
        // Cancel re-enables the switches; confirm opens the VIP centre when the user has no VIP
        // accounts, otherwise the join manager screen.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.setTitleText("VIP会员专属特权功能");
        sweetAlertDialog.setContentText("当前功能属于VIP会员专属特权功能,是否加入VIP会员管理?");
        sweetAlertDialog.setCancelText("不加入");
        sweetAlertDialog.setConfirmText("去加入");
        sweetAlertDialog.setCancelBackground(R.drawable.shape_gray_btn);
        sweetAlertDialog.setConfirmBackground(R.drawable.shape_golden_d4a12e_btn);
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                enableSwitches();
            }
        });
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // 跳转VIP会员管理或者VIP会员中心
                if (vipAccounts.size() == 0) {
                    Intent intent = new Intent(context, VipCentreActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, VipJoinManagerActivity.class);
                    startActivity(intent);
                }

            }
        });
        sweetAlertDialog.show();
    }
}
