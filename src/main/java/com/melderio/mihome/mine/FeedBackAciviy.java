/*
 * Collects written feedback and a contact, submits them, and stores each accepted submission
 * locally. It also offers shortcuts to a QQ chat, the phone dialler and two WeChat QR codes.
 * feedBacksubmit validates the input and calls LoginManager.login. The outcome arrives as a
 * LoginResponse in commitCallBack on the main thread. A code of 0 saves a FeedBackBean through the
 * greenDAO DAO and shows a dialog that closes the screen. A long press on a QR image decodes its
 * bitmap on first use, then asks for storage permission before showQrCodeDialog saves the image
 * and, on request, opens WeChat.
 */
package com.melderio.mihome.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.FeedBackBean;
import com.melderio.mihome.greendao.gen.FeedBackBeanDao;
import com.melderio.mihome.mine.manager.LoginManager;
import com.melderio.mihome.mine.protocol.LoginResponse;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈意见
 */
public class FeedBackAciviy extends BaseActivity {

    Toolbar toolbar;
    TextView mTitleTv;
    TextView mRigthTv;
    EditText mFeedBackEt;
    EditText mFeedContact;
    TextView mInputCountTv;
    /**
     * Taken in the constructor from the DatabaseManager singleton. FeedBackListActivity reads the
     * same FeedBackBean table to list past submissions.
     */
    private FeedBackBeanDao feedBackDao;
    private Context mContext;
    /**
     * Each QR bitmap is decoded on the first long press and reused for later presses while the
     * activity lives.
     */
    private Bitmap groupQrBitmap;
    private Bitmap serviceQrBitmap;

