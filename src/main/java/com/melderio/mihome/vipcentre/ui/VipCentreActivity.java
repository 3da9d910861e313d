/*
 * Runs the VIP membership screen. It shows the current VIP account, or a non-VIP device header,
 * and lets the user buy a membership package online or redeem a prepaid card, paying any shortfall
 * by WeChat Pay or Alipay. initData reads the account from the launching intent and makes the
 * vipService requests whose responses the EventBus subscribers use to fill the package grid and
 * redraw the header. Card redemption takes two steps: cardConfirmOnClick validates the card with
 * the server, and the views it shows or hides then steer payMoneyOnClick. Payment requests go
 * straight to the server over OkHttp, and a card awaiting a top-up is kept in pendingCardNo so a
 * cancelled payment can withdraw it.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.BaseResponse;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.MessageEvent;
import com.melderio.mihome.bean.PayResult;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.bean.VIPChargePackBean;
import com.melderio.mihome.bean.ValidateCardBean;
import com.melderio.mihome.bean.WxPayResult;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.greendao.gen.VIPChargePackBeanDao;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.mine.QuickStartActivity;
import com.melderio.mihome.other.ScannerActivity;
import com.melderio.mihome.ui.view.SpaceItemDecoration;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.image.ImageLoader;
import com.melderio.mihome.vipcentre.message.ChargePackListResponse;
import com.melderio.mihome.vipcentre.message.VipAccountListResponse;
import com.melderio.mihome.vipcentre.message.VipUserIdResponse;
import com.melderio.mihome.vipcentre.service.VipApi;
import com.melderio.mihome.vipcentre.service.VipManager;
import com.melderio.mihome.wxapi.WXPayEntryActivity;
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

/**
 * Screen state lives in plain fields shared by UI-thread handlers and OkHttp callbacks. Several
 * view visibilities double as flags that later handlers read back, so changing when a view is
 * shown or hidden can change which payment path a tap takes.
 */
public class VipCentreActivity extends BaseActivity {

    Toolbar toolbar;

    TextView mTitle;

    TextView mRightTv;

    TextView mVIPAgreementTv;

    ImageView mVipIcon;

    TextView mVipUseTimeTv;

    TextView mVipPayNameTv;

    TextView mVipAccoutTv;

    TextView mVipDueDateTv;

    TextView mVipPayMoneyTv;

    /**
     * Its visibility is read as a flag: payMoneyOnClick treats a visible pay-mode layout on the
     * card tab as meaning the validated card needs a top-up payment. Showing or hiding it anywhere
     * changes which branch the pay button takes.
     */
    ConstraintLayout mVipPayModeLayout;

    /**
     * Shown only after a successful card validation. The tab listener reads its visibility to
     * decide whether the card tab already holds a validated card to pay for.
     */
    TextView mVipCardAmountTv;

    EditText mVipCardNoEt;

    EditText mVipCardPwdEt;

    ConstraintLayout mManagerIncLayout;

    /**
     * payMoneyOnClick picks the card flow or the package flow by which of this layout and
     * mVipPackageLayout is visible, so the tab listener keeps exactly one of them shown.
     */
    ConstraintLayout mVipPayCardLayout;

    ConstraintLayout mVipPackageLayout;

    LinearLayout mPayModeIncLayout;

    TabLayout mVipTabLayout;

    RecyclerView mManaRecycView;

    RecyclerView mVipPackRecycView;

    /**
     * The click listeners in initView keep the two pay-mode boxes mutually exclusive, but both may
     * be unchecked at once.
     */
    CheckedTextView mWXPayCtv;

    CheckedTextView mAliPayCtv;

    /**
     * Null means the user has no VIP account, which switches the title, tab labels and button
     * wording to the open-membership flow. getVIPInfoCallBack replaces it with the row reloaded
     * from the local database.
     */
    private VIPAccountBean vipAccount;
    /**
     * Package picked in the grid. It is set to the first package whenever a list arrives and to
     * the onSelect position after that, and its type and total are read when paying online.
     */
    private VIPChargePackBean chargePack;
    private Context context;
    private Drawable arrowDrawable;
    private Drawable transparentDrawable;
    private Drawable addDevDrawable;
    private Drawable addNoDevDrawable;
    private VipPackAdapter packAdapter;
    private VipManageAdapter manageDevAdapter;

    /**
     * Stays 0 when the screen opens without an account, so every order and pay request then
     * carries VIP 0.
     */
    private long vipId;

    private UserBean userInfo;
    private DeviceBean deviceInfo;

    private VIPAccountBeanDao vipAccountDao = DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao();
    private VIPChargePackBeanDao vipChargePackDao = DatabaseManager.getInstance().getDaoSession().getVIPChargePackBeanDao();
    private DeviceBeanDao deviceDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();

