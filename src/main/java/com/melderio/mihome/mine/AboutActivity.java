/*
 * Shows the About screen: the toolbar title, the installed app version, and rows that dial the
 * service number, open the two agreement pages or the company intro, and check for a newer
 * version. The version check sends the stored login token together with the current app version. A
 * ProfileReply event then either reports that the app is current or opens an update dialog, whose
 * confirm button downloads an APK once storage permission is granted. The update address is kept
 * in a field so the permission callback can resume the download after the user grants access.
 */
package com.melderio.mihome.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.ProfileReply;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ApkInstaller;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.PhoneUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity {
    /**
     * Set to this activity in initView; later methods use it as the Context for intents, the
     * version lookup and the download, and downloadApk casts it back to Activity.
     */
    private Context mContext;

    /**
     * Filled in by AboutActivity_ViewBinding; initView reads toolbar and mTitle, so the binding
     * has to be in place before it runs.
     */
    Toolbar toolbar;
    TextView mTitle;
    RelativeLayout emailRl;
    RelativeLayout serviceRl;
    TextView mCurrentVersionTv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        mContext = AboutActivity.this;
        setupToolbar(toolbar);
        mTitle.setText(R.string.about_app_title);
    }

    @Override
    protected void initData() {
        String appVersion = PhoneUtils.getAppVersion(mContext);
        // When the lookup yields null or an empty string, the TextView keeps whatever text the
        // layout gives it.
        if (!TextUtils.isEmpty(appVersion)){
            mCurrentVersionTv.setText(appVersion);
        }
    }

    public void callServicePhone() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + getResources().getString(R.string.service_phone));
        intent.setData(data);
        startActivity(intent);
    }

    public void startServiceAgreement() {
        // Both agreement rows reuse QuickStartActivity and pass the page title and address under
        // the common_url_title and common_url extras.
        Intent intent = new Intent(mContext, QuickStartActivity.class);
        intent.putExtra("common_url_title", "声明及服务协议");
        intent.putExtra("common_url", "http://docs.example/documents/serviceAgreement.html");
        startActivity(intent);
    }

    public void startPirvateAgreement() {
        Intent intent = new Intent(mContext, QuickStartActivity.class);
        intent.putExtra("common_url_title", "隐私协议");
        intent.putExtra("common_url", "http://docs.example/documents/privacy.html");
        startActivity(intent);
    }

    public void startCompanyIntro() {
        Intent intent = new Intent(mContext, CompanyIntroActivity.class);
        startActivity(intent);
    }

    private LoginManager userManager = LoginManager.getInstance();

    /**
     * If there is no stored user for the current login id, nothing is sent and the tap gives no
     * feedback.
     */
    public void checkVersion() {
        UserBean userBean = userManager.loadUser(DaemonApplication.getInstance().getLoginUserId());
        if (userBean != null) {
            userManager.sendLogin(userBean.getToken(), PhoneUtils.getAppVersion(mContext));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void versionUpdateCallBack(ProfileReply profileReply) {
        // Code 0 shows a toast, code 55 opens the update dialog, and any other code is ignored
        // without feedback.
        int code = profileReply.getCode();
        switch (code) {
            case 0:
                showToast("当前已是最新版本！");
                break;
            case 55:
                showUpdateDialog(profileReply);
                break;
        }
    }

    /**
     * Shared between the dialog's confirm listener and onRequestPermissionsResult, so a download
     * that had to wait for the permission prompt can still start afterwards.
     */
    private String updateUrl;

    private void showUpdateDialog(ProfileReply profileReply) {
        // The reply's message field carries the download address, and its nickname field supplies
        // the text shown in the dialog body.
        updateUrl = profileReply.getMessage();
        new SweetAlertDialog(this)
                .setTitleText("新版本更新!")
                .setContentText(profileReply.getNickname())
                .setConfirmText(getResources().getString(R.string.update_now_txt))
                .setCancelText(getResources().getString(R.string.not_update_txt))
                .setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        downloadApk(updateUrl);
                    }
                })
                .show();

    }

    private void downloadApk(String updateUrl) {
        // The download starts right away only when requestStoragePermission returns true;
        // otherwise it is left to onGranted below, under request code 1.
        if (PermissionUtils.requestStoragePermission((Activity) mContext, 1)) {
            ApkInstaller.download(mContext, updateUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any grant re-runs downloadApk, which checks permission again before downloading; a
        // denial only shows a toast asking for SD-card access.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> permissions, boolean previouslyGranted) {
                // 确保updateUrl已获取到
                if (!TextUtils.isEmpty(updateUrl)) {
                    downloadApk(updateUrl);
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> permissions, boolean anyPermanentlyDenied) {
                showToast("为了您更好的使用，建议开启读写SD卡权限");
            }
        });
    }

}