    public FeedBackAciviy() {
        feedBackDao = DatabaseManager.getInstance().getDaoSession().getFeedBackBeanDao();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        mContext = this;
        setupToolbar(toolbar);
        mTitleTv.setText(R.string.feed_back_title);
        mRigthTv.setText(R.string.feedback_record);
        mRigthTv.setVisibility(View.VISIBLE);
        // Keeps mInputCountTv equal to the number of characters in the feedback box after every
        // edit.
        mFeedBackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared box shows "0". Otherwise the count is Editable.length(), which counts
                // UTF-16 units, so a character outside the BMP counts as 2.
                if (!TextUtils.isEmpty(s)) {
                    mInputCountTv.setText(String.valueOf(s.length()));
                } else {
                    mInputCountTv.setText("0");
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    public void startQQApp() {
        // QQ must be installed; if it is not, a toast is shown and no intent is built.
        if (ClickUtil.isAppInstalled(mContext, "com.tencent.mobileqq")) {
            // The chat URI ends with the service_qq string resource, so changing that resource
            // changes the QQ account that is opened.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + getResources().getString
                    (R.string.service_qq);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If nothing can handle the URI, the tap silently does nothing.
            if (ClickUtil.canResolveIntent(mContext, intent)) { //先判断能否处理此Intent
                startActivity(intent);
            }
        } else {
            showToast("请先安装QQ");
        }
    }

    public void callOnlinePhone() {
        // ACTION_DIAL only opens the dialler with the service_phone number filled in; the user
        // still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + getResources().getString(R.string.service_phone));
        intent.setData(data);
        startActivity(intent);
    }

    public void feedBackRecord() {
        startActivity(new Intent(mContext, FeedBackListActivity.class));
    }

    public void feedBacksubmit() {
        // The keyboard is hidden on every submit attempt, whether or not validation passes.
        ClickUtil.hideSoftInput(mContext, mRigthTv);
        String contact = mFeedContact.getText().toString().trim();
        String feedBackStr = mFeedBackEt.getText().toString().trim();
        // Both the contact and the feedback text are required after trimming.
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(feedBackStr)) {
            showToast("请填写您的意见与联系方式");
        } else if (ClickUtil.containsEmoji(contact) || ClickUtil.containsEmoji(feedBackStr)) {
            showToast("不支持表情,请重新输入");
        } else {
            // A false return shows the retry toast at once. Otherwise the result comes later
            // through commitCallBack.
            if (!LoginManager.getInstance().login(contact, feedBackStr)) {
                showToast("提交失败,请重试!");
            }
        }
    }

    public boolean groupWechatOnLongClick() {
        // The decode happens even when the permission check below fails, so the bitmap is ready
        // for the next attempt.
        if (groupQrBitmap == null) {
            groupQrBitmap = BitmapFactory.decodeResource(getResources(), R
                    .mipmap.ic_wechat_group_qr);
        }
        // The dialog appears only when the helper returns true. Both QR images use request code 2,
        // which onRequestPermissionsResult handles.
        if (PermissionUtils.requestStoragePermission(this, 2)) {
            showQrCodeDialog(groupQrBitmap);
        }
        // Returning true consumes the long press, so no ordinary click also fires on the same
        // gesture.
        return true;
    }

    public boolean serviceWechatOnLongClick() {
        if (serviceQrBitmap == null) {
            serviceQrBitmap = BitmapFactory.decodeResource(getResources(), R
                    .mipmap.ic_wechat_service);
        }
        if (PermissionUtils.requestStoragePermission(this, 2)) {
            showQrCodeDialog(serviceQrBitmap);
        }
        return true;
    }

    /**
     * 反馈提交结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commitCallBack(LoginResponse response) {
        // Code 0 means success. Any other code shows the response's message and keeps the typed
        // input.
        if (response.getCode() == 0) {
            // The fields are read again when the response arrives, so the saved record reflects
            // the text at that moment.
            String contact = mFeedContact.getText().toString().trim();
            String feedBackStr = mFeedBackEt.getText().toString().trim();
            FeedBackBean feedBackBean = new FeedBackBean();
            // The time is stored as the formatted string from DateUtils.formatDate;
            // FeedBackDetailAcitvity displays that string directly.
            feedBackBean.setTime(DateUtils.formatDate(new Date()));
            feedBackBean.setContactType(contact);
            feedBackBean.setContent(feedBackStr);
            feedBackDao.insertOrReplace(feedBackBean);
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext);
            sweetAlertDialog.setTitleText("提交成功");
            sweetAlertDialog.setContentText("您反馈的意见已经提交成功，我们的客服人员将会尽快联系您，" +
                    "请注意接听电话，谢谢！");
            sweetAlertDialog.setConfirmText("确定");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener
                    () {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Confirming both dismisses the dialog and closes the feedback screen.
                    sweetAlertDialog.dismiss();
                    FeedBackAciviy.this.finish();
                }
            });
            sweetAlertDialog.show();
        } else {
            showToast(response.getMessage());
        }
    }

    public void showQrCodeDialog(final Bitmap bitmap) {
        // Position 0 only saves the image; position 1 saves it and then tries to open WeChat.
        String[] items = {"保存二维码", "保存并打开微信扫一扫"};
        new CircleDialog.Builder(this)
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View
                            view, int position, long id) {
                        // Both items save first. A null bitmap skips the save, but position 1
                        // still goes on to open WeChat.
                        if (bitmap != null) {
                            FileUtils.saveImageToGallery(mContext, bitmap);
                        }
                        if (position == 1) {
                            if (ClickUtil.isAppInstalled(mContext, "com.tencent" +
                                    ".mm")) {
                                openWeChatScanner(mContext);
                            } else {
                                showToast("请先安装微信");
                            }
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        // Only the cancel button's text size and colour are changed; the item rows
                        // keep the dialog's defaults.
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(mContext, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    public void openWeChatScanner(Context context) {
        try {
            // If WeChat has no launch intent, the resulting exception is caught below and the
            // retry toast is shown.
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mm");
            // The boolean extra "LauncherUI.From.Scaner.Shortcut" is added to WeChat's normal
            // launch intent before it starts.
            launchIntent.putExtra("LauncherUI.From.Scaner" +
                    ".Shortcut", true);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            showToast("打开微信扫一扫失败,请重试！");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant and denial are decided by PermissionUtils. A grant does nothing here, so the user
        // long-presses again to see the dialog.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions
                        , grantResults, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, List<String> grantedPermissions,
                                          boolean allGranted) {
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions,
                                         boolean neverAskAgain) {
                        // Any denial, including a "never ask again" denial, shows the same
                        // storage-permission toast.
                        showToast(getResources().getString(R.string
                                .no_storage_permissions_tips));
                    }
                }
        );
    }
}