    private VIPBindDevBeanDao vipBindDevDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();
    private VipApi vipService = VipManager.getInstance();

    /**
     * Backing list handed to packAdapter. getChargePack clears and refills this same instance
     * rather than replacing it, which keeps the adapter pointing at the current data.
     */
    private List<VIPChargePackBean> chargePacks = new ArrayList<>();
    private long userId;
    /**
     * cardType and cardTotalFee are written by validateCard's OkHttp callback off the UI thread
     * and read later on the UI thread when paying for a card.
     */
    private int cardType;
    /**
     * Whole-unit amount shown and charged for a card top-up, derived as cardTotalFee / 100 with
     * integer division; for example a total_fee of 2590 gives 25. It starts at 1 until a card is
     * validated.
     */
    private int cardPayMoney = 1;
    private int cardTotalFee;
    private IWXAPI wxApi;
    /**
     * Card number awaiting a top-up payment. It is cleared on an Alipay or WeChat success and by
     * any cancelCard response; while it is non-empty, a reported cancel withdraws this card on the
     * server.
     */
    private String pendingCardNo;
    /**
     * Whole-unit price of the selected package, the chargePack total divided by 100 (3000 gives
     * 30). Only the package flow sends it.
     */
    private int payFee = 1;
    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so it is bound to the main looper. handleMessage may therefore touch views even
     * though the Alipay result is produced on a worker thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is the only code sent, by payByAlipay's worker thread, with the Map returned
            // by PayTask.payV2 as obj.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Clearing it on success means a later cancel event cannot withdraw a card
                    // that has just been paid for.
                    pendingCardNo = "";
                    showToast("支付宝支付成功");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    if (!TextUtils.isEmpty(pendingCardNo)) {//用户取消支付时撤销待补缴的充值卡
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", userId + "");
                        params.put("cardno", pendingCardNo);
                        cancelCard(params);
                    }
                    showToast("取消支付宝支付");
                } else {
                    showToast("支付宝支付失败");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_centre_layout;
    }

    @Override
    protected void initView() {
        // Saved so the anonymous listeners and OkHttp callbacks below can start activities and
        // reach resources.
        context = this;
        setStatusBarColor(R.color.white);
        setupToolbar(toolbar);
        mTitle.setText("VIP会员中心");
        mRightTv.setText("续费记录");
        mRightTv.setTextColor(getResources().getColor(R.color.text_gray));
        mRightTv.setVisibility(View.VISIBLE);
        // The IWXAPI is created and registered once here. payByWx later calls sendReq on it, so
        // initView must run before any WeChat payment.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_white);
        transparentDrawable = getResources().getDrawable(R.color.transparent);//背景透明
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets its
        // minimum size here before it is placed beside the pay button or the footer text.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        addDevDrawable = getResources().getDrawable(R.mipmap.ic_add_dev_yellow);
        addDevDrawable.setBounds(0, 0, addDevDrawable.getMinimumWidth(), addDevDrawable.getMinimumHeight());
        addNoDevDrawable = getResources().getDrawable(R.mipmap.ic_add_no_dev);
        addNoDevDrawable.setBounds(0, 0, addNoDevDrawable.getMinimumWidth(), addNoDevDrawable.getMinimumHeight());
        // The clickable span runs from character 19 to the end of the agreement text, so the
        // layout text must be at least 19 characters long or setSpan throws.
        String agreement = mVIPAgreementTv.getText().toString();
        SpannableString spannableString = new SpannableString(agreement);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, QuickStartActivity.class);
                intent.putExtra("common_url_title", "VIP会员管理服务协议");
                intent.putExtra("common_url", "http://app.example/documents/vipServiceAgreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorOrange_d4a12e));
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, 19, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVIPAgreementTv.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span would only be
        // coloured.
        mVIPAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mManaRecycView.setLayoutManager(layoutManager);

        // Three packages per row, with zero left and right spacing passed to SpaceItemDecoration
        // through the map.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mVipPackRecycView.setLayoutManager(gridLayoutManager);
        HashMap<String, Integer> map = new HashMap<>();
        map.put("left_decoration", 0);
        map.put("right_decoration", 0);
        mVipPackRecycView.addItemDecoration(new SpaceItemDecoration(map));
        packAdapter = new VipPackAdapter(chargePacks);
        mVipPackRecycView.setAdapter(packAdapter);
        // Selecting a package updates both chargePack and payFee, which payMoneyOnClick reads
        // later.
        packAdapter.setOnPackSelectListener(new VipPackAdapter.OnPackSelectListener() {
            @Override
            public void onSelect(View selectView, int position) {
                chargePack = chargePacks.get(position);
                payFee = chargePack.getTotal() / 100;
                mVipPayMoneyTv.setText("支付" + chargePack.getTotal() / 100 + ",去缴费");
                mVipPayMoneyTv.setCompoundDrawables(null, null, arrowDrawable, null);
            }
        });
        mWXPayCtv.setOnClickListener(new View.OnClickListener() {//微信支付
            @Override
            public void onClick(View v) {
                // toggle lets a second tap uncheck the box, and the other box is cleared so that
                // at most one pay mode is checked.
                mWXPayCtv.toggle();
                if (mAliPayCtv.isChecked())
                    mAliPayCtv.setChecked(false);
            }
        });

        mAliPayCtv.setOnClickListener(new View.OnClickListener() {//支付宝支付
            @Override
            public void onClick(View v) {
                mAliPayCtv.toggle();
                if (mWXPayCtv.isChecked())
                    mWXPayCtv.setChecked(false);
            }
        });
    }

    /**
     * Builds the two tabs: online package purchase at position 0 and prepaid card at position 1.
     * Their labels depend on whether vipAccount is null, so it must run after initData has read
     * the account. The listener is attached only after both tabs are added, so the first tab's
     * initial selection does not pass through it.
     */
    private void pickImage() {
        String vipTitle = "在线续费";
        String chargeTitle = "VIP充值卡";
        if (vipAccount == null) {//开通
            vipTitle = "在线开通VIP会员";
            chargeTitle = "充值卡开通VIP会员";
        }
        mVipTabLayout.addTab(mVipTabLayout.newTab().setText(vipTitle));
        mVipTabLayout.addTab(mVipTabLayout.newTab().setText(chargeTitle));
        mVipTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Card tab. The pay-button state depends on whether a card has already been
                // validated, which is signalled by mVipCardAmountTv being visible.
                if (tab.getPosition() == 1) {
                    mVipPackageLayout.setVisibility(View.GONE);
                    mVipPayCardLayout.setVisibility(View.VISIBLE);
                    if (mVipCardAmountTv.getVisibility() == View.VISIBLE) {
                        mVipPayMoneyTv.setVisibility(View.VISIBLE);
                        // A positive cardTotalFee means the card covers only part of the price, so
                        // the pay modes are shown and the button offers the top-up amount; for
                        // example a total_fee of 2500 gives 实付¥25.
                        if (cardTotalFee > 0) {//需要支付补足
                            mVipPayModeLayout.setVisibility(View.VISIBLE);
                            mVipPayMoneyTv.setText("实付¥" + cardPayMoney + ",去支付");
                            mVipPayMoneyTv.setCompoundDrawables(null, null, arrowDrawable, null);
                        } else {//不需要支付
                            mVipPayModeLayout.setVisibility(View.GONE);
                            if (vipAccount == null) {//开通
                                mVipPayMoneyTv.setText("开通");
                            } else {
                                mVipPayMoneyTv.setText("充值");
                            }
                            // The transparent drawable replaces the arrow, so the button shows no
                            // arrow when no payment is taken.
                            mVipPayMoneyTv.setCompoundDrawables(null, null, transparentDrawable, null);
                        }
                    } else {//没有显示金额
                        // No validated card yet, so the pay button stays hidden until
                        // cardConfirmOnClick succeeds, though its label is still prepared.
                        mVipPayModeLayout.setVisibility(View.GONE);
                        mVipPayMoneyTv.setVisibility(View.GONE);
                        if (vipAccount == null) {//开通
                            mVipPayMoneyTv.setText("开通");
                        } else {
                            mVipPayMoneyTv.setText("充值");
                        }
                        mVipPayMoneyTv.setCompoundDrawables(null, null, transparentDrawable, null);
                    }

                } else {//在线支付
                    // Online tab. If no package list has arrived yet, the same vipService request
                    // that initData made is sent again.
                    if (chargePacks.size() == 0) {
                        vipService.setVipStatus(vipId, 0);//充值包
                    }
                    mVipPayCardLayout.setVisibility(View.GONE);
                    mVipPackageLayout.setVisibility(View.VISIBLE);
                    mVipPayModeLayout.setVisibility(View.VISIBLE);
                    mVipPayMoneyTv.setVisibility(View.VISIBLE);
                    // Restores payFee and the label from the package still selected, so switching
                    // tabs and back keeps the user's choice.
                    if (chargePack != null) {
                        payFee = chargePack.getTotal() / 100;
                        mVipPayMoneyTv.setText("支付¥" + chargePack.getTotal() / 100 + ",去缴费");
                        mVipPayMoneyTv.setCompoundDrawables(null, null, arrowDrawable, null);
                    } else {
                        mVipPayMoneyTv.setText("支付");
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab retries the package request while the list is still empty.
                if (chargePacks.size() == 0) {
                    vipService.setVipStatus(vipId, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Null when the caller passes no VIPAccountBean extra, which selects the non-VIP branch
        // below and in pickImage.
        vipAccount = (VIPAccountBean) getIntent().getParcelableExtra("VIPAccountBean");
        // A current device must be set: the non-VIP header, the pay parameters and direct card
        // orders all read it.
        deviceInfo = CurrentDeviceHolder.getInstance().getCurrentDevice();
        userId = DaemonApplication.getInstance().getLoginUserId();
        userInfo = LoginManager.getInstance().loadUser(userId);
        // The tabs are built only after vipAccount is known, because their labels depend on it.
        pickImage();
        if (vipAccount == null) {
            mTitle.setText("开通VIP会员");
            mRightTv.setVisibility(View.GONE);
            mManagerIncLayout.setVisibility(View.GONE);
            mVipIcon.setBackground(null);
            // The non-VIP header shows the current device's head image, and its alias with the
            // platform name, in place of account details.
            String headerUrl = FileUploader.buildUrl(deviceInfo.getMobileHeadImage());
            ImageLoader.getInstance().loadWithSize(context, mVipIcon, headerUrl, R.mipmap.user_default_head, R.mipmap.user_default_head);

            int platformNum = deviceInfo.getPlatform();
            mVipUseTimeTv.setText(String.format("%s【%s】", deviceInfo.getMobileAlias(), ClickUtil.getPlatformName(platformNum)));
            mVipPayNameTv.setTextColor(getResources().getColor(R.color.white));
            mVipPayNameTv.setTextSize(14);
            mVipPayNameTv.setText("非VIP会员管理");
            mVipAccoutTv.setVisibility(View.GONE);
            mVipDueDateTv.setVisibility(View.GONE);
        } else {
            loadVipInfo(userId);
            // vipId is assigned after loadVipInfo, which reads the id from vipAccount directly and
            // does not need the field.
            vipId = vipAccount.getVipId();
        }
        // Both requests go through vipService. getVIPInfoCallBack and getChargePack handle
        // responses of their event types on the main thread.
        vipService.queryVipInfo(0L);
        vipService.setVipStatus(vipId, 0);//充值包
    }

    /**
     * Fills the header from vipAccount and rebuilds the managed-device row from the local VIP
     * binding and device tables. It runs at start and again after each successful account refresh,
     * creating a new adapter each time. uid is compared with the account owner to decide whether
     * the add-device footer appears.
     */
    private void loadVipInfo(long uid) {
        int vipType = vipAccount.getType();
        // Label by type: 72 or more gives 金豚VIP, 1 to 71 gives 蓝豚VIP, and 0 or less gives 绿豚会员;
        // for example, type 36 shows 蓝豚VIP.
        String vipTypeStr = vipType >= 72 ? "金豚VIP" : (vipType > 0 && vipType < 72) ? "蓝豚VIP" : "绿豚会员";
        mVipUseTimeTv.setText(String.format(vipTypeStr + "【%s】", ClickUtil.formatVipType(vipType)));
        mVipAccoutTv.setText(String.format("账户:%d", vipAccount.getVipId()));
        mVipAccoutTv.setVisibility(View.VISIBLE);
        mVipDueDateTv.setVisibility(View.VISIBLE);
        String dueDate = vipAccount.getExpire();
        mVipIcon.setImageDrawable(null);
        // getIsExpire 0 is the active case. Any other value shows the plain icon, white text and
        // the expired message.
        if (vipAccount.getIsExpire() == 0) {
            mVipIcon.setBackground(getResources().getDrawable(R.mipmap.ic_vip_press));
            mVipUseTimeTv.setTextColor(getResources().getColor(R.color.colorOrange_f7cf92));
            mVipPayNameTv.setText(String.format("最新支付人:%s", vipAccount.getUName()));
            mVipPayNameTv.setVisibility(View.VISIBLE);
            // Only the first 10 characters of the expiry string are shown. A string of 10 or fewer
            // characters leaves the due-date text as it was.
            if (!TextUtils.isEmpty(dueDate) && dueDate.length() > 10) {
                dueDate = dueDate.substring(0, 10);
                mVipDueDateTv.setText(String.format("到期时间:%s", dueDate));
            }
        } else {
            mVipIcon.setBackground(getResources().getDrawable(R.mipmap.ic_vip_normal));
            mVipUseTimeTv.setTextColor(getResources().getColor(R.color.white));
            mVipAccoutTv.setTextColor(getResources().getColor(R.color.white));
            mVipDueDateTv.setTextColor(getResources().getColor(R.color.white));
            mVipPayNameTv.setVisibility(View.GONE);
            mVipDueDateTv.setText("VIP会员已过期");
        }

        List<DeviceBean> deviceBeans = new ArrayList<>();
        // Platform 3 is always excluded from the add-device candidates, together with every device
        // type already bound to this account.
        List<Integer> allDevTypes = new ArrayList<>();
        allDevTypes.add(3);
        // A binding whose device row is missing locally is skipped, so the row can show fewer
        // devices than there are bindings.
        List<VIPBindDevBean> vipBindDevBeans = vipBindDevDao.queryBuilder().where(VIPBindDevBeanDao.Properties.VipAccounId.eq(vipAccount.getVipId())).list();
        for (VIPBindDevBean d : vipBindDevBeans) {
            allDevTypes.add(d.getDevType());
            DeviceBean bean = deviceDao.load(d.getDevId());
            if (bean != null) {
                deviceBeans.add(bean);
            }
            vipAccount.setDeviceBeanList(deviceBeans);
        }
        manageDevAdapter = new VipManageAdapter(deviceBeans);
        mManaRecycView.setAdapter(manageDevAdapter);

        // The add-device footer appears only for the account owner while the membership is active.
        if (vipAccount.getUid() == uid && vipAccount.getIsExpire() == 0) {
            List<Long> longList = new ArrayList<>();
            // Collects the device ids bound to any VIP account in the local table, not just this
            // one, so a device bound elsewhere is never offered.
            List<VIPBindDevBean> vipBindDevBeans1 = vipBindDevDao.loadAll();

            for (VIPBindDevBean d : vipBindDevBeans1) {
                longList.add(d.getDevId());
            }

            // 尚未绑定到任何VIP账户的其它类型设备
            final List<DeviceBean> beanList = deviceDao.queryBuilder().where(DeviceBeanDao.Properties.platformProperty.notIn(allDevTypes),
                    DeviceBeanDao.Properties.deviceIdProperty.notIn(longList)).list();
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_add_dev_footer_layout, null, false);
            manageDevAdapter.setFooterView(footerView);

            TextView tv = (TextView) footerView.findViewById(R.id.item_footer_add_dev_tv);
            // When there are candidates, the footer opens VipAddManageDevActivity with the list
            // and the account. When there are none, it shows the no-device label and has no click
            // listener.
            if (beanList.size() > 0) {
                tv.setText("添加管理\n设备");
                tv.setCompoundDrawables(null, addDevDrawable, null, null);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VipAddManageDevActivity.class);
                        intent.putParcelableArrayListExtra("dev_bean_list", (ArrayList<? extends Parcelable>) beanList);
                        intent.putExtra("VIPAccountBean", vipAccount);
                        startActivity(intent);

                    }
                });
            } else {
                tv.setText("无其它设\n备可添加");
                tv.setTextColor(getResources().getColor(R.color.text_black));
                tv.setCompoundDrawables(null, addNoDevDrawable, null, null);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChargePack(ChargePackListResponse response) {
        // On success the list is replaced and the first package is selected, which resets payFee
        // and the button label; a package total of 3000 gives 支付¥30,去缴费.
        if (response.getErrorCode() == 0) {
            chargePacks.clear();
            List<VIPChargePackBean> packs = response.getChargePacks();
            chargePacks.addAll(packs);
            packAdapter.notifyDataSetChanged();
            packAdapter.setSelectedPosition(0);
            // An empty response leaves chargePack null, and payMoneyOnClick then does nothing on
            // the package tab.
            chargePack = chargePacks.isEmpty() ? null : chargePacks.get(0);
            if (chargePack != null) {
                payFee = chargePack.getTotal() / 100;
                mVipPayMoneyTv.setText("支付¥" + chargePack.getTotal() / 100 + ",去缴费");
                mVipPayMoneyTv.setCompoundDrawables(null, null, arrowDrawable, null);
            } else {
                mVipPayMoneyTv.setText("支付");
            }

        } else {
            showToast(response.getResultMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVIPInfoCallBack(VipAccountListResponse response) {
        // Refreshes only when an account is already shown. The new values are read from
        // vipAccountDao by the current vipId rather than from the response object.
        if (response.getErrorCode() == 0) {
            if (vipAccount != null) {
                vipAccount = vipAccountDao.load(vipAccount.getVipId());
                loadVipInfo(userId);
            }
        } else {
            showToast(response.getResultMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeVIPCallBack(VipUserIdResponse response) {
        // A successful card order re-requests account info so that getVIPInfoCallBack can redraw
        // the header.
        if (response.getErrorCode() == 0) {
            long uid = response.getUserId();
            vipService.queryVipInfo(0L);
            showToast("充值成功");
            com.orhanobut.logger.Logger.i("VipCentreActivity:" + uid);
        } else {
            showToast(response.getResultMsg());
        }
    }

    /**
     * VIP充值历史记录
     */
    public void payMoneyHisOnClick() {
        // Passes vipAccount, which may be null, through to the history screen.
        Intent intent = new Intent(context, VipPayHisActiviy.class);
        intent.putExtra("VIPAccountBean", vipAccount);
        startActivity(intent);
    }

    /**
     * Pay button handler. The visible layout chooses between the card flow and the package flow.
     * On the card tab, a visible pay-mode layout (set by validateCard when total_fee is positive)
     * means the top-up is paid by the checked method; otherwise the card is redeemed directly
     * through vipService.createVipOrder. userInfo must already have been loaded by initData.
     */
    public void payMoneyOnClick() {
        // Combines the name and phone, so a user A with phone 123 gives A(123), which is sent as
        // the payer name.
        String uName = userInfo.getUserName() + "(" + userInfo.getPhoneNum() + ")";
        if (mVipPayCardLayout.getVisibility() == View.VISIBLE) {
            String cardNo = mVipCardNoEt.getText().toString().trim();
            String cardPwd = mVipCardPwdEt.getText().toString().trim();
            if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPwd)) {
                showToast("请输入卡号和密码");
                return;
            }
            if (mVipPayModeLayout.getVisibility() == View.VISIBLE) {//需要补缴
                // pendingCardNo is set before the pay-mode checks, and only a payment success or a
                // cancelCard response clears it again.
                pendingCardNo = cardNo;//取消支付时用于撤销该卡
                if (mWXPayCtv.isChecked()) {
                    if (ClickUtil.isAppInstalled(context, "com.tencent.mm")) {
                        // A top-up request carries the card number and raw password together with
                        // the validated cardType and cardPayMoney.
                        Map param = buildPayParams(vipId, uName, cardType, cardPayMoney, cardNo, cardPwd);
                        payByWx(param);
                    } else {
                        showToast("请先安装微信");
                    }
                }
                if (mAliPayCtv.isChecked()) {
                    Map paramMap = buildPayParams(vipId, uName, cardType, cardPayMoney, cardNo, cardPwd);
                    payByAlipay(paramMap);
                }
            } else {//直接充值
                // Direct redemption encodes the password with ClickUtil.encode before handing it
                // to vipService, unlike the top-up path, which sends it raw.
                vipService.createVipOrder(vipId, cardNo, ClickUtil.encode(cardPwd).trim(), uName, deviceInfo.getDeviceId(), deviceInfo.getPlatform());
                mVipCardNoEt.setText("");
                mVipCardPwdEt.setText("");
                ClickUtil.hideSoftInput(context, mVipPayMoneyTv);
            }
            // Runs after both card branches, so the form and pay views are reset as soon as a
            // request starts, whatever its outcome. The card must be validated again before the
            // next attempt.
            takePhoto();
        } else if (mVipPackageLayout.getVisibility() == View.VISIBLE) {
            if (chargePack != null) {
                // A package purchase sends the package type as TYPE, payFee as fee, and empty card
                // fields.
                int t = chargePack.getType();
                if (mWXPayCtv.isChecked()) {
                    if (ClickUtil.isAppInstalled(context, "com.tencent.mm")) {
                        Map param = buildPayParams(vipId, uName, t, payFee, "", "");
                        payByWx(param);
                    } else {
                        showToast("请先安装微信");
                    }
                }
                if (mAliPayCtv.isChecked()) {
                    Map paramMap = buildPayParams(vipId, uName, t, payFee, "", "");
                    payByAlipay(paramMap);
                }
            }
        }
    }

    /**
     * Resets the card tab to its unvalidated state: hides the pay button, pay modes and card
     * amount, clears both inputs and hides the keyboard. Hiding mVipCardAmountTv is what makes the
     * tab listener treat the card as not yet validated.
     */
    public void takePhoto() {
        mVipPayMoneyTv.setVisibility(View.GONE);
        mVipPayModeLayout.setVisibility(View.GONE);
        mVipCardAmountTv.setVisibility(View.GONE);
        mVipCardNoEt.setText("");
        mVipCardPwdEt.setText("");
        ClickUtil.hideSoftInput(context, mVipPayMoneyTv);
    }

    /**
     * Builds the JSON body shared by both payment endpoints. fee is in whole units, already
     * divided by 100 by the caller, and the login token travels in the body under authorization.
     * It reads userInfo and deviceInfo, so both must be loaded.
     */
    public Map buildPayParams(long accId, String userName, int payType, int fee, String cardNo, String cardPwd) {
        Map param = new HashMap();

        param.put("VIP", accId);
        param.put("cardno", cardNo);
        param.put("cardpwd", cardPwd);
        param.put("UID", userInfo.getUserId());
        param.put("UName", userName);
        param.put("TYPE", payType);
        param.put("DID", deviceInfo.getDeviceId());
        param.put("platform", deviceInfo.getPlatform());
        param.put("authorization", userInfo.getToken());
        param.put("fee", fee);
        return param;
    }

    /**
     * Asks the server for a WeChat prepay order and, on return_code 200, hands the signed fields
     * to the WeChat app through wxApi.sendReq. This method never sees the payment outcome; the
     * wxPaySuccess and wxPayCancel subscribers handle the events that report it.
     */
    private void payByWx(Map params) {
        final Gson gson = new Gson();
        final OkHttpClient okHttpClient = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(mediaType, json);
        //准备请求对象
        Request request = new Request.Builder()
                .url("https://app.example/vip/v1/wxpay_app")
                .post(body)
                .build();

        //加入调度准备执行
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //回调在子线程，更新UI需要执行在UI线程
                String jsonStr = response.body().string();
                try {
                    // The body is parsed twice: first untyped to read return_code, then with a
                    // TypeToken so that data becomes a WxPayResult. A parse error or a missing
                    // field lands in the catch and shows 解析错误.
                    final BaseResponse response1 = gson.fromJson(jsonStr, BaseResponse.class);
                    if (response1.getReturn_code() == 200) {
                        Type type = new TypeToken<BaseResponse<WxPayResult>>() {
                        }.getType();
                        BaseResponse<WxPayResult> result = gson.fromJson(jsonStr, type);
                        WxPayResult payResult = result.getData();

                        PayReq request = new PayReq();
                        request.appId = payResult.getAppid();
                        request.partnerId = payResult.getPartnerid();
                        request.prepayId = payResult.getPrepayid();
                        request.nonceStr = payResult.getNoncestr();
                        request.timeStamp = payResult.getTimestamp();
                        request.packageValue = payResult.getPackageValue();
                        request.sign = payResult.getSign();
                        // sendReq is called on the OkHttp thread; only the toasts are moved to the
                        // UI thread.
                        wxApi.sendReq(request);
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast(response1.getReturn_msg());
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showToast("解析错误");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {//非UI线程，不能直接操作UI
            }
        });

    }

    /**
     * Follows the same request pattern as payByWx, but the server's data is the signed Alipay
     * order string that PayTask needs.
     */
    private void payByAlipay(Map params) {
        final Gson gson = new Gson();
        final OkHttpClient okHttpClient = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(mediaType, json);
        //准备请求对象
        Request request = new Request.Builder()
                .url("https://app.example/vip/v1/alipay_app")
                .post(body)
                .build();
        //加入调度准备执行
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //回调在子线程，更新UI需要执行在UI线程
                String jsonStr = response.body().string();
                try {
                    final BaseResponse response1 = gson.fromJson(jsonStr, BaseResponse.class);
                    if (response1.getReturn_code() == 200) {
                        // data is cast straight to String, so a value of any other type throws a
                        // ClassCastException that the catch below reports as a parse error.
                        final String orderInfo = (String) response1.getData();
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                        // thread and reports back through payHandler with what 1.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(VipCentreActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast(response1.getReturn_msg());
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showToast("解析错误");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {//非UI线程，不能直接操作UI
            }
        });
    }

    /**
     * 检验续费卡卡号密码
     */
    public void cardConfirmOnClick() {
        // Both fields are required. The uid is sent as a string and the password is sent
        // unencoded.
        String cardNo = mVipCardNoEt.getText().toString().trim();
        String cardPwd = mVipCardPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPwd)) {
            showToast("请输入卡号和密码");
        } else {
            // validateCard's OkHttp callbacks call hideLoading on both success and failure.
            showLoading();
            Map params = new HashMap();
            params.put("uid", userId + "");
            params.put("cardno", cardNo);
            params.put("cardpwd", cardPwd);
            validateCard(params);
        }
    }

    /**
     * Checks a card with the server. On success it records cardType and cardTotalFee and shows the
     * amount and pay state that payMoneyOnClick relies on later. Any parse error or network
     * failure resets the card tab through takePhoto.
     */
    private void validateCard(Map params) {
        final Gson gson = new Gson();
        final OkHttpClient okHttpClient = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(mediaType, json);
        //准备请求对象
        Request request = new Request.Builder()
                .url("https://app.example/vip/v1/validate_card")
                .post(body)
                .build();

        //加入调度准备执行
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //回调在子线程，更新UI需要执行在UI线程
                hideLoading();
                String jsonStr = response.body().string();
                try {
                    final BaseResponse response1 = gson.fromJson(jsonStr, BaseResponse.class);
                    if (response1.getReturn_code() == 200) {
                        Type type = new TypeToken<BaseResponse<ValidateCardBean>>() {
                        }.getType();
                        BaseResponse<ValidateCardBean> result = gson.fromJson(jsonStr, type);
                        final ValidateCardBean payResult = result.getData();
                        // Both fields are stored before the UI runnable is posted, so they are set
                        // by the time the revealed pay button can be tapped.
                        cardType = payResult.getType();
                        cardTotalFee = payResult.getTotal_fee();

                        runOnUiThread(new Runnable() {//需要更新UI
                            public void run() {
                                mVipPayMoneyTv.setVisibility(View.VISIBLE);
                                mVipCardAmountTv.setVisibility(View.VISIBLE);
                                String msg = payResult.getDescription();
                                // Commas in the description become line breaks. A description
                                // without a comma is never written, so the earlier text stays in
                                // place.
                                if (!TextUtils.isEmpty(msg) && msg.contains(",")) {
                                    msg = msg.replaceAll(",", "\n");
                                    mVipCardAmountTv.setText(msg);
                                }
                                // For example, a total_fee of 2500 gives cardPayMoney 25 and the
                                // label 实付¥25,去支付. A total_fee of 0 or less means the card covers
                                // the price, so the button reads 充值 and a tap redeems the card
                                // directly.
                                if (cardTotalFee > 0) {
                                    cardPayMoney = cardTotalFee / 100;
                                    mVipPayMoneyTv.setText("实付¥" + cardPayMoney + ",去支付");
                                    mVipPayMoneyTv.setCompoundDrawables(null, null, arrowDrawable, null);
                                    mVipPayModeLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mVipPayMoneyTv.setText("充值");
                                    mVipPayModeLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast(response1.getReturn_msg());
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showToast("解析错误");
                            // Clears the inputs and hides the pay views, so a failed validation
                            // never leaves a stale pay state behind.
                            takePhoto();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {//非UI线程，不能直接操作UI
                hideLoading();
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A network failure also resets the card tab and shows no message.
                        takePhoto();
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(MessageEvent event) {
        // A card paid for through WeChat is used, so a later cancel must not withdraw it.
        if ("WX_PAY_SUCESS".equals(event.getMessage())) {
            pendingCardNo = "";
        }
    }

    /**
     * Subscribes to posted WXPayEntryActivity objects. Each one withdraws the pending card, if
     * there is one, without inspecting the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayCancel(WXPayEntryActivity wxPayEntryActivity) {
        if (!TextUtils.isEmpty(pendingCardNo)) {//微信支付取消时撤销待补缴的充值卡
            Map params = new HashMap();
            params.put("uid", userId + "");
            params.put("cardno", pendingCardNo);
            cancelCard(params);
        }
    }

    /**
     * Asks the server to withdraw a card whose top-up was not paid. Any HTTP response, whatever
     * its status or body, clears pendingCardNo on the OkHttp thread; a network failure leaves it
     * set.
     */
    private void cancelCard(Map params) {
        final Gson gson = new Gson();
        final OkHttpClient okHttpClient = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(mediaType, json);
        //准备请求对象
        Request request = new Request.Builder()
                .url("https://app.example/vip/v1/cancel_card")
                .post(body)
                .build();

        //加入调度准备执行
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                pendingCardNo = "";
            }

            @Override
            public void onFailure(Call call, final IOException e) {//非UI线程，不能直接操作
            }
        });
    }

    /*条码扫描充值卡卡号*/
    public void barCodeOnClick() {
        // Ignores rapid repeat taps so the scanner is not opened twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, ScannerActivity.class);
        intent.putExtra("vip_scan_mode", "ONE_D_MODE");
        // Request code 22 marks a barcode scan whose text fills the card number field in
        // onActivityResult.
        startActivityForResult(intent, 22);
    }

    /*二维码扫描充值卡密码*/
    public void qrCodeOnClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, ScannerActivity.class);
        intent.putExtra("vip_scan_mode", "QR_CODE");
        // Request code 33 marks a QR scan whose text fills the password field in onActivityResult.
        startActivityForResult(intent, 33);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful scans are applied, and the text is read from the result extra. Request
        // codes other than 22 and 33 are ignored.
        if (resultCode == RESULT_OK) {
            String scanStr = data.getStringExtra("result");
            if (requestCode == 22) {//一维码
                mVipCardNoEt.setText(scanStr);
            } else if (requestCode == 33) {//二维码
                mVipCardPwdEt.setText(scanStr);
            }
        }
    }
}
