/*
 * Receives WeChat payment results. initView creates the SDK handle and passes it the launching
 * intent, and onNewIntent passes it any later intent; the SDK then calls back onResp. onResp sets
 * the result screen's labels by error code. On success it refreshes VIP info and posts an event
 * bus message; on cancel it posts the activity itself as the event.
 */
package com.melderio.mihome.wxapi;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.MessageEvent;
import com.melderio.mihome.vipcentre.service.VipApi;
import com.melderio.mihome.vipcentre.service.VipManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    Toolbar toolbar;
    TextView mTitle;
    TextView tvPayState;
    TextView tvFinishTips;
    Button btnFinish;

    private IWXAPI wxApi;

    /**
     * Shared VipManager instance, used through the VipApi interface to refresh VIP info after a
     * successful payment.
     */
    private VipApi vipCallback = VipManager.getInstance();

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setupToolbar(toolbar);
        mTitle.setText("支付通知");
        //注册到微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passing the starting intent to the SDK is what triggers onResp for a result delivered at
        // launch.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current; the next line relies on wxApi having been created in
        // initView.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    public void backOnclick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type are ignored, leaving the labels as the layout set
        // them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes 0, -1 and -2 are success, failure and user cancel; any other code changes
            // nothing on screen.
            switch (resp.errCode) {
                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    tvPayState.setText("支付成功!");
                    tvFinishTips.setText("恭喜你，支付成功!");
                    btnFinish.setText("完成");
                    vipCallback.queryVipInfo(0L);
                    // The trial paywall (TryVipPayActivity) waits for this to let the user in.
                    EventBus.getDefault().post(new MessageEvent("WX_PAY_SUCESS"));
                    break;
                case -1:
                    tvPayState.setText("支付失败!");
                    tvFinishTips.setText("支付失败,请重新下单!");
                    btnFinish.setText("返回");
                    // Failure posts no event, unlike success and cancel.
                    showToast("支付失败");
                    break;
                case -2:
                    tvPayState.setText("支付取消!");
                    tvFinishTips.setText("支付取消,请重新支付!");
                    btnFinish.setText("返回");
                    // The VIP centre takes this as the cancel and withdraws a card waiting for its top-up.
                    EventBus.getDefault().post(this);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
