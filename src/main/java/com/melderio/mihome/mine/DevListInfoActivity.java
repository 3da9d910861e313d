/*
 * Lists the devices stored locally for the logged-in user as a row of head items, lets the user
 * pick one, and shows and edits that device's profile and VIP state. initView prepares resources
 * and calls pickImage, which opens the greenDAO DAOs, loads every device and the bind users, and
 * has refreshHeadList build the head row. refreshCurrentDevice chooses the shown device from
 * CurrentDeviceHolder, and updateDeviceViews fills the detail panel from it and from the database.
 * Each edit changes currentDevice in memory and sends it through takePhoto. Main-thread EventBus
 * handlers react to bind-user lists, info changes, acks and delete results by redrawing or
 * finishing.
 */
package com.melderio.mihome.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.picker.view.listener.OnTimeSelectListener;
import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.event.DevAckRsp;
import com.melderio.mihome.event.DeviceBindUserListRsp;
import com.melderio.mihome.event.DeviceInfoSetReq;
import com.melderio.mihome.event.IdPairReq;
import com.melderio.mihome.event.SimpleAckRsp;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.DeviceBindUserBeanDao;
import com.melderio.mihome.greendao.gen.MessageBeanDao;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.other.ScannerActivity;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.SexPickerDialog;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.alertview.AlertView;
import com.melderio.mihome.ui.view.alertview.AlertViewItemListener;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PhoneUtils;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.vipcentre.ui.VipJoinManagerActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevListInfoActivity extends BaseActivity {
    @BindView(R.id.dev_head_img_rl)
    RelativeLayout mDevHeadImgRl;
    @BindView(R.id.dev_name_tv)
    TextView mDevNameTv;
    @BindView(R.id.dev_name_rl)
    RelativeLayout mDevNameRl;
    @BindView(R.id.dev_phone_tv)
    TextView mDevPhoneTv;
    @BindView(R.id.dev_phone_rl)
    RelativeLayout mDevPhoneRl;
    @BindView(R.id.dev_sex_tv)
    TextView mDevSexTv;
    @BindView(R.id.dev_sex_rl)
    RelativeLayout mDevSexRl;
    @BindView(R.id.dev_birth_tv)
    TextView mDevBirthTv;
    @BindView(R.id.dev_birth_rl)
    RelativeLayout mDevBirthRl;
    @BindView(R.id.dev_bind_count_tv)
    TextView mDevBindCountTv;
    @BindView(R.id.account_bind_list_rl)
    RelativeLayout mAccountBindListRl;
    @BindView(R.id.dev_relation_tv)
    TextView mDevRelationTv;
    @BindView(R.id.dev_relation_rl)
    RelativeLayout mDevRelationRl;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.dev_manager_level_tv)
    TextView mDevManagerLevTv;
    @BindView(R.id.dev_join_vip_tv)
    TextView mDevJoinVipTv;
    @BindView(R.id.dev_vip_bg_rl)
    RelativeLayout mDevVipBgRl;
    @BindView(R.id.dev_vip_no_tv)
    TextView mDevVipNoTv;
    @BindView(R.id.dev_vip_tips_tv)
    TextView mDevVipTipsTv;
    @BindView(R.id.vip_view)
    RelativeLayout mVipView;
    @BindView(R.id.layout_head)
    LinearLayout mHeadLayout;
    @BindView(R.id.iv_intent_edit_img)
    ImageView mIntentEditImgIv;
    @BindView(R.id.iv_intent_edit_name)
    ImageView mIntentEditNameIv;
    @BindView(R.id.iv_intent_edit_birth)
    ImageView mIntentEditBirthIv;
    @BindView(R.id.iv_intent_edit_phone)
    ImageView mIntentEditPhoneIv;
    @BindView(R.id.iv_intent_edit_relation)
    ImageView mIntentEditRelationIv;
    @BindView(R.id.iv_intent_edit_sex)
    ImageView mIntentEditSexIv;
    @BindView(R.id.dev_school_tv)
    TextView mSchoolTv;
    @BindView(R.id.dev_school_rl)
    RelativeLayout mDevSchoolRl;
    @BindView(R.id.iv_intent_edit_school)
    ImageView mIntentEditSchoolIv;
    @BindView(R.id.dev_class_tv)
    TextView mClassTv;
    @BindView(R.id.dev_class_rl)
    RelativeLayout mDevClassRl;
    @BindView(R.id.iv_intent_edit_class)
    ImageView mIntentEditClassIv;
    @BindView(R.id.dev_current_head_civ)
    CircleImageView mCurrentDevHeadIv;
    @BindView(R.id.dev_imei_tv)
    TextView mIMEITv;
    @BindView(R.id.dev_model_tv)
    TextView mDevModelTv;

    /**
     * This activity, kept as the Context for the intents built in intentDevQRCode, jionVIP and
     * setVipTargetActivity.
     */
    private Context context;
    /**
     * VIP account bound to currentDevice. updateDeviceViews recomputes it on every call, and it is
     * null when no VIPBindDevBean row exists for the device or the referenced account is absent.
     * jionVIP reads it to choose a screen.
     */
    private VIPAccountBean vipAccount;
    private CustomDialog nameDialog;
    /**
     * Device whose details are on screen. Every edit handler mutates this object before sending
     * it. It is reassigned on refresh, on a head click and on SimpleAckRsp.
     */
    private DeviceBean currentDevice;
    private DeviceBeanDao deviceDao;
    private MessageBeanDao messageDao;

    private ClearEditText nameEditText;
    /**
     * Every DeviceBean row, loaded once in pickImage. Its order fixes the order of the head row
     * and the meaning of selectedIndex.
     */
    private List<DeviceBean> devices;
    /**
     * Head item views, added in the same order as devices, so index i in both lists refers to the
     * same device.
     */
    private List<View> headViews;
    /**
     * Index into devices and headViews of the highlighted head. It stays unchanged when the
     * holder's device is not found in the list.
     */
    private int selectedIndex = 0;
    /**
     * Head item that the handler messages update. It is null until refreshHeadList highlights one.
     */
    private View selectedHeadView;
    /**
     * URL returned by a successful head image upload. Handler message 0 reads it.
     */
    private String headImageUrl;
    /**
     * Name accepted by the name dialog. Handler message 1 reads it, so it must be set before that
     * message is sent.
     */
    private String newDeviceName;
    private String newSchoolName;
    private String newClassName;

    private DeviceBindUserBeanDao deviceBindUserDao;
    private VIPAccountBeanDao vipAccountDao;
    private VIPBindDevBeanDao vipBindDevDao;
    /**
     * Login user id, compared with each bind user's app id to find this user's own binding.
     */
    private long currentUserId;
    /**
     * Id of the shown device. It starts as the CURRENT_DID extra (0 when missing), so the first
     * bind-user query uses that value. It is then replaced by the selected device's id.
     */
    private long currentDid;

    /**
     * Set only by the DeviceBindUserListRsp handler from the user's appType. It stays false until
     * that event arrives, which keeps editing disabled and changes the delete check.
     */
    private boolean isOwner;
    /**
     * True when at least one device is stored. It gates editing and the QR code screen.
     */
    private boolean hasDevice;
    /**
     * Bind users of the shown device. It is read from the database first and replaced wholesale by
     * a successful server list.
     */
    private List<DeviceBindUserBean> bindUsers;
    /**
     * Cached so updateDeviceViews can set bounds and reuse the same drawable on every redraw.
     */
    private Drawable vipLevelDrawable;
    private Drawable normalLevelDrawable;

    private SweetAlertDialog deleteDialog;
    private List<VIPAccountBean> vipAccounts = new ArrayList<>();
    private ClearEditText relationEditText;

    private CustomDialog phoneDialog;
    private ClearEditText phoneEditText;
    private CustomDialog schoolDialog;
    private ClearEditText schoolEditText;
    private long userId = DaemonApplication.getInstance().getLoginUserId();

    private Animation scaleBigAnim;
    private Animation scaleSmallAnim;

    public void intentAddDev() {
        startActivity(new Intent(this, ScannerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_list;
    }

    @Override
    protected void initView() {

        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        mTitle.setText("我孩子的设备");

        currentUserId = DaemonApplication.getInstance().getLoginUserId();
        // With no extra the id is 0, and pickImage's bind-user query then looks for deviceId 0
        // until refreshCurrentDevice replaces it.
        currentDid = getIntent().getLongExtra("CURRENT_DID", 0);

        // Both lists must exist before pickImage, because refreshHeadList appends to headViews.
        bindUsers = new ArrayList<>();
        headViews = new ArrayList<>();
        if (scaleSmallAnim == null)
            scaleSmallAnim = AnimationUtils.loadAnimation(DevListInfoActivity.this, R.anim.anim_scale_small);
        if (scaleBigAnim == null)
            scaleBigAnim = AnimationUtils.loadAnimation(DevListInfoActivity.this, R.anim.anim_scale_big);

        vipLevelDrawable = getResources().getDrawable(R.mipmap.ic_device_lev_vip);
        normalLevelDrawable = getResources().getDrawable(R.mipmap.ic_device_lev);

        // Opens the DAOs that initData and every later database read depend on, so it must stay in
        // initView.
        pickImage();
    }


    /**
     * Handler built with the thread's looper when the activity is constructed. The upload
     * callback, whose thread this class does not control, changes views only by sending it
     * messages 0 (head image) and 1 (name). Both cases assume selectedHeadView is set. Returning
     * false lets the Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    CircleImageView headView = (CircleImageView) selectedHeadView.findViewById(R.id.dev_head_civ);
                    Picasso.with(DevListInfoActivity.this).load(FileUploader.
                            buildUrl(headImageUrl)).into(headView);
                    break;
                case 1:
                    TextView nameView = (TextView) selectedHeadView.findViewById(R.id.dev_name_tv);
                    nameView.setText(newDeviceName);
                    break;
            }
            return false;
        }
    });

    /**
     * Sends the whole currentDevice through DeviceModel.updateDeviceInfo. Callers have already
     * changed the screen and the object, and those changes stay even when the send fails.
     */
    private void takePhoto() {
        boolean isSendSuccess = DeviceModel.getInstance().updateDeviceInfo(currentDevice);

        if (!isSendSuccess) {
            // The failure toast is posted to the main looper after 500 ms, so it also works when
            // this runs from the upload callback.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("网络未连接，请稍后再试");
                }
            }, 500);
        }
    }

    /**
     * All DAOs come from the one shared DaoSession. The device list and bind users are read here
     * only once, and later changes reach the screen through events and reloads.
     */
    private void pickImage() {
        deviceDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
        messageDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
        deviceBindUserDao = DatabaseManager.getInstance().getDaoSession().getDeviceBindUserBeanDao();
        vipAccountDao = DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao();
        vipBindDevDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();
        devices = deviceDao.loadAll();
        //获取设备绑定用户列表
        bindUsers = DatabaseManager.getInstance().getDaoSession().getDeviceBindUserBeanDao().queryBuilder()
                .where(DeviceBindUserBeanDao.Properties.deviceId.eq(currentDid)).list();
        refreshHeadList();
    }

    /**
     * Does nothing when there are no devices, leaving the head row empty and hasDevice at its
     * default.
     */
    private void refreshHeadList() {
        if (devices != null && devices.size() > 0) {
            mHeadLayout.removeAllViews();
            for (DeviceBean device : devices) {
                View convertView = LayoutInflater.from(this).inflate(R.layout.item_dev_head, null);
                // The view id is the device id cut to int, and the click listener matches clicks
                // by it. For example, id 4294967297 becomes 1, so two ids that differ by a
                // multiple of 2^32 would share a view id.
                convertView.setId(device.getDeviceId().intValue());
                addDeviceHead(convertView, device);
                mHeadLayout.addView(convertView);
            }

            // Runs before the highlight below because it computes selectedIndex. On this first
            // call selectedHeadView is still null, so updateDeviceViews skips the head item
            // reload.
            refreshCurrentDevice();

            if (headViews.size() > 0) {
                selectedHeadView = headViews.get(selectedIndex);

                ImageView selectIv = (ImageView) selectedHeadView.findViewById(R.id.dev_select_iv);
                View line = selectedHeadView.findViewById(R.id.dev_select_line);
                selectIv.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Depends on vipAccountDao, which is assigned only in pickImage from initView, so it must run
     * after initView.
     */
    @Override
    protected void initData() {
        List<VIPAccountBean> list = vipAccountDao.queryBuilder().where(VIPAccountBeanDao.Properties.uid.eq(userId)).list();
        vipAccounts.addAll(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the holder's device each time the screen returns, for example from
        // DevicePhoneActivity. Only selectedIndex and the detail panel change; the head highlight
        // is left as it was.
        refreshCurrentDevice();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The isRegistered check keeps unregister from being called for an object EventBus does
        // not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * With no devices, only hasDevice changes and the panel is not redrawn. Otherwise the holder's
     * device wins, matched by id. For example, with device ids [11, 25, 40] and the holder on 25,
     * selectedIndex becomes 1 and currentDid 25. With no holder device, the first device is used.
     */
    private void refreshCurrentDevice() {
        if (devices.size() == 0) {
            hasDevice = false;
        } else {
            hasDevice = true;
            currentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();

            if (currentDevice != null) {
                currentDid = currentDevice.getDeviceId();
                for (int i = 0; i < devices.size(); i++) {
                    if (currentDid == devices.get(i).getDeviceId()) {
                        selectedIndex = i;
                        break;
                    }
                }
            } else {
                selectedIndex = 0;
                currentDevice = devices.get(0);
                currentDid = currentDevice.getDeviceId();
            }
            updateDeviceViews();

            DeviceModel.getInstance().requestDeviceRemove(currentDid);

        }
    }


    /**
     * Moves the highlight to the clicked head, makes its device current and stores its id in
     * DaemonApplication. The old highlight is cleared first because only one head may show it.
     */
    private class DeviceHeadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            View beforeSelected = headViews.get(selectedIndex);
            ImageView beforeIv = (ImageView) beforeSelected.findViewById(R.id.dev_select_iv);
            View beforeLine = beforeSelected.findViewById(R.id.dev_select_line);
            beforeIv.setVisibility(View.GONE);
            beforeLine.setVisibility(View.GONE);
            // The loop bound is the layout's child count, which equals headViews.size() after
            // refreshHeadList has run once.
            for (int i = 0; i < mHeadLayout.getChildCount(); i++) {

                if (v.getId() == headViews.get(i).getId()) {

                    selectedHeadView = headViews.get(i);
                    selectedIndex = i;

                    ImageView selectIv = (ImageView) selectedHeadView.findViewById(R.id.dev_select_iv);
                    View line = selectedHeadView.findViewById(R.id.dev_select_line);
                    selectIv.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }

            // selectedIndex indexes devices directly, which works because headViews was filled in
            // device order.
            currentDevice = devices.get(selectedIndex);
            currentDid = currentDevice.getDeviceId();
            DaemonApplication.getInstance().setDevId(currentDid);
            updateDeviceViews();

            DeviceModel.getInstance().requestDeviceRemove(currentDid);

        }
    }

    /**
     * 添加设备列表头像
     *
     * @param convertView 每个设备item
     * @param deviceBean  设备
     */
    private void addDeviceHead(View convertView, DeviceBean deviceBean) {
        CircleImageView devHeadIv = (CircleImageView) convertView.findViewById(R.id.dev_head_civ);
        TextView devNameTv = (TextView) convertView.findViewById(R.id.dev_name_tv);
        TextView bindCountTv = (TextView) convertView.findViewById(R.id.dev_list_target);
        TextView devOwnerTv = (TextView) convertView.findViewById(R.id.dev_owner_tv);
        TextView devTypeTv = (TextView) convertView.findViewById(R.id.dev_type_tv);

        // Falls back to the default head image while loading and when loading fails.
        String url = FileUploader.buildUrl(deviceBean.getMobileHeadImage());
        Picasso.with(this)
                .load(url)
                .placeholder(R.mipmap.user_default_head)
                .error(R.mipmap.user_default_head)
                .into(devHeadIv);

        String deviceName = deviceBean.getMobileAlias();

        long bindCount = deviceBindUserDao.queryBuilder()
                .where(DeviceBindUserBeanDao.Properties.deviceId.eq(deviceBean.getDeviceId())).count();

        // greenDAO's unique() returns null when this user has no binding row for the device, and
        // throws when more than one row matches.
        DeviceBindUserBean bindUserBean = deviceBindUserDao.queryBuilder()
                .where(DeviceBindUserBeanDao.Properties.deviceId.eq(deviceBean.getDeviceId()),
                        DeviceBindUserBeanDao.Properties.appId.eq(DaemonApplication.getInstance().getLoginUserId()))
                .unique();

        if (!TextUtils.isEmpty(deviceName))
            devNameTv.setText(deviceName);
        // appType 0 shows the label "主" and makes it visible. Any other value, or no row, shows
        // "副" and leaves visibility as the layout set it.
        if ((bindUserBean != null) && (bindUserBean.getAppType()) == 0) {
            devOwnerTv.setVisibility(View.VISIBLE);
            devOwnerTv.setText("主");
        } else {
            devOwnerTv.setText("副");
        }
        devTypeTv.setText(ClickUtil.getPlatformName(deviceBean.getPlatform()));
        bindCountTv.setText(String.format("%d", (int) bindCount));

        // Each head gets its own listener. They share state only through the activity fields.
        convertView.setOnClickListener(new DeviceHeadClickListener());
        headViews.add(convertView);
    }


    /**
     * Redraws the detail panel from currentDevice, which must be non-null, and from the VIP and
     * bind-user tables.
     */
    private void updateDeviceViews() {
        // Cleared first so a device without a VIP binding never shows the previous device's
        // account.
        vipAccount = null;

        List queryList2 = vipBindDevDao.loadAll();
        Log.e("11111111111111", queryList2.size() + "   " + queryList2.toString());
        // Looks up the VIP binding by primary key equal to the device id.
        VIPBindDevBean vipBindDev = vipBindDevDao.load(currentDevice.getDeviceId());

        if (vipBindDev != null) {
            vipAccount = vipAccountDao.load(vipBindDev.getVipAccounId());
        }

        // Platform 3 hides the VIP section; every other platform shows it.
        if (currentDevice.getPlatform() == 3) {
            mVipView.setVisibility(View.GONE);
        } else {
            mVipView.setVisibility(View.VISIBLE);
        }
        if (vipAccount != null) {
            vipLevelDrawable.setBounds(0, 0, vipLevelDrawable.getMinimumWidth(), vipLevelDrawable.getMinimumHeight());
            mDevManagerLevTv.setCompoundDrawables(vipLevelDrawable, null, null, null);
            mDevManagerLevTv.setText("VIP管理");
            mDevManagerLevTv.setTextColor(getResources().getColor(R.color.colorOrange));
            mDevVipBgRl.setBackground(getResources().getDrawable(R.mipmap.device_vip_bg));
            mDevJoinVipTv.setVisibility(View.GONE);
            mDevVipNoTv.setVisibility(View.VISIBLE);
            mDevVipTipsTv.setVisibility(View.VISIBLE);

            // The span covers characters 0 to 5, exactly "VIP号:". For example, "VIP号:1024" draws
            // that prefix at 10dp, because the true flag means dip units, and draws the number at
            // the view's normal size.
            String vipNum = "VIP号:" + vipAccount.getVipId();
            Spannable spannable = new SpannableString(vipNum);
            spannable.setSpan(new AbsoluteSizeSpan(10, true), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mDevVipNoTv.setText(spannable);
        } else {
            normalLevelDrawable.setBounds(0, 0, normalLevelDrawable.getMinimumWidth(), normalLevelDrawable.getMinimumHeight());
            mDevManagerLevTv.setCompoundDrawables(normalLevelDrawable, null, null, null);
            mDevManagerLevTv.setText("普通管理");
            mDevManagerLevTv.setTextColor(getResources().getColor(R.color.text_black));
            mDevVipBgRl.setBackground(getResources().getDrawable(R.drawable.shape_confirm_btn));
            mDevJoinVipTv.setVisibility(View.VISIBLE);
            mDevVipNoTv.setVisibility(View.GONE);
            mDevVipTipsTv.setVisibility(View.GONE);
        }
        /*
         * 设备头像
         * */
        String url = FileUploader.buildUrl(currentDevice.getMobileHeadImage());
        Picasso.with(this)
                .load(url)
                .placeholder(R.mipmap.user_default_head)
                .error(R.mipmap.user_default_head)
                .into(mCurrentDevHeadIv);
        /*
         * 设置设备昵称
         * */
        String deviceName = currentDevice.getMobileAlias();
        // An empty alias leaves whatever name the view already held.
        if (!TextUtils.isEmpty(deviceName))
            mDevNameTv.setText(deviceName);
        /*
         * 设置设备手机号
         * */
        String phone = currentDevice.getMobileNum();
        mDevPhoneTv.setText(phone);
        /*
         * 设置设备性别
         * */
        updateSexText(currentDevice.getMobileSex());
        /*
         * 设置设备生日
         * */
        String birth = currentDevice.getMobileBirthday();
        mDevBirthTv.setText(birth);

        // Reloads the highlighted head item from the same URL so the row matches the panel. This
        // is skipped on the first call from refreshHeadList.
        if (selectedHeadView != null) {
            CircleImageView headView = (CircleImageView) selectedHeadView.findViewById(R.id.dev_head_civ);
            Picasso.with(this)
                    .load(url)
                    .placeholder(R.mipmap.user_default_head)
                    .error(R.mipmap.user_default_head)
                    .into(headView);
        }
        /*
         * 设置设备学校
         * */
        mSchoolTv.setText(currentDevice.getSchoolName());
        /*
         * 设置设备年级班级
         * */
        mClassTv.setText(currentDevice.getClassName());
        /*
         * 设置设备IMEI
         * */
        mIMEITv.setText(currentDevice.getMobileIMEI());
        /*
         * 设置设备型号
         * */
        mDevModelTv.setText(currentDevice.getMobileType());
        /*
        *
        * 设置用户亲友关系
        * */
        String relation = currentDevice.getRelation();
        mDevRelationTv.setText(relation);

        // Counts bind rows in the local table, not the bindUsers list, so the count can differ
        // from the server list.
        long bindCount = deviceBindUserDao.queryBuilder()
                .where(DeviceBindUserBeanDao.Properties.deviceId.eq(currentDevice.getDeviceId())).count();
        mDevBindCountTv.setText(String.format("%d", (int) bindCount));

    }

    /**
     * Applies only when subCode is 0. It replaces bindUsers with the server list, takes the login
     * user's relation and owner flag (appType 0) from their own entry, and then updates
     * editability. If the user has no entry, isOwner keeps its previous value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DeviceBindUserListRsp deviceBindUserListRsp) {
        if (deviceBindUserListRsp.getSubCode() == 0) {
            bindUsers.clear();
            bindUsers.addAll(deviceBindUserListRsp.getUserList());
            Logger.d("------绑定用户list size: " + bindUsers.size());
            for (DeviceBindUserBean bindUserBean : bindUsers) {
                Logger.d(bindUserBean.toString());
                if (currentUserId == bindUserBean.getAppId()) {
                    String relation = bindUserBean.getAppRelation();
                    mDevRelationTv.setText(relation);
                    if (bindUserBean.getAppType() == 0)
                        isOwner = true;
                    else isOwner = false;
                }
            }

            updateEditableState();
        }

    }

    /**
     * Editing needs both ownership and at least one device. The rows' clickability and the edit
     * arrows are switched together so the two always agree.
     */
    private void updateEditableState() {
        if (isOwner && hasDevice) {
            mDevHeadImgRl.setClickable(true);
            mDevNameRl.setClickable(true);
            mDevPhoneRl.setClickable(true);
            mDevSexRl.setClickable(true);
            mDevBirthRl.setClickable(true);
            mDevRelationRl.setClickable(true);
            mDevSchoolRl.setClickable(true);
            mDevClassRl.setClickable(true);


            mIntentEditImgIv.setVisibility(View.VISIBLE);
            mIntentEditNameIv.setVisibility(View.VISIBLE);
            mIntentEditPhoneIv.setVisibility(View.VISIBLE);
            mIntentEditBirthIv.setVisibility(View.VISIBLE);
            mIntentEditSexIv.setVisibility(View.VISIBLE);
            mAccountBindListRl.setVisibility(View.VISIBLE);
            mIntentEditSchoolIv.setVisibility(View.VISIBLE);
            mIntentEditClassIv.setVisibility(View.VISIBLE);

        } else {
            mDevHeadImgRl.setClickable(false);
            mDevRelationRl.setClickable(false);
            mDevNameRl.setClickable(false);
            mDevPhoneRl.setClickable(false);
            mDevSexRl.setClickable(false);
            mDevBirthRl.setClickable(false);
            mDevSchoolRl.setClickable(false);
            mDevClassRl.setClickable(false);

            mIntentEditImgIv.setVisibility(View.GONE);
            mIntentEditNameIv.setVisibility(View.GONE);
            mIntentEditBirthIv.setVisibility(View.GONE);
            mIntentEditPhoneIv.setVisibility(View.GONE);
            mIntentEditRelationIv.setVisibility(View.GONE);
            mIntentEditSexIv.setVisibility(View.GONE);
            mAccountBindListRl.setVisibility(View.GONE);
            mIntentEditSchoolIv.setVisibility(View.GONE);
            mIntentEditClassIv.setVisibility(View.GONE);

        }

    }

    /**
     * Passes currentDid under the same CURRENT_DID key that initView reads.
     */
    public void intentBindAccountAct() {
        Intent intent = new Intent(this, BindDevAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("CURRENT_DID", currentDid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Hides the keyboard before anything else. On OK the dialog closes first, so input that fails
     * a check only gets a toast and has to be entered again.
     */
    View.OnClickListener nameDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtil.hideSoftInput(DevListInfoActivity.this, v);
            switch (v.getId()) {
                case R.id.name_cancel_btn:
                    if (nameDialog != null && nameDialog.isShowing()) {
                        nameDialog.dismiss();
                    }
                    break;
                case R.id.name_ok_btn:
                    if (nameDialog != null && nameDialog.isShowing()) {
                        nameDialog.dismiss();
                        newDeviceName = nameEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(newDeviceName)) {
                            showToast("请输入名称");
                            return;
                        } else if (ClickUtil.containsEmoji(newDeviceName)) {
                            showToast("不支持表情,请重新输入");
                            return;
                        }
                        // The limit counts UTF-16 units after trimming. For example, a
                        // five-character Chinese name passes and a six-character name is rejected.
                        if (newDeviceName.length() > 5) {
                            showToast("名字长度为5字以内");
                            return;
                        }
                        mDevNameTv.setText(newDeviceName);
                        // Updates the head item's name through the handler, which reads
                        // newDeviceName assigned just above.
                        handler.sendEmptyMessage(1);
                        currentDevice.setMobileAlias(newDeviceName);
                        takePhoto();

                    }
                    break;
            }
        }
    };


    /**
     * Builds a new dialog on each call. The edit field is looked up after show(), once the
     * dialog's layout exists.
     */
    public void showNameSetDialog() {
        nameDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelTouchOutside(true)
                .setView(R.layout.dialog_name_layout)
                .addViewOnClick(R.id.name_cancel_btn, nameDialogClickListener)
                .addViewOnClick(R.id.name_ok_btn, nameDialogClickListener)
                .build();
        nameDialog.show();
        nameEditText = (ClearEditText) nameDialog.findViewById(R.id.dialog_name_et);
        nameEditText.setText(currentDevice.getMobileAlias());
        // Puts the cursor at the end. The alias must be non-null here, or length() throws.
        nameEditText.setSelection(currentDevice.getMobileAlias().length());
    }

    /**
     * Copies the entered text only to the relation label. It does not change currentDevice and
     * does not send anything.
     */
    View.OnClickListener relationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relation_ok_btn:
                    mDevRelationTv.setText(relationEditText.getText());
                    break;
            }
        }
    };

    View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtil.hideSoftInput(DevListInfoActivity.this, v);

            switch (v.getId()) {
                case R.id.edit_phone_cancel_btn:
                    if (phoneDialog != null && phoneDialog.isShowing()) {
                        phoneDialog.dismiss();
                    }
                    break;
                // Accepts only a non-empty value that PhoneUtils.isPhoneNumber approves. It then
                // updates the label and the device and sends.
                case R.id.edit_phone_ok_btn:
                    if (phoneDialog != null && phoneDialog.isShowing()) {
                        phoneDialog.cancel();
                        String newPhone = phoneEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(newPhone) || !PhoneUtils.isPhoneNumber(newPhone)) {
                            showToast("请输入有效的手机号码");
                            return;
                        }
                        mDevPhoneTv.setText(newPhone);
                        currentDevice.setMobileNum(newPhone);
                        takePhoto();
                    }
                    break;
            }
        }
    };


    /**
     * The number is edited in DevicePhoneActivity. The same "mobile_num" key carries it back to
     * onActivityResult under request code 31.
     */
    public void showEditPhoneDialog() {
        Intent intent = new Intent(this, DevicePhoneActivity.class);
        intent.putExtra("mobile_num", currentDevice.getMobileNum());
        startActivityForResult(intent, 31);
    }

    public void intentDevQRCode() {
        // A fast repeated click returns at once so the screen is not opened twice.
        if (ClickUtil.isFastClick())
            return;
        if (hasDevice) {
            Intent intent = new Intent(context, DevQRCodeActivity.class);
            // The whole current device goes to the QR screen under "Current_Dev_Bean".
            intent.putExtra("Current_Dev_Bean", currentDevice);
            startActivity(intent);
        } else {
            showToast("请先绑定设备");
        }
    }

    /**
     * Starts the picker at the device's current sex. A pick updates the label, the model and the
     * device in that order.
     */
    public void showPickSexDialog() {
        new SexPickerDialog(this, R.style.sexDialog, currentDevice.getMobileSex(), new SexPickerDialog.SexPickListener() {
            @Override
            public void onSexPicked(int sex) {
                updateSexText(sex);
                currentDevice.setMobileSex(sex);
                takePhoto();
            }
        }).show();
    }

    public void showPickBirthDialog() {
        new com.picker.view.builder.TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Future dates are dropped without any message.
                if (date.after(new Date())) {
                    return;
                }
                // Formats as yyyy-MM-dd, so picking 5 March 2015 stores "2015-03-05".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                String birthStr = sdf.format(date);
                mDevBirthTv.setText(birthStr);
                currentDevice.setMobileBirthday(birthStr);
                takePhoto();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.colorSkyBlue))
                .setCancelColor(getResources().getColor(R.color.colorSkyBlue))
                .build()
                .show();
    }

    public void showEditSchoolDialog() {
        schoolDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelTouchOutside(true)
                .setView(R.layout.dialog_school_layout)
                .addViewOnClick(R.id.edit_school_cancel_btn, schoolClickListener)
                .addViewOnClick(R.id.edit_school_ok_btn, schoolClickListener)
                .build();
        schoolDialog.show();
        schoolEditText = (ClearEditText) schoolDialog.findViewById(R.id.dialog_school_et);
        schoolEditText.setText(currentDevice.getSchoolName());
        // The school name must be non-null here, or length() throws.
        schoolEditText.setSelection(currentDevice.getSchoolName().length());
    }

    View.OnClickListener schoolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtil.hideSoftInput(DevListInfoActivity.this, v);
            switch (v.getId()) {
                case R.id.edit_school_cancel_btn:
                    if (schoolDialog != null && schoolDialog.isShowing()) {
                        schoolDialog.dismiss();
                    }
                    break;
                // Checks for emoji before checking for empty input. The local named newPhone holds
                // the school name.
                case R.id.edit_school_ok_btn:
                    if (schoolDialog != null && schoolDialog.isShowing()) {
                        schoolDialog.cancel();
                        String newPhone = schoolEditText.getText().toString().trim();
                        if (ClickUtil.containsEmoji(newPhone)) {
                            showToast("不支持表情,请重新输入");
                            return;
                        }
                        if (TextUtils.isEmpty(newPhone)) {
                            showToast("请输入学校名称");
                            return;
                        }
                        newSchoolName = newPhone;
                        mSchoolTv.setText(newPhone);
                        currentDevice.setSchoolName(newPhone);
                        takePhoto();
                    }
                    break;
            }
        }
    };

    public void showEditClassDialog() {
        // With, for example, 6 grades, positions 0 to 5 pick a grade and position 6 is cancel.
        // Empty grade strings are ignored.
        final String[] grades = getResources().getStringArray(R.array.grade_items);
        new AlertView("选择年级", null, null,
                grades, new String[]{"取消"},
                this, AlertView.Style.Alert, new AlertViewItemListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // the last position is the cancel button
                if (position == grades.length) {
                    return;
                }
                String grade = grades[position];
                if (!TextUtils.isEmpty(grade)) {
                    newClassName = grade;
                    mClassTv.setText(grade);
                    currentDevice.setClassName(newClassName);
                    takePhoto();
                }
            }
        }).show();
    }

    public void uploadUserHeadImg() {
        // The listener passed here ignores its arguments.
        showImagePicker(new ActivityResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
            }
        });
    }

    /**
     * Chooses a VIP screen. If isVip is 0 and the bound account has isExpire 1, VipCentreActivity
     * opens with that account. If isVip is 0 otherwise, or vipType is -1, setVipTargetActivity
     * decides. In every other case VipCentreActivity opens, with the account attached when one
     * exists.
     */
    public void jionVIP() {
        Intent intent = new Intent();

        if (currentDevice.getIsVip() == 0) {
            if (vipAccount != null && vipAccount.getIsExpire() == 1) {
                intent.putExtra("VIPAccountBean", vipAccount);
                intent.setClass(context, VipCentreActivity.class);
            } else {
                setVipTargetActivity(intent);
            }
        } else if (currentDevice.getVipType() == -1) {
            setVipTargetActivity(intent);
        } else {
            if (vipAccount != null) {
                intent.putExtra("VIPAccountBean", vipAccount);

            }
            intent.setClass(context, VipCentreActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Uses the same query as initData. With no account for userId it goes to VipCentreActivity;
     * with one or more it goes to VipJoinManagerActivity.
     */
    public void setVipTargetActivity(Intent intent) {
        List<VIPAccountBean> followVipList = vipAccountDao.queryBuilder().
                where(VIPAccountBeanDao.Properties.uid.eq(userId)).list();
        if (followVipList.size() == 0) {
            intent.setClass(context, VipCentreActivity.class);
        } else {
            intent.setClass(context, VipJoinManagerActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is RESULT_CANCELED, so cancelled results stop here and never reach super, even for
        // request codes this class does not handle.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 31:
                if (resultCode == RESULT_OK) {
                    String phone = data.getStringExtra("mobile_num");
                    if (!TextUtils.isEmpty(phone)) {
                        mDevPhoneTv.setText(phone);
                        currentDevice.setMobileNum(phone);
                        takePhoto();
                    }
                }
                break;
            // Shows the chosen picture at once, then uploads it. Only on errcode 0 does the new
            // URL reach the head item (through handler message 0) and the device (through
            // takePhoto).
            case 102:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    String imgPath = FileUtils.resolveFilePath(getApplicationContext(), uri);
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    mCurrentDevHeadIv.setImageBitmap(bitmap);
                    /*添加 签名*/
                    try {
                        Logger.d("图片地址：" + imgPath);
                        File fileMd5 = new File(imgPath);
                        if (fileMd5.exists()) {
                            // The MD5 has its spaces removed before it is sent with the upload. An
                            // IOException from hashing only prints a stack trace, so the picture
                            // shown locally stays.
                            String fileMd5Str = FileUploader.getInstance().computeMd5(fileMd5).replace(" ", "");
                            FileUploader.getInstance().postSignFileAsync(imgPath, fileMd5Str, new FileUploader.UploadCallback() {
                                @Override
                                public void onResult(int errcode, String imgUrl, String md5) {
                                    Logger.d(errcode + "----------" + imgUrl);
                                    if (errcode == 0) {
                                        headImageUrl = imgUrl;
                                        Logger.d("imgurl" + headImageUrl);
                                        handler.sendEmptyMessage(0);
                                        currentDevice.setMobileHeadImage(headImageUrl);
                                        takePhoto();
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 0 and 1 select the boy and girl strings. Any other value leaves the previous text.
     */
    private void updateSexText(int sex) {
        String sexStr;
        switch (sex) {
            case 0:
                sexStr = getResources().getString(R.string.dev_boy_str);
                mDevSexTv.setText(sexStr);
                break;
            case 1:
                sexStr = getResources().getString(R.string.dev_girl_txt);
                mDevSexTv.setText(sexStr);
                break;
        }
    }

    /*删除设备*/
    public void deleteDev() {
        // An empty list stops here with a toast, but a null list goes on to the dialog.
        if (bindUsers != null && bindUsers.size() == 0) {
            ToastUtil.makeText(this, "当前未绑定设备", Toast.LENGTH_SHORT).show();
            return;
        }
        deleteDialog = new SweetAlertDialog(this, 3)
                .setTitleText("提示")
                .setContentText("是否删除当前设备")
                .setConfirmText("确认")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetDialog) {
                        deleteDialog.dismiss();
                        // An owner with other users still bound is refused. For example, isOwner
                        // with 3 bind users gets the error, while isOwner with 1, or any
                        // non-owner, sends the request.
                        if (isOwner && bindUsers.size() > 1) {
                            showToast(getString(R.string.delete_dev_error));
                        } else {
                            // Sends currentDid and the login user id through requestShareDevice. A
                            // false return shows a toast and nothing else changes.
                            if (!DeviceModel.getInstance().requestShareDevice(currentDid, currentUserId)) {
                                showToast("连接不上服务器");
                            }
                        }
                    }
                });
        deleteDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DeviceInfoSetReq deviceInfoSetReq) {
        // Ignores events for other devices. It redraws from the in-memory currentDevice without
        // re-reading the database.
        if (currentDid != deviceInfoSetReq.getDevId())
            return;
        updateDeviceViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(SimpleAckRsp rsp) {
        // Reloads the device row for currentDid. That row must exist, because updateDeviceViews
        // dereferences currentDevice.
        currentDevice = deviceDao.load(currentDid);
        updateDeviceViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(IdPairReq idPairReq) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DevAckRsp rsp) {
        // On code 0, deletes this user's messages for the device in group 0 and closes the screen.
        // Any other code shows the server's message. The greenDAO delete leaves already-loaded
        // MessageBean objects attached.
        if (rsp.getResultCode() == 0) {
            showToast("删除成功");
            messageDao.queryBuilder().where(
                    MessageBeanDao.Properties.reuserId.eq(currentDid),
                    MessageBeanDao.Properties.userId.eq(currentUserId),
                    MessageBeanDao.Properties.groupId.eq(0))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            finish();
        } else {
            showToast(rsp.getResultMsg());
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }

        super.onDestroy();
    }
}
