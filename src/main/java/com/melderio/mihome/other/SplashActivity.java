/*
 * Shows a full-screen splash, then after a one-second delay decides where the app starts: the
 * guide on first run, otherwise login or the main screen, depending on the stored user and its
 * gesture-lock settings. onCreate loads the stored user, or shows a forced re-login dialog when
 * the saved user id is -1. Each onStart reposts the delayed navigationRunnable, which reads that
 * user through navigateByLoginState and navigateByGesture. A location path can also fetch one
 * position, save its coordinates, address and city to preferences, and reschedule navigation. Each
 * start method finishes this activity after launching its target.
 */
package com.melderio.mihome.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.nio.TimerManager;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.mihome.util.UserManager;

import java.util.List;

/**
 * 闪屏页
 *
 */
public class SplashActivity extends AppCompatActivity implements AMapLocationListener, TimerManager.TimeoutCallback, PermissionUtils.PermissionCallback {


    /**
     * Posts the delayed navigation and the gesture-screen launch on the thread that created the
     * activity.
     */
    Handler handler = new Handler();
    private boolean isFirstIn = false;
    public AMapLocationClientOption locationOption;
    public AMapLocationClient locationClient;
    private UserBean user;
    private long userId;
    /**
     * When true, the permission callbacks start location and reschedule navigation.
     */
    private boolean isLocation = false;
    /**
     * A single shared instance, so removeCallbacks can cancel a pending run before reposting or on
     * destroy.
     */
    private final Runnable navigationRunnable = new Runnable() {
        @Override
        public void run() {
            checkFirstLaunch();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a launcher intent opens the splash on top of an existing task, the activity just
        // closes and leaves the existing screens in place.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // 全屏显示
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        userId = DaemonApplication.getInstance().getLoginUserId();
        // A userId of -1 shows the logged-elsewhere dialog, a value above 0 means a stored login,
        // and anything else means no login.
        if (userId == -1) {//登录到别处了的提示框
            SweetAlertDialog oSweetAlertDialog = new SweetAlertDialog(SplashActivity.this, 3);
            oSweetAlertDialog.setTitleText("退出提醒")
                    .setContentText("帐号已在别处登录，请重新登录")
                    .setConfirmText("确定")
                    .setConfirmClickListener(sweetAlertDialog -> {
                        // The id is reset to 0 before going to login, so later launches treat the
                        // user as logged out rather than showing this dialog again.
                        DaemonApplication.getInstance().setLoginUserId(0);
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    });
            oSweetAlertDialog.setCancelable(false);
            oSweetAlertDialog.show();
            // onStart still schedules navigation. navigateByLoginState returns early for -1 so the
            // dialog stays up, although a true IsFirstIn preference would still open the guide.
            return;
        } else if (userId > 0) {
            // The return value is discarded; the call is made before loadUser reads the stored
            // user.
            DatabaseManager.getInstance().getDaoMaster();
            user = LoginManager.getInstance().loadUser(userId);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart. Each call replaces any delayed check that is still pending.
        scheduleNavigation();
    }

    private void scheduleNavigation() {
        // Removing first keeps at most one pending run. For example, onStart followed by a
        // permission result within a second gives a single navigation, one second after the later
        // call.
        handler.removeCallbacks(navigationRunnable);
        handler.postDelayed(navigationRunnable, 1000);

    }

    private void checkFirstLaunch() {

        // IsFirstIn defaults to true when it is absent, so a device with no stored preference sees
        // the guide.
        if ((Boolean) SharedPrefsHelper.getPreference(this, "IsFirstIn", true)) {
            startGuideActivity();
        } else {
            navigateByLoginState();
        }
    }

    private void navigateByLoginState() {

        if (userId == -1) {
            return;
        }
        // is_dou_yin_user also defaults to true, so a stored user id is honoured only once that
        // preference is explicitly false.
        boolean is_dou_yin = (boolean) SharedPrefsHelper.getPreference(this, "is_dou_yin_user", true);
        if (userId > 0 && !is_dou_yin) {// 已登录
            // A stored user without a token is treated the same as being logged out.
            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                // 有登录缓存，根据手势密码状态跳转
                UserManager.getInstance().setUser(user);//设置全局用户变量
                LoginManager.getInstance().setLoggedIn(true);// 设置已登录

                navigateByGesture();
            } else {
                // 无有效登录缓存，进入 LoginActivity
                startLoginActivity();
                finish();
            }
        } else {// 未登录，进入 LoginActivity
            startLoginActivity();
            finish();
        }
    }

    /**
     * 根据手势密码状态决定跳转
     */
    private void navigateByGesture() {
        // If gesture lock is on and a pattern is saved, MainActivity opens and the gesture screen
        // follows 100 ms later. If gesture lock is on with no saved pattern, login opens. If
        // gesture lock is off, the app goes straight to the main screen.
        if (user != null) {
            if (user.getIsOpenGesture()) {
                if (TextUtils.isEmpty(user.getGesturePassword())) {
                    startLoginActivity();
                } else {
                    startMainActivity();
                    // This post is not removed in onDestroy, so it still runs after
                    // startMainActivity has finished this activity.
                    handler.postDelayed(SplashActivity.this::startGestureLogin, 100);
                }
            } else {
                startMainActivity();
            }
        } else {
            startLoginActivity();
        }
    }

    private void startGestureLogin() {
        Intent gestureIntent = new Intent(this, GestureLoginActivity.class);
        // The user id and a flag for the gesture screen to disable back-press are passed along.
        gestureIntent.putExtra("USER_ID", userId);
        gestureIntent.putExtra("is_disable_backpressed", true);
        startActivity(gestureIntent);
        finish();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void startGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTimeout(int what, int socketCode) {

    }

    @Override
    protected void onDestroy() {
        // Cancels a pending navigation, so a splash that is closed within the second does not
        // launch another screen.
        handler.removeCallbacks(navigationRunnable);
        super.onDestroy();
    }

    private void initLocation() {
        locationOption = new AMapLocationClientOption();
        locationClient = new AMapLocationClient(getApplicationContext());
        // Requests one high-accuracy fix with a 20-second network timeout; the result arrives in
        // onLocationChanged.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);//单次定位
        locationOption.setHttpTimeOut(20000);//设置网络请求超时时间
        //设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc) {
            // Error code 0 is treated as success. Latitude and longitude are stored as strings
            // next to the address and city.
            if (loc.getErrorCode() == 0) {
                double lat = loc.getLatitude();
                double lng = loc.getLongitude();
                String address = loc.getAddress();
                String city = loc.getCity();
                Logger.e("海拔="+loc.getAltitude());
                SharedPrefsHelper.putPreference(SplashActivity.this,
                        "location_latitude", String.valueOf(lat));
                SharedPrefsHelper.putPreference(SplashActivity.this,
                        "location_longitude", String.valueOf(lng));
                SharedPrefsHelper.putPreference(SplashActivity.this,
                        "location_address", address);
                SharedPrefsHelper.putPreference(SplashActivity.this,
                        "location_city", city);
            } else {
                // 定位失败
                Logger.d("AmapError location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
                // Only codes 12 and 13 show the location-permission hint; other errors are only
                // logged.
                if (loc.getErrorCode() == 12 || loc.getErrorCode() == 13) {
                    ToastUtil.makeText(this, "为了更好的为您服务，请在设备的设置中开启定位权限", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGranted(int requestCode, List<String> needPermission, boolean isAll) {
        // Location starts and navigation is rescheduled only when isLocation is set.
        if (isLocation) {
            initLocation();
            scheduleNavigation();
        }
    }

    @Override
    public void onDenied(int requestCode, List<String> needPermissions, boolean isAll) {
        // Denial always shows a toast. Navigation is rescheduled without location only when
        // isLocation is set.
        ToastUtil.makeText(SplashActivity.this, "为了更好的为您服务,请允许访问您的地理位置", Toast.LENGTH_SHORT).show();
        if (isLocation) {
            scheduleNavigation();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 starts location and reschedules navigation whatever the resultCode.
        if (requestCode == 22) {
            initLocation();
            scheduleNavigation();
        }
    }

}
