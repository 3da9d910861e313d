/*
 * Shows the logged-in user's name, phone number and avatar, plus the current device with the
 * bound-device count and a membership label, and opens the related screens. loadData fills the
 * user part from the local database and calls LoginManager, and replies arrive as EventBus events
 * on the main thread between the onStart registration and the onDestroyView unregistration.
 * refreshDeviceInfo rereads the device from CurrentDeviceHolder on load, on resume and whenever
 * the tab becomes visible. Changing the avatar runs through the image picker, onActivityResult,
 * the MD5-signed upload and a profile update, and the update's reply reloads the picture.
 */
package com.melderio.mihome.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.UserBeanDao;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.ProfileUpdateReply;
import com.melderio.mihome.login.request.UserInfoReply;
import com.melderio.mihome.other.AddDevTypeActivity;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.mihome.util.image.ImageLoader;
import com.melderio.mihome.vipcentre.ui.VipListActivity;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 我的
 */
public class MineFragment extends LazyFragment {
    CircleImageView mUserHeadIv;
    TextView mUserNameTv;
    TextView mUserNumTv;
    RelativeLayout helpRl;
    RelativeLayout feedRl;
    TextView mUserBindDevCountTv;
    TextView mCurDevNameTv;
    CircleImageView mCurDevHeadIv;
    TextView mCurDevVipLevTv;
    TextView mCurDevTypeNameTv;
    TextView mCurDevAddTv;
    ConstraintLayout mCurDevView;
    RelativeLayout mShareDetailRl;
    ImageView mInviteFriendIv;

    /**
     * Filled from the latest matching UserInfoReply, with userPwd taken from its alias, and passed
     * to the account screen by intentAccountSaveAct; they stay null until such a reply arrives.
     */
    private String userNum;
    private String userName;
    private String userPwd;
    private String userHeadUrl;
    Unbinder unbinder;
    private LoginManager loginPresenter;
    /**
     * Stays 0 until loadData runs, and onResume checks for 0 before sending it.
     */
    private long currentUserId;
    private DeviceBeanDao deviceDao;
    private VIPBindDevBeanDao vipBindDevDao;
    private VIPAccountBeanDao vipAccountDao;
    private VIPAccountBean vipAccount;

    /**
     * Loaded once in onCreateView; its bounds are set each time before it is attached to the
     * label.
     */
    private Drawable vipIcon;
    private UserBean currentUser;
    private boolean firstLoad = true;
    private IWXAPI wxApi;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While activity is not set, both the status bar change and the device refresh are
        // skipped.
        if (isVisibleToUser && null != activity) {
            activity.setStatusBarColor(R.color.white);
            refreshDeviceInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        deviceDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
        vipBindDevDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();
        vipAccountDao = DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao();
        loginPresenter = LoginManager.getInstance();
        vipIcon = getResources().getDrawable(R.mipmap.ic_vip_white);

        // The stored flag defaults to 0, so the invite icon and share row stay hidden unless the
        // preference is exactly 1.
        int isShowSharePoster = (Integer) SharedPrefsHelper.getPreference(activity, "is_show_share_poster", 0);
        mInviteFriendIv.setVisibility(isShowSharePoster == 1 ? View.VISIBLE : View.GONE);
        mShareDetailRl.setVisibility(isShowSharePoster == 1 ? View.VISIBLE : View.GONE);



        return view;

    }

    @Override
    protected void init() {

    }

    @Override
    public void loadData() {
        UserBeanDao userBeanDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        currentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        currentUserId = DaemonApplication.getInstance().getLoginUserId();
        currentUser = userBeanDao.load(currentUserId);
        if (currentUser != null) {
            loginPresenter.sendUserId(currentUserId);
            // When the user has no name, the device alias and relation are joined with no
            // separator, so alias "Phone" and relation "Son" give "PhoneSon", which is both shown
            // and sent as the new user name.
            if (TextUtils.isEmpty(currentUser.getUserName())) {
                if (null!=currentDevice){
                    //自己没有名称就取绑定的设备名称
                    String deviceName = currentDevice.getMobileAlias() + currentDevice.getRelation();
                    mUserNameTv.setText(deviceName);
                    loginPresenter.sendNameUpdate(deviceName);
                }

            }else {
                mUserNameTv.setText(currentUser.getUserName());
            }
            mUserNumTv.setText(currentUser.getPhoneNum());

            userHeadUrl = currentUser.getImgUrl();
            loadUserHead();
        }
        // Runs even when no stored user is found, so the device card still follows
        // CurrentDeviceHolder.
        refreshDeviceInfo();
    }

    private DeviceBean currentDevice;

