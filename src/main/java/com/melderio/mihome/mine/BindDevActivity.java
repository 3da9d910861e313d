/*
 * Lets the logged-in user pick a relationship label from a grid, or type a custom one, and then
 * ask the server to bind them to the device whose IMEI came in the launching intent. Picking a
 * grid item stores the label in relation and enables the toolbar's next-step button. Confirming a
 * warning dialog sends the add-relation request through DeviceModel. Replies arrive as EventBus
 * events on the main thread: a SubcodeDevIdRsp either opens ScanResultActivity, shows a waiting
 * spinner until the primary parent reviews the request, or shows an error, and a later
 * DevInfoNotifyReq carries the review outcome.
 */
package com.melderio.mihome.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.event.DevInfoNotifyReq;
import com.melderio.mihome.event.DevMemberInfoRsp;
import com.melderio.mihome.event.SubcodeDevIdRsp;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.login.ui.ScanResultActivity;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.adapter.RelationGridAdapter;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.UserManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindDevActivity extends BaseActivity {
    private CustomDialog relationDefineDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_dev;
    }

    Toolbar mToolbar;
    GridView mGridView;
    private String imei;
    private RelationGridAdapter relationAdapter;
    /**
     * Each map holds exactly one entry, an icon resource id mapped to its label. The last item is
     * always the custom-label entry.
     */
    private List<HashMap<Integer, String>> relationItems = new ArrayList<>();

    private ClearEditText relationEditText;
    private String relation;

    private TextView nextStepTv;
    private Context context5;
    private long deviceDid;
    private long userId;
    private KProgressHUD progressHud2;

    @Override
    protected void initView() {
        context5 = this;
        nextStepTv = (TextView) mToolbar.findViewById(R.id.next_step_tv);
        setupToolbar(mToolbar);

        // The IMEI is read from the intent extra keyed "IME" and is sent unchanged with the bind
        // request.
        imei = getIntent().getStringExtra("IME");
        Logger.d("---IMEI: -" + imei);
        // Stays disabled until a relation is selected, so a request is never sent with a null
        // relation from this button.
        nextStepTv.setEnabled(false);
        nextStepTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击绑定之后直接就绑定,绑定成功之后再跳转到下一步
                ClickUtil.hideSoftInput(BindDevActivity.this, v);
                //防止按钮快速双击
                if (ClickUtil.isFastClick()) {
                    // Rapid repeat taps are dropped, so only one confirmation dialog opens per tap
                    // burst.
                    return;
                }
                new SweetAlertDialog(context5)
                        .setTitleText("重要提醒")
                        .setContentText("绑定关系一旦确认,不可以更改,是否继续?")
                        .setCancelText("取消")
                        .setConfirmText("绑定").setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // 点击提交之后要去服务器验证一下
                        bindDevice();

                    }
                }).show();
            }
        });
    }

    private void bindDevice() {
        userId = DaemonApplication.getInstance().getLoginUserId();
        Logger.d("*****************绑定设备*************");
        // A false return is reported as a server connection failure. On true, the button is
        // disabled so the request can't be sent again while waiting; the error branch of the
        // SubcodeDevIdRsp handler enables it again.
        boolean requestResult = DeviceModel.getInstance()
                .requestAddRelation(userId, imei, relation);
        if (!requestResult) {
            showConnectError();
        } else {
            nextStepTv.setEnabled(false);
        }
    }


    protected void showConnectError() {
        showToast("连接服务器失败");
    }

    /**
     * 收到该代表绑定成功了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DevMemberInfoRsp rsp) {
        // Responses whose device id differs from the logged-in user's id are ignored, and the
        // screen stays open.
        if (rsp.getDevId() != UserManager.getInstance().getUser().getUserId()) {
            return;
        }
        if (progressHud2 != null) {
            progressHud2.dismiss();
        }
        // RESULT_OK tells the calling screen that the binding finished.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 添加亲人的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(SubcodeDevIdRsp connectReply) {
        // Code 0 takes the success path; any other code shows the server's message in an error
        // dialog.
        if (connectReply.getCode() == 0) {
            // Kept so the DevInfoNotifyReq handler can make this device the current one after
            // approval.
            deviceDid = connectReply.getDevId();
            Logger.d("------------type: " + connectReply.getStatus() + "--------subcode: " + connectReply.getSubCode());
            if (connectReply.getStatus() == 1 && connectReply.getSubCode() == 1) {
                Logger.d("------------等待主账户确认------");
                // The spinner is assigned before the 60-second timer is scheduled, so the timer's
                // runnable finds it set.
                progressHud2 = KProgressHUD.create(BindDevActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("请等待主家长审核");
                dismissProgressDelayed();
                progressHud2.show();
            }
            // 主帐户就不需要确认了
            if (connectReply.getSubCode() == 0 && connectReply.getStatus() == 0) {
                // 表示亲人已经添加成功
                Intent it = new Intent(this, ScanResultActivity.class);
                // Status 0 with subcode 0 means the relation was added without review. The device
                // id, status and chosen relation go to ScanResultActivity, and this screen closes.
                // Other combinations, such as status 1 with subcode 0, do nothing further here.
                Bundle bundle = new Bundle();
                bundle.putLong("BIND_DID", connectReply.getDevId());
                bundle.putInt("BIND_TYPE", connectReply.getStatus());
                bundle.putString("BIND_RELATION", relation);
                it.putExtras(bundle);
                startActivity(it);
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // Re-enabled so the user can retry after an error.
            nextStepTv.setEnabled(true);
            new SweetAlertDialog(this, 3)
                    .setTitleText("绑定设备出错")
                    .setContentText(connectReply.getMessage())
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // Only the already-bound message closes the screen with RESULT_OK when
                            // the user confirms. Other errors leave the user here to retry.
                            if (connectReply.getMessage().equals("帐号已绑定该设备")) {
                                // 表示重复设备,直接返回
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 在主家长审核完成之后，小娃将会收到通知是否可以连接到服务器上了。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DevInfoNotifyReq rsp) {
        // The waiting spinner is closed whether the request was approved or refused.
        if (progressHud2 != null) {
            progressHud2.dismiss();
        }
        // Type3 0 is approval: deviceDid becomes the application's current device and MainActivity
        // opens. This activity is not finished in that branch.
        if (rsp.getType3() == 0) {
            Logger.d("主帐户同意您绑定设备");
            DaemonApplication.getInstance().setDevId(deviceDid);
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
        } else {
            Logger.d("主帐户拒绝您绑定设备");
            nextStepTv.setEnabled(true);
            new SweetAlertDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText("该设备主家长帐户拒绝您绑定")
                    .show();
        }
    }

    /**
     * After 60000 ms (60 s) the spinner is dismissed even if no review notification came. The
     * runnable reads progressHud2 when it runs, so if a newer spinner has replaced the old one,
     * the newer one is dismissed.
     */
    private void dismissProgressDelayed() {
        // 延时关闭对话框,60s没有通知就消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressHud2.dismiss();
            }
        }, 60000);
    }

    @Override
    protected void initData() {
        // Icons pair with relation_items strings by index. The string array must not be longer
        // than these nine icons, or the put below throws ArrayIndexOutOfBoundsException.
        int[] relationIcons = new int[]{R.mipmap.ic_father, R.mipmap.ic_mother,R.mipmap.ic_sister,R.mipmap.ic_grandpa, R.mipmap.ic_grandma, R.mipmap.ic_brother,
                R.mipmap.ic_grandpa_w, R.mipmap.ic_grandma_w, R.mipmap.ic_relation_define};
        String[] relationStrings = getResources().getStringArray(R.array.relation_items);

        for (int i = 0; i < relationStrings.length; i++) {
            HashMap<Integer, String> itemMapping = new HashMap<>();
            itemMapping.put(relationIcons[i], relationStrings[i]);
            relationItems.add(itemMapping);
        }
        relationAdapter = new RelationGridAdapter(context5, relationItems);
        mGridView.setAdapter(relationAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The last position is the custom entry. It opens the input dialog instead of
                // becoming the selection.
                if (position == relationItems.size() - 1) {
                    // 最后一个是自定义,就弹出一个对话框输入称呼

                    showRelationDefineDialog();
                    return;
                }
                relationAdapter.setSelectedIndex(position);
                HashMap<Integer, String> tempItem = (HashMap<Integer, String>) relationAdapter.getItem(position);
                // Each map has a single entry, so this loop runs once and sets relation to that
                // item's label.
                Set keys = tempItem.keySet();
                for (Object key : keys) {
                    Object value = tempItem.get(key);
                    relation = (String) value;
                    nextStepTv.setEnabled(true);
                }
            }
        });
    }

    /**
     * 弹出自定义对话框
     */
    private void showRelationDefineDialog() {
        relationDefineDialog = new CustomDialog.Builder(context5)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setView(R.layout.relation_define_dialog)
                .addViewOnClick(R.id.relation_define_confirm_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relationDefineDialog.dismiss();
                        // The text is trimmed and checked after the dialog is already dismissed.
                        // Empty or emoji input only shows a toast, and the user must reopen the
                        // dialog to try again.
                        String relationShip = relationEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(relationShip)) {
                            showToast("称呼不能为空,请重新输入");
                            return;
                        }
                        if (ClickUtil.containsEmoji(relationShip)) {
                            showToast("不支持表情,请重新输入");
                            return;
                        }
                        HashMap<Integer, String> itemMapping = new HashMap<Integer, String>();
                        itemMapping.put(R.mipmap.ic_relation_define, relationShip);
                        // The new label is inserted just before the custom entry so that entry
                        // stays last. With 9 items, the new label lands at index 8 and the custom
                        // entry moves to 9.
                        relationItems.add(relationItems.size() - 1, itemMapping);
                        relationAdapter.notifyDataSetChanged();
                        // 重新选择一遍:倒数第二个
                        int last2Pos = relationItems.size() - 2;
                        // 将会触发onitemclick事件
                        mGridView.performItemClick(null, last2Pos, 0);
                    }
                }).addViewOnClick(R.id.relation_define_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relationDefineDialog.dismiss();
                    }
                }).build();
        relationDefineDialog.show();
        // The edit text is looked up from the shown dialog. The cursor is placed after any text
        // already in it.
        relationEditText = (ClearEditText) relationDefineDialog.findViewById(R.id.dialog_relation_define_et);
        relationEditText.setSelection(relationEditText.getText().toString().length());
    }

}
