/*
 * Screen that sells a trial VIP pack: it asks the VIP service for charge packs, shows the first
 * pack's description and price, and lets the user pay for it with either WeChat Pay or Alipay. The
 * payment parameters are posted as JSON to a backend endpoint for the chosen method. The WeChat
 * reply becomes a PayReq sent through the WeChat API, while the Alipay reply is an order string
 * handed to PayTask on a worker thread. Success arrives through payHandler for Alipay or through
 * an EventBus MessageEvent for WeChat, and both paths clear the same preference, open MainActivity
 * and finish this screen. currentUser and chargePack must be set before a payment click can build
 * parameters.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.BaseResponse;
import com.melderio.mihome.bean.MessageEvent;
import com.melderio.mihome.bean.PayResult;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.bean.VIPChargePackBean;
import com.melderio.mihome.bean.WxPayResult;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.mine.QuickStartActivity;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.mihome.vipcentre.message.ChargePackListResponse;
import com.melderio.mihome.vipcentre.service.VipApi;
import com.melderio.mihome.vipcentre.service.VipManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TryVipPayActivity extends BaseActivity {

    /**
     * Packs from the latest successful ChargePackListResponse; only the first one is ever offered,
     * through chargePack.
     */
    private List<VIPChargePackBean> chargePackList = new ArrayList<VIPChargePackBean>();

    private VipApi vipService = VipManager.getInstance();
    /**
     * Pack being sold. It stays null until a response arrives with at least one pack, and while it
     * is null a payment click re-requests instead of paying.
     */
    private VIPChargePackBean chargePack;
    private UserBean currentUser;
    private long userId;
    private Drawable arrowDrawable;
    /**
     * Price in yuan, both shown and sent as fee; it stays at 1.00 until a pack replaces it with
     * the pack total divided by 100.
     */
    private float payAmount = 1.00f;

    /**
     * Filled by TryVipPayActivity_ViewBinding from the layout, which also routes mTryPayTv clicks
     * to tryPayMoneyOnClick.
     */
    TextView mVipDayTv;
    TextView mVipMoneyCountTv;
    CheckedTextView mWXPayCtv;
    CheckedTextView mAliPayCtv;
    TextView mTryPayTv;
    TextView mVIPAgreementTv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_try_vip_pay;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // Bounds must be set explicitly because setCompoundDrawables draws nothing for a drawable
        // with empty bounds; the arrow is attached only once a pack is loaded.
        arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_white);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        // The API is created and registered under the same app id; requestWxPay later sends PayReq
        // through it, so initView must run before any WeChat payment.
        wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID",false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        String agreementStr = mVIPAgreementTv.getText().toString();
        Spannable span = new SpannableString(agreementStr);
        // Makes the agreement text from index 19 to its end clickable, opening the service
        // agreement page in QuickStartActivity; the layout text must be at least 19 characters
        // long or setSpan throws.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent webIntent = new Intent(context, QuickStartActivity.class);
                webIntent.putExtra("common_url_title", "VIP会员管理服务协议");
                webIntent.putExtra("common_url", "http://api.example/documents/vipServiceAgreement.html");
                startActivity(webIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorOrange_d4a12e));
                ds.setUnderlineText(false);
            }
        }, 19, agreementStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVIPAgreementTv.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mVIPAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        mWXPayCtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this option and clears the other, so at most one method is checked. Both
                // may end up unchecked, and then a payment click does nothing.
                mWXPayCtv.toggle();
                if (mAliPayCtv.isChecked()) {
                    mAliPayCtv.setChecked(false);
                }
            }
        });

        mAliPayCtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the WeChat listener, keeping the two options exclusive.
                mAliPayCtv.toggle();
                if (mWXPayCtv.isChecked()) {
                    mWXPayCtv.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        userId = DaemonApplication.getInstance().getLoginUserId();
        currentUser = LoginManager.getInstance().loadUser(userId);
        vipService.setVipStatus(0,1); //拉取试用时VIP

    }

    /**
     * EventBus delivers the charge-pack reply on the main thread, so views are updated directly.
     * On code 0 the list is replaced, the first pack becomes chargePack and its price is shown. An
     * empty list sets chargePack to null and leaves the button as a plain pay label. Any other
     * code shows the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChargePack(ChargePackListResponse response) {
        if (response.getCode() == 0) {
            chargePackList.clear();
            chargePackList.addAll(response.getChargePacks());
            chargePack = chargePackList.isEmpty() ? null : chargePackList.get(0);
            if (chargePack != null) {
                mVipDayTv.setText(chargePack.getDes());
                // Total is in cents: a total of 990 gives 9.9f, displayed as ¥9.9 with button text
                // 支付¥9.9,去缴费. Float concatenation prints a trailing .0, so a total of 100 shows as
                // ¥1.0.
                payAmount = (float) chargePack.getTotal() / 100;
                mVipMoneyCountTv.setText("¥" + payAmount);
                mTryPayTv.setText("支付¥" + payAmount+",去缴费");
                mTryPayTv.setCompoundDrawables(null,null,arrowDrawable,null);
            } else {
                mTryPayTv.setText("支付");
            }
        } else {
            showToast(response.getResultMsg());
        }

    }

    /**
     * Bound to the pay button. currentUser is dereferenced first, so a user must be loaded. With a
     * pack, the checked method decides the call; WeChat also requires the WeChat app to be
     * installed, otherwise a toast asks the user to install it. Both calls send VIP 0 and empty
     * card fields. Without a pack, the initData request is repeated instead of paying.
     */
    public void tryPayMoneyOnClick() {
        //支付
        String UserName = currentUser.getUserName() + "(" + currentUser.getPhoneNum() + ")";
        if (chargePack != null) {
            int type = chargePack.getType();
            if (mWXPayCtv.isChecked()) {
                boolean isInstalledWx = ClickUtil.isAppInstalled(context,"com.tencent.mm");
                if (isInstalledWx) {
                    Map paraMap = buildPayParams(0, UserName, type, payAmount, "", "");
                    requestWxPay(paraMap);
                }else{
                    showToast("请先安装微信");
                }
            }
            if (mAliPayCtv.isChecked()) {
                Map paraMap = buildPayParams(0, UserName, type, payAmount, "", "");
                requestAliPay(paraMap);
            }
        } else {

            vipService.setVipStatus(0,1);
        }

    }

    /**
     * Builds the JSON body shared by both payment endpoints. It takes user id, display name and
     * token from currentUser, adds the pack type, the fee in yuan, and the given VIP id, card
     * number and password, and fixes DID at 0 and platform at empty. The map is raw, so its Long,
     * Integer and Float values reach the Map<String, String> parameters without a type check.
     */
    public Map buildPayParams(long VipId, String UName, int Type, float fee, String cardno, String cardpwd) {
        Map paraMap = new HashMap<>();
        paraMap.put("VIP", VipId);
        paraMap.put("cardno", cardno);
        paraMap.put("cardpwd", cardpwd);
        paraMap.put("UID", currentUser.getUserId());
        paraMap.put("UName", UName);
        paraMap.put("TYPE", Type);
        paraMap.put("DID", 0);
        paraMap.put("platform", "");
        paraMap.put("authorization", currentUser.getToken());
        paraMap.put("fee", fee);
        return paraMap;
    }

    /*********************************微信支付，支付宝支付**********************************************************
     * **************************************************************************************************
     **************************************************************************************************/
    private IWXAPI wxApi;

    /**
     * Posts the parameters and, on return code 200, launches WeChat Pay with the signed order
     * fields from the reply. onResponse runs on an OkHttp background thread, so every toast goes
     * through runOnUiThread.
     */
    private void requestWxPay(Map<String, String> paramsMap) {
        final Gson gson = new Gson();
        final OkHttpClient mOkHttpClient;
        mOkHttpClient = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String jsonStr = gson.toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(mediaType, jsonStr);
        final Request request = new Request.Builder()
                .url("https://api.example/vip/v1/wxpay_app")
                .post(requestBody)
                .build();
        //四、以异步的方式将请求任务加入任务队列并获得响应消息。
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response okResponse) throws IOException {
                // A response body can be read only once, so it is kept as a string and parsed
                // twice below.
                final String body = okResponse.body().string();
                try{
                    // The first parse is untyped and only checks return_code. The second uses a
                    // TypeToken so that data is deserialized as WxPayResult rather than a generic
                    // map, which the cast would reject.
                    final BaseResponse response1 = gson.fromJson(body,BaseResponse.class);
                    if (200 == response1.getReturn_code()) {
                        Type jsonType = new TypeToken<BaseResponse<WxPayResult>>() {
                        }.getType();
                        final BaseResponse response = gson.fromJson(body, jsonType);
                        WxPayResult payResult = (WxPayResult) response.getData();
                        PayReq req = new PayReq();
                        req.appId = payResult.getAppid();
                        req.partnerId = payResult.getPartnerid();
                        req.prepayId = payResult.getPrepayid();
                        req.nonceStr = payResult.getNoncestr();
                        req.timeStamp = payResult.getTimestamp();
                        req.packageValue = payResult.getPackageValue();
                        req.sign = payResult.getSign();
                        // Nothing further happens here after sendReq; this screen only reacts to a
                        // later MessageEvent in wxPaySucces.
                        wxApi.sendReq(req);
                    }else{
                        runOnUiThread(new Runnable() {  //在UI线程弹出框
                            @Override
                            public void run() {
                                showToast(response1.getReturn_msg());
                            }
                        });
                    }
                }catch (Exception e){
                    // Any exception while parsing or filling the request, including a missing data
                    // field, ends in the same parse-error toast.
                    runOnUiThread(new Runnable() {  //在UI线程弹出框
                        @Override
                        public void run() {
                            showToast("解析错误");
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    /**
     * Message.what tag that marks an Alipay result map for payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during construction on the main thread, so it handles messages on the main Looper.
     * This lets the Alipay result, produced on a worker thread, update the UI and start
     * activities. Status 9000 counts as success, 6001 as cancelled, and any other status as
     * failure.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付宝支付成功");
                        // Same steps as wxPaySucces: clear this preference flag, open MainActivity
                        // and close this screen.
                        SharedPrefsHelper.putPreference(context, "is_dou_yin_user", false);
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("取消支付宝支付");
                        } else {
                            showToast("支付宝支付失败");
                        }

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Posts the parameters to the Alipay endpoint. On return code 200, data is read as the signed
     * order string and passed to PayTask; other codes show the server message.
     */
    private void requestAliPay(Map<String, String> paramsMap) {
        final Gson gson = new Gson();
        final OkHttpClient mOkHttpClient;
        mOkHttpClient = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String jsonStr = gson.toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(mediaType, jsonStr);
        final Request request = new Request.Builder()
                .url("https://api.example/vip/v1/alipay_app")
                .post(requestBody)
                .build();
        //四、以异步的方式将请求任务加入任务队列并获得响应消息。
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response okResponse) throws IOException {
                final String body = okResponse.body().string();
                try{
                    final BaseResponse response = gson.fromJson(body,BaseResponse.class);
                    if (200 == response.getReturn_code()) {
                        String payInfo = (String) response.getData();
                        final String finalPayInfo = payInfo;
                        // payV2 blocks until the Alipay flow ends, so it runs on its own thread
                        // and sends the result map back through payHandler instead of touching
                        // views here.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask aliPay = new PayTask(TryVipPayActivity.this);
                                Map<String, String> payResultMap = aliPay.payV2(finalPayInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = payResultMap;
                                payHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        runOnUiThread(new Runnable() {  //在UI线程弹出框
                            @Override
                            public void run() {
                                showToast(response.getReturn_msg());
                            }
                        });
                    }
                }catch (Exception e){
                    runOnUiThread(new Runnable() {  //在UI线程弹出框
                        @Override
                        public void run() {
                            showToast("解析错误");
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Main-thread EventBus handler for WeChat Pay success. Only the exact message WX_PAY_SUCESS
     * acts, and any other message is ignored; it then repeats the Alipay success steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySucces(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("WX_PAY_SUCESS")) {

            SharedPrefsHelper.putPreference(context, "is_dou_yin_user", false);
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            finish();

        }

    }

}
