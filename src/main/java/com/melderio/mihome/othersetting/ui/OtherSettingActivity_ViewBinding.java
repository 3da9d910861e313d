package com.melderio.mihome.othersetting.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.SwitchButton;

/**
 * Binds OtherSettingActivity's @BindView fields by id and its @OnClick on the call-level row. Each
 * lookup fails at once if the id is missing or the view has another type.
 */
public class OtherSettingActivity_ViewBinding implements Unbinder {
    private OtherSettingActivity target;

    private View setCallView;

    public OtherSettingActivity_ViewBinding(final OtherSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mOpenGprsIv = Utils.findRequiredViewAsType(source, R.id.gprs_switch_btn, "field 'mOpenGprsIv'", ImageView.class);
        target.mSetCallTv = Utils.findRequiredViewAsType(source, R.id.set_call_tv, "field 'mSetCallTv'", TextView.class);
        target.mWalkStatusTv = Utils.findRequiredViewAsType(source, R.id.walk_status_tv, "field 'mWalkStatusTv'", TextView.class);
        target.mFlyModeSwitchBtn = Utils.findRequiredViewAsType(source, R.id.flymode_switch_btn, "field 'mFlyModeSwitchBtn'", SwitchButton.class);
        target.mFlyModeRl = Utils.findRequiredViewAsType(source, R.id.fly_rl, "field 'mFlyModeRl'", RelativeLayout.class);
        target.mTimeSwitchBtn = Utils.findRequiredViewAsType(source, R.id.time_switch_btn, "field 'mTimeSwitchBtn'", SwitchButton.class);
        target.mTimeRl = Utils.findRequiredViewAsType(source, R.id.time_rl, "field 'mTimeRl'", RelativeLayout.class);
        target.mWalkRelView = Utils.findRequiredViewAsType(source, R.id.walk_rl, "field 'mWalkRelView'", RelativeLayout.class);
        target.mWalkSwitchBtn = Utils.findRequiredViewAsType(source, R.id.walk_switch_btn, "field 'mWalkSwitchBtn'", SwitchButton.class);
        target.mDevelopSwitchBtn = Utils.findRequiredViewAsType(source, R.id.develop_switch_btn, "field 'mDevelopSwitchBtn'", SwitchButton.class);
        target.mDevelopRl = Utils.findRequiredViewAsType(source, R.id.develop_rl, "field 'mDevelopRl'", RelativeLayout.class);
        target.mRecoverySwithBtn = Utils.findRequiredViewAsType(source, R.id.recovery_switch_btn, "field 'mRecoverySwithBtn'", SwitchButton.class);
        target.mRecoveryRl = Utils.findRequiredViewAsType(source, R.id.recovery_rl, "field 'mRecoveryRl'", RelativeLayout.class);
        target.mChargeSwithBtn = Utils.findRequiredViewAsType(source, R.id.charge_switch_btn, "field 'mChargeSwithBtn'", SwitchButton.class);
        target.mChargeRl = Utils.findRequiredViewAsType(source, R.id.charge_rl, "field 'mChargeRl'", RelativeLayout.class);
        target.mWifiSwitchBtn = Utils.findRequiredViewAsType(source, R.id.wifi_switch_btn, "field 'mWifiSwitchBtn'", SwitchButton.class);
        target.mWIFIRl = Utils.findRequiredViewAsType(source, R.id.wifi_rl, "field 'mWIFIRl'", RelativeLayout.class);
        target.mGprsRl = Utils.findRequiredViewAsType(source, R.id.gprs_rl, "field 'mGprsRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.set_call_rl, "method 'intentSetCallLevelActivity'");
        setCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentSetCallLevelActivity();
            }
        });
    }

    @Override
    public void unbind() {
        OtherSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second unbind throws.
        this.target = null;

        target.mToolbar = null;
        target.mTitle = null;
        target.mOpenGprsIv = null;
        target.mSetCallTv = null;
        target.mWalkStatusTv = null;
        target.mFlyModeSwitchBtn = null;
        target.mFlyModeRl = null;
        target.mTimeSwitchBtn = null;
        target.mTimeRl = null;
        target.mWalkRelView = null;
        target.mWalkSwitchBtn = null;
        target.mDevelopSwitchBtn = null;
        target.mDevelopRl = null;
        target.mRecoverySwithBtn = null;
        target.mRecoveryRl = null;
        target.mChargeSwithBtn = null;
        target.mChargeRl = null;
        target.mWifiSwitchBtn = null;
        target.mWIFIRl = null;
        target.mGprsRl = null;

        setCallView.setOnClickListener(null);
        setCallView = null;
    }
}
