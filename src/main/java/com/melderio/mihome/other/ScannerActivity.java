/*
 * Runs a camera scanner screen that reads QR codes, or one-dimensional barcodes when the caller
 * asks, either from the live preview or from an image picked in the gallery. Both sources end in
 * onScannerCompletion. With a vip_scan_mode extra, the raw text is handed back to the caller.
 * Otherwise, text containing the scan host is searched for an imei, classID or groupID parameter
 * and routed to device binding, class joining or a group join request. Group join results arrive
 * later as a GroupSaveAck event. The bind and class screens report back under request code 11,
 * which finishes this screen with result 1.
 */
package com.melderio.mihome.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.chat.protocol.GroupSaveAck;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.explainPermissions.ExplainPermissionsUtil;
import com.melderio.mihome.explainPermissions.ValueCallback;
import com.melderio.mihome.explainPermissions.bean.ExplainBean;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.mine.BindDevActivity;
import com.melderio.mihome.school.ui.ClassJoinActivity;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.Result;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户二维码扫描
 */

public class ScannerActivity extends BaseActivity implements PermissionUtils.PermissionCallback, OnScannerCompletionListener {

    /**
     * Filled in by ScannerActivity_ViewBinding; initView and initData read these fields, so
     * binding must happen first.
     */
    ScannerView mScannerView;
    TextView mTitle;
    TextView mRigthTv;
    /**
     * Mode passed in by the caller. When it is non-empty, it sets the scanner mode, hides the
     * album button and makes this screen return the decoded text instead of routing it.
     */
    private String vipScanMode;//vip 扫码方式
    private String imei;
    /**
     * Raw classID text from the scanned link; classId holds its parsed value.
     */
    private String classIdText;
    private long classId;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner_layout;
    }

    @Override
    protected void initView() {
        // Kept so onActivityResult can resolve the picked image's file path.
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle.setText(R.string.qr_code);
        mRigthTv.setVisibility(View.VISIBLE);
        mRigthTv.setText(R.string.photo_album);
        setupToolbar(toolbar);
        //设置扫描信息并是否显示扫码画面
        mScannerView.setDrawText(getString(R.string.qr_code_tips), true);
        //设置扫描结果监听
        mScannerView.setOnScannerCompletionListener(this);

    }
    @Override
    protected void initData() {
        // If camera or storage permission is missing, an explain-and-request flow starts. If not
        // all three permissions are granted, the screen closes.
        if (!PermissionUtils.hasCameraAndStoragePermission(this)) {
            ExplainPermissionsUtil.requestPermissions(this, ExplainPermissionsUtil.Intercept.MEDIUM, new ValueCallback<Boolean>() {
                @Override
                public void onValue(Boolean allGranted) {
                    if (!allGranted)
                        ScannerActivity.this.finish();
                }
            },    new ExplainBean("摄像头权限：", "我们需要访问您的摄像头，以便拍照或扫描二维码。", Manifest.permission.CAMERA),
                    new ExplainBean("读取存储权限：", "我们需要访问您的存储，以便读取图片或视频。", Manifest.permission.READ_EXTERNAL_STORAGE),
                    new ExplainBean("写入存储权限：", "我们需要写入存储，以便保存图片或文件。", Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
        vipScanMode = getIntent().getStringExtra("vip_scan_mode");
        if (!TextUtils.isEmpty(vipScanMode)) {
            mRigthTv.setVisibility(View.GONE);
            // The mode string is passed straight to the scanner view.
            mScannerView.setScanMode(vipScanMode);
            // Only the exact value ONE_D_MODE also swaps the title and hint to barcode text. Any
            // other non-empty mode keeps the QR wording.
            if (vipScanMode.equals("ONE_D_MODE")) {
                mTitle.setText(R.string.bar_code);
                mScannerView.setDrawText(getString(R.string.bar_code_tips), true);
            }
        }
    }

    @Override
    protected void onResume() {
        // Forwards the lifecycle to the scanner view before the base class handles it; onPause
        // does the same.
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }
    /**
     * Opens the system picker for any image. The chosen picture comes back in onActivityResult
     * under request code 0x15 and is decoded there.
     */
    public void intentToPhoto() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_PICK这个Action */
        intent.setAction(Intent.ACTION_PICK);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, 0x15);
    }
    @Override
    public void onScannerCompletion(Result scanResult, ParsedResult parsedResult, Bitmap scanBitmap) {
        // A null result shows a toast and restarts the preview after one second, so scanning
        // continues.
        if (scanResult == null) {
            showToast("没有识别到二维码");
            mScannerView.restartPreviewAfterDelay(1000);
            return;
        }
        String s = scanResult.toString();
        // In caller mode, the whole decoded text is returned as the result extra with no host
        // check.
        if (!TextUtils.isEmpty(vipScanMode)) {
            Intent intent = new Intent();
            intent.putExtra("result", s);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The keys are plain substring tests checked in the order imei, classID, groupID. Text
        // containing both imei and classID therefore goes to device binding. Host text with none
        // of the three keys falls through with no action.
        if (s.contains("www.scanhost.example")) {
            if (s.contains("imei")) {
                // The extracted value is kept in the imei field and sent as the IME extra.
                imei = ClickUtil.getUrlParam(s, "imei");
                Logger.d("-----扫码获取IMEI---" + imei);
                Intent intent = new Intent(this, BindDevActivity.class);
                intent.putExtra("IME", imei);
                // Request code 11 is shared with the class join screen. RESULT_OK from either one
                // finishes this screen.
                startActivityForResult(intent, 11);
            } else if (s.contains("classID")) {//扫二维码加入班级
                classIdText = ClickUtil.getUrlParam(s, "classID");
                if (TextUtils.isEmpty(classIdText)) {
                    mScannerView.restartPreviewAfterDelay(1000);
                    showToast( "二维码格式不正确");
                    return;
                }
                // A classID such as 12a fails parseLong and gets the same format toast as an empty
                // one, with the preview restarted.
                try {
                    classId = Long.parseLong(classIdText);
                } catch (NumberFormatException e) {
                    mScannerView.restartPreviewAfterDelay(1000);
                    showToast("二维码格式不正确");
                    return;
                }
                Logger.d("-----扫码获取CLASSID---" + classIdText);
                Intent intent = new Intent(this, ClassJoinActivity.class);
                intent.putExtra("class_id", classId);
                startActivityForResult(intent, 11);

            } else if (s.contains("groupID")) {//扫二维码加入群
                String groupId = ClickUtil.getUrlParam(s, "groupID");
                if (TextUtils.isEmpty(groupId)) {
                    mScannerView.restartPreviewAfterDelay(1000);
                    showToast("二维码格式不正确");
                    return;
                }
                // Emptiness is checked here; joinGroup checks that the id is numeric.
                joinGroup(groupId);
            }

        } else {
            mScannerView.restartPreviewAfterDelay(1000);
            showToast("二维码格式不正确");
            return;
        }

    }

    /**
     * 加群
     */
    private void joinGroup(String groupId) {
        // Parsing before the user lookup means a non-numeric id never reaches the chat layer.
        long groupIdLong;
        try {
            groupIdLong = Long.parseLong(groupId);
        } catch (NumberFormatException e) {
            mScannerView.restartPreviewAfterDelay(1000);
            showToast("二维码格式不正确");
            return;
        }
        long userId = DaemonApplication.getInstance().getLoginUserId();
        UserBean mUser = LoginManager.getInstance().loadUser(userId);
        // Without a stored user for the logged-in id, the join request cannot be built, so the
        // screen closes.
        if (mUser == null) {
            showToast("加群失败");
            finish();
            return;
        }
        // The request carries one member entry for the current user, with id, name and image
        // copied from the stored user plus the target group id.
        List<GroupMemBean> lsData = new ArrayList<>();
        GroupMemBean groupMemBean = new GroupMemBean();
        groupMemBean.setOp(0);
        groupMemBean.setMemberId(mUser.getUserId());
        groupMemBean.setType(1);
        groupMemBean.setName(mUser.getUserName());
        groupMemBean.setHeadImage(mUser.getImgUrl());
        groupMemBean.setGroupId(groupIdLong);
        lsData.add(groupMemBean);
        // The return value only says whether the request was sent. The outcome arrives later in
        // addGroupMemberCallBack, so success is not reported here.
        boolean send = ChatManager.getInstance().saveGroupMembers(groupIdLong, lsData);
        if (!send) {
            showToast("服务器忙,请重试");
        }
    }

    /**
     * 返回添加群成员的结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGroupMemberCallBack(GroupSaveAck ack) {
        // Delivered on the main thread. Result code 0 shows success and closes the screen; any
        // other code shows the returned message and keeps scanning available.
        if (ack.getResultCode() == 0) {
            showToast("加群成功");
            finish();
        } else {
            showToast(ack.getResultMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_OK) {
                    // Result 1, not RESULT_OK, is passed to the caller.
                    setResult(1);
                    finish();
                }
                break;
            case 0x15:
            // A cancelled pick or missing data is ignored. Otherwise the image file is decoded and
            // reported back through onScannerCompletion, just like a live scan.
            if(resultCode==RESULT_OK&&data!=null){
                Uri uri = data.getData();
                com.mylhyl.zxing.scanner.decode.QRDecode.decodeQR(FileUtils.resolveFilePath(context,uri),this);
            }
            break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils inspects the results and calls back into onGranted or onDenied below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGranted(int requestCode, List<String> needPermission, boolean isAll) {
    }

    @Override
    public void onDenied(int requestCode, List<String> needPermissions, boolean isAll) {
        // Denial only shows a toast; the screen stays open.
        showToast("为了您更好的使用,建议开启相机访问权限");
    }
}