    /**
     * 刷新当前设备及其会员信息的显示
     */
    public void refreshDeviceInfo() {
        currentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // With no current device, the add prompt shows and the card hides; otherwise the card is
        // filled in.
        if (currentDevice != null) {
            mCurDevAddTv.setVisibility(View.GONE);
            mCurDevView.setVisibility(View.VISIBLE);
            String url = FileUploader.buildUrl(currentDevice.getMobileHeadImage());
            ImageLoader.getInstance().loadWithSize(activity,mCurDevHeadIv,url,R.mipmap.user_default_head,R.mipmap.user_default_head);
            mCurDevNameTv.setText(currentDevice.getMobileAlias());
            // The count is every row in the device table, not just the current device, and it is
            // reloaded on each refresh.
            int devNum = deviceDao.loadAll().size();
            mUserBindDevCountTv.setText("已绑定" + devNum + "个设备");

            VIPBindDevBean vipBindDevBean = vipBindDevDao.load(currentDevice.getDeviceId());
            vipAccount = null;
            if (null != vipBindDevBean) {
                // vipAccount is cleared first, so a device without a binding shows no account
                // level.
                vipAccount = vipAccountDao.load(vipBindDevBean.getVipAccounId());
            }
            // The label is hidden when vipType is -1 or platform is 3, but its text and style are
            // still set below.
            if (currentDevice.getVipType() == -1||currentDevice.getPlatform()==3) {
                mCurDevVipLevTv.setVisibility(View.GONE);
            }else {
                mCurDevVipLevTv.setVisibility(View.VISIBLE);
            }
            // Default text and neutral style come first, so a device with no linked account, or
            // with a type of 0 or less, keeps this label.
            mCurDevVipLevTv.setText("绿豚会员");
            mCurDevVipLevTv.setBackground(getResources().getDrawable(R.drawable.shape_whilte_gray_bg));
            mCurDevVipLevTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
            mCurDevVipLevTv.setCompoundDrawables(null, null, null, null);
            if (null!=vipAccount) {
                int vipLev = vipAccount.getType();
                // A type of 72 or more gives "金豚VIP", 1 to 71 gives "蓝豚VIP", and 0 or less leaves
                // the default; for example, 30 gives "蓝豚VIP".
                if (vipLev >= 72) {
                    mCurDevVipLevTv.setText("金豚VIP");
                } else if (vipLev > 0 && vipLev < 72) {
                    mCurDevVipLevTv.setText("蓝豚VIP");

                }
                // Styling follows the device's isVip flag, not the account type: 1 gets the golden
                // background, white text and the icon, and any other value gets gray text and no
                // icon.
                if (currentDevice.getIsVip() == 1) {
                    mCurDevVipLevTv.setBackground(getResources().getDrawable(R.drawable.shape_golden_btn));
                    mCurDevVipLevTv.setTextColor(getResources().getColor(R.color.white));
                    // setCompoundDrawables draws nothing without bounds, so the icon's minimum
                    // size is applied first.
                    vipIcon.setBounds(0, 0, vipIcon.getMinimumWidth(), vipIcon.getMinimumHeight());
                    mCurDevVipLevTv.setCompoundDrawables(vipIcon, null, null, null);
                } else {
                    mCurDevVipLevTv.setBackground(getResources().getDrawable(R.drawable.shape_whilte_gray_bg));
                    mCurDevVipLevTv.setTextColor(getResources().getColor(R.color.colorGray));
                    mCurDevVipLevTv.setCompoundDrawables(null, null, null, null);
                }
            }
            mCurDevTypeNameTv.setText(currentDevice.getMobileType());

        } else {
            // The count text is cleared as well, so no number remains from an earlier device.
            mUserBindDevCountTv.setText("");
            mCurDevAddTv.setVisibility(View.VISIBLE);
            mCurDevView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDeviceInfo();
        if (currentUserId != 0)
            loginPresenter.sendUserId(currentUserId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryUserInfoCallback(UserInfoReply reply) {
        // Replies with a nonzero code or for another user id are ignored.
        if (reply.getCode() == 0 && currentUserId == reply.getUserId().longValue()) {
            userNum = reply.getPhone();
            userHeadUrl = reply.getPicUrl();
            userName = reply.getName();
            userPwd = reply.getAlias();
            // Same fallback as loadData, using the device cached by the latest refreshDeviceInfo.
            if (TextUtils.isEmpty(userName)) {
                if (null!=currentDevice){
                    //自己没有名称就取绑定的设备名称
                    String deviceName = currentDevice.getMobileAlias() + currentDevice.getRelation();
                    mUserNameTv.setText(deviceName);
                    loginPresenter.sendNameUpdate(deviceName);
                }

            }else {
                mUserNameTv.setText(userName);
            }
            mUserNumTv.setText(userNum);
            loadUserHead();
        }
    }

    /**
     * 进入账户信息页面
     */
    public void intentAccountSaveAct() {
        // Request code 1 makes onActivityResult finish the host activity when this screen returns
        // result 1, and it always re-sends the user id.
        Intent intent = new Intent(activity, AccountInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("USER_ID", currentUserId);
        bundle.putString("USER_NUM", userNum);
        bundle.putString("USER_NAME", userName);
        bundle.putString("USER_PWD", userPwd);
        bundle.putString("USER_HEAD_IMG", userHeadUrl);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);

    }

    /**
     * 跳转当前设备的设置
     */
    public void intentDevInfo() {
        // Checks the application-wide device id rather than currentDevice; any value of 0 or less
        // counts as no bound device.
        long deviceId = DaemonApplication.getInstance().getDevId();
        if (deviceId > 0) {
            Intent intent = new Intent(activity, DevListInfoActivity.class);
            intent.putExtra("CURRENT_DID", deviceId);
            startActivity(intent);
        } else {
            ToastUtil.makeText(activity, "当前未绑定设备", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second registration of the same subscriber, so the check lets
        // onStart run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载用户头像
     */
    private void loadUserHead() {
        // Null or empty paths are skipped, leaving whatever image the view already shows.
        if (userHeadUrl != null && !"".equals(userHeadUrl)) {
            Picasso.with(activity).load(FileUploader.buildUrl(userHeadUrl)).into(mUserHeadIv);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onStart, so reply events stop once the
        // views are unbound.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set by the upload callback just before sendPicUpdate, so uploadImgCallback can load the new
     * avatar from it.
     */
    private String uploadedHeadPath;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadImgCallback(ProfileUpdateReply reply) {
        // On failure, the local preview set in onActivityResult stays and only the server message
        // is shown.
        if (reply.getCode() == 0) {
            Logger.d("------用户头像上传成功----");
            Picasso.with(activity).load(FileUploader.buildUrl(uploadedHeadPath)).into(mUserHeadIv);
        } else {
            showToast(reply.getMessage());
        }
    }

    /**
     * 头像上传
     */
    public void uploadImg() {
        ((BaseActivity) getActivity()).showImagePicker(new BaseActivity.ActivityResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Forwarded so the picker result is handled in this fragment's onActivityResult.
                MineFragment.this.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * 启动VIP会员充值界面
     */
    public void startVIPActivity() {
        Intent intent = new Intent(activity, VipListActivity.class);
        startActivity(intent);
    }

    public void startHelpActivity() {
        Intent intent = new Intent(activity, QuickStartActivity.class);
        startActivity(intent);
    }

    public void startFeedBack() {
        Intent intent = new Intent(activity, FeedBackAciviy.class);
        startActivity(intent);
    }

    public void aboutUs() {
        Intent intent = new Intent(activity, AboutActivity.class);
        startActivity(intent);
    }

    public void addDevOnClick() {
        Intent intent = new Intent(activity, AddDevTypeActivity.class);
        startActivity(intent);
    }

    /**
     * 邀请好友
     */
    public void inviteFriendOnclick() {
        Intent intent = new Intent(activity, InviteFriendActivity.class);
        startActivity(intent);
    }

    public void launchMiniProgram() {
        // A new API instance is created on each call; when a user is loaded, the page path carries
        // their user id and token, otherwise the path is left unset.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // 可选打开的页面路径，为空表示打开小程序首页
        if (null!=currentUser){
            req.path="pages/detail/index?uid="+currentUser.getUserId()+"&token="+currentUser.getToken();
        }
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        // Without WeChat the SDK opens nothing, so the user is told instead.
        if (!wxApi.isWXAppInstalled()) {
            showToast("请先安装微信");
            return;
        }
        wxApi.sendReq(req);
    }

    public void mailBoxOnClick() {
        showToast("该模块正在建设中...");
    }

    /**
     * fragment中相应图库选取图片的结果，activity容器处理后的回调
     *
     *
     * @param data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Result 1 closes the host activity, and the user id is re-sent in every request-1
                // case.
                if (resultCode == 1) {
                    activity.finish();
                }
                loginPresenter.sendUserId(currentUserId);
                break;
            /****
             * 头像图片上传之图库选取
             */
            case 102:
                // A cancelled pick or a missing Uri returns without changing the avatar.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                final Uri selectedUri = data.getData();
                if (selectedUri == null) {
                    return;
                }
                // The preview shows at once, decoded as RGB_565 at two bytes per pixel, before the
                // upload finishes.
                Picasso.with(activity).load(selectedUri).config(Bitmap.Config.RGB_565).into(mUserHeadIv);
                final String filePath = FileUtils.resolveFilePath(activity, selectedUri);
                // A path with no existing file skips the upload but keeps the preview, and an
                // IOException from hashing is only printed.
                try {
                    File file = new File(filePath);
                    if (file.exists()) {
                        final String hash = FileUploader.getInstance().computeMd5(file);
                        // Spaces are stripped from the hash before the signed upload; only code 0
                        // stores the returned path and sends the profile update, and other codes
                        // are dropped without a message.
                        String md5 = hash.replace(" ", "");
                        Logger.d(md5);
                        FileUploader.getInstance().postSignFileAsync(filePath, md5, new FileUploader.UploadCallback() {
                            @Override
                            public void onResult(int code, String result, String flag) {
                                if (0 == code) {
                                    uploadedHeadPath = result;
                                    loginPresenter.sendPicUpdate(uploadedHeadPath);
                                }
                            }
                        });

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
