/*
 * Detail screen for one user bound to the current device. initView takes the tapped user and the
 * main bound user from the BIND_USER_INFO and MAIN_BIND_USER_INFO extras. It loads the avatar with
 * Picasso, fills the id, name and number labels, and shows the transfer and delete buttons only
 * for app type 1. Transfer sends an AppSettingReq built from the current device and both users;
 * delete asks DeviceModel.requestShareDevice with the device id and the shown appId. Replies
 * arrive on the main thread. A successful GenericAckRsp opens MainActivity, and a successful
 * DevAckRsp returns RESULT_OK. Either success finishes this screen.
 */
package com.melderio.mihome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.event.AppSettingReq;
import com.melderio.mihome.event.DevAckRsp;
import com.melderio.mihome.event.GenericAckRsp;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.FileUploader;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindAccountInfoActivity extends BaseActivity {

    private HashMap<String, Object> params;
    /**
     * These four fields come from BIND_USER_INFO and keep their defaults (null or 0) when that
     * extra is missing.
     */
    String headImgUrl;
    long appId;
    String appName;
    String appNum;
    /**
     * Both confirmation dialogs are stored in this one field. Each confirm listener cancels
     * whatever dialog the field holds at that moment.
     */
    private SweetAlertDialog dialog2;
    /**
     * Read by the transfer request for its app id, name and number, so it must be present whenever
     * the transfer button is shown.
     */
    private DeviceBindUserBean mainBindUser;
    Toolbar mToolbar;
    CircleImageView mUserHeadIV;
    TextView mUserIdTv;
    TextView mUserNameTv;
    TextView mUserNumTv;
    TextView mUserHeadNameTv;

    /**
     * The confirm action puts the shown user's appId into settingId. It fills group, name and
     * value from the current device, and the app fields from the main bound user.
     */
    public void bindUserAttor() {
        dialog2 = new SweetAlertDialog(this, 3).setTitleText("提示").setContentText("将要转让主家长帐户,是否继续？").setConfirmText("转让").
                setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DeviceBean device = CurrentDeviceHolder.getInstance().getCurrentDevice();
                AppSettingReq req = new AppSettingReq();
       req.setSettingId(appId);
       req.setGroupId(device.getDeviceId());
       req.setName(device.getMobileAlias())  ;
       req.setValue(device.getMobileNum());
              req.setAppId(mainBindUser.getAppId());
                req.setAppName(mainBindUser.getAppName());
                req.setAppNum(mainBindUser.getAppNum());
                // A false return only shows a network toast. The dialog closes either way, and
                // success is reported later through recv.
                if(!DeviceModel.getInstance().sendMobileRequest(req)){
                    showToast("网络未连接，请稍后再试");
                }
                Logger.d("------------TUID: --"+appId+"DID: "+device.getDeviceId()+"---DNAME: "+device.getMobileAlias()+"----------MUID: "+mainBindUser+"TNUM: "+appNum);
                dialog2.cancel();
            }
        });
        dialog2.show();

    }

    public void delUserAttor() {
        dialog2 = new SweetAlertDialog(this, 3).setTitleText("提示").setContentText("确定要删除此子账户吗？").setConfirmText("确定").
                setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DeviceBean currentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
                // The outcome of this request arrives as a DevAckRsp in deleteUserCallBack.
                if (!DeviceModel.getInstance().requestShareDevice(currentDevice.getDeviceId(), appId)) {
                    showToast("操作失败,请重试");
                }
                dialog2.cancel();
            }
        });
        dialog2.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_user_info_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        // With no extras, nothing is parsed and the id label shows 0.
        Bundle bundle = getIntent().getExtras();
            DeviceBindUserBean bindUser =null;
        params = new HashMap<>();
        if(bundle!=null){
             bindUser = bundle.getParcelable("BIND_USER_INFO");
             mainBindUser = bundle.getParcelable("MAIN_BIND_USER_INFO");
            if (bindUser != null) {
                headImgUrl = FileUploader.buildUrl(bindUser.getAppImg());
                appId = bindUser.getAppId();
                appName = bindUser.getAppName();
                appNum = bindUser.getAppNum();
            }
        }

        Picasso.with(this).load(headImgUrl).placeholder(R.mipmap.user_default_head).error(R.mipmap.user_default_head).into(mUserHeadIV);
        mUserIdTv.setText(String.valueOf(appId));
        // Empty values leave the labels with their layout text.
        if (!TextUtils.isEmpty(appName)) {
            mUserNameTv.setText(appName);
            mUserHeadNameTv.setText(appName);
        }
        if (!TextUtils.isEmpty(appNum)) {
            mUserNumTv.setText(appNum);
        }
        // Type 0 is the user that BindDevAccountActivity treats as master, so both actions are
        // hidden for it. Any type other than 0 or 1 keeps the layout's visibility.
        if (bindUser != null && bindUser.getAppType() == 0) {
            userDelTv.setVisibility(View.GONE);
            userAttornTv.setVisibility(View.GONE);
        } else if (bindUser != null && bindUser.getAppType() == 1) {
            userAttornTv.setVisibility(View.VISIBLE);
            userDelTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Assigned by the view binding, which also wires their clicks to bindUserAttor and
     * delUserAttor.
     */
    TextView userAttornTv;
    TextView userDelTv;


    @Override
    protected void initData() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(GenericAckRsp reply){
        // A non-zero result shows the server's message and leaves the screen open.
        if(reply.getResultCode()==0){
            showToast("转让主家长帐户成功");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else{
            showToast(reply.getResultMsg());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteUserCallBack(DevAckRsp reply) {
        if(reply.getResultCode() == 0){
            showToast("删除副家长成功");
            // The caller started this screen with request code 23, and it reloads its list on any
            // result for that code.
            setResult(RESULT_OK);
            finish();
        }else{
            showToast(reply.getResultMsg());
        }
    }

}
