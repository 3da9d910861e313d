/*
 * Collects a parent's request to join a class (child name, relation, phone visibility) and sends
 * it through ClassManager, then waits for replies on EventBus. The class id comes from the
 * "class_id" intent extra and the user id from the logged-in user. A ClassAckRsp with result code
 * 0 closes the screen with RESULT_OK. A ClassJoinRsp closes it when agree is 0 and otherwise shows
 * a refusal dialog. ClassJoinActivity_ViewBinding assigns the view fields and wires the done
 * button to joinClass.
 */
package com.melderio.mihome.school.ui;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.ClassJoinBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.school.classes.ClassAckRsp;
import com.melderio.mihome.school.classes.ClassJoinRsp;
import com.melderio.mihome.school.command.ClassManager;
import com.melderio.mihome.school.command.ClassSender;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassJoinActivity extends BaseActivity {
    /**
     * Assigned by ClassJoinActivity_ViewBinding and set back to null by its unbind.
     */
    TextView mEditDoneTv;
    EditText mChildrenNameEt;
    EditText mRelationEt;
    SwitchButton isOpenPhone;

    private long userId;
    private long classId;

    private ClassSender classService;
    private ClassJoinBean joinBean;

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
    }

    @Override
    protected void initData() {
        userId = DaemonApplication.getInstance().getLoginUserId();
        // A missing extra yields 0; for 0 only a toast is shown, and initialization continues.
        classId = getIntent().getLongExtra("class_id", 0L);
        if (classId == 0) {
            ToastUtil.makeText(this, "班级ID错误，请重试", 1).show();
        }
        classService = ClassManager.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_join;
    }

    public void joinClass() {
        ClickUtil.hideSoftInput(this, mEditDoneTv);

        String childName = mChildrenNameEt.getText().toString().trim();
        String relation = mRelationEt.getText().toString().trim();
        // Inputs are trimmed first, so whitespace-only text counts as empty. Relation is checked
        // before child name, so when both are empty only the relation prompt appears.
        if (TextUtils.isEmpty(relation)) {
            showToast("请输入与孩子的关系");
            return;
        }
        if (TextUtils.isEmpty(childName)) {
            showToast("请输入孩子姓名");
            return;
        }
        boolean isEmojiCharacter = ClickUtil.containsEmoji(relation);
        boolean isEmojiCharacterName = ClickUtil.containsEmoji(childName);
        // One toast covers emoji in either field.
        if (isEmojiCharacter || isEmojiCharacterName) {
            showToast("不支持表情,请重新输入");
            return;
        }
        // The bean is reused across taps, and every field is set again below before sending.
        if (joinBean == null) {
            joinBean = new ClassJoinBean();
        }
        joinBean.setCid(classId);
        joinBean.setType(1);
        joinBean.setName(childName);
        joinBean.setRelation(relation);

        UserBean userBean = LoginManager.getInstance().loadUser(userId);
        // Without a locally stored user the head image and phone number cannot be filled, so the
        // screen closes instead of sending.
        if (userBean == null) {
            showToast("加入班级失败");
            finish();
            return;
        }
        joinBean.setHead(userBean.getImgUrl());
        joinBean.setPhoneNumber(userBean.getPhoneNum());

        // The switch state maps to 1 when on and 0 when off.
        if (isOpenPhone.isChecked()) {
            joinBean.setPhoneOpen(1);
        } else {
            joinBean.setPhoneOpen(0);
        }
        joinBean.setStuId("");
        classService.sendClassJoin(joinBean);

        // The loading indicator stays up until one of the two callbacks below calls hideLoading.
        showLoading();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinClassCallback(ClassAckRsp ackRsp) {
        hideLoading();
        // Result code 0 closes the screen with RESULT_OK; any other code keeps it open with the
        // server message, so the user can submit again.
        if (ackRsp.getResultCode() == 0) {
            Logger.d("joinClassCallback");
            ToastUtil.makeText(this, "提交成功，请等待班主任确认", 1).show();
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.makeText(this, "提交失败:" + ackRsp.getResultMsg(), 1).show();
        }
    }

    /**
     * 家长入班确认
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinClassConfirmCallback(ClassJoinRsp joinRsp) {
        hideLoading();
        String classname = joinRsp.getJoinInfo().getName();
        int agree = joinRsp.getAgree();
        // agree 0 finishes like a success; any other value keeps the screen open and shows the
        // refusal dialog.
        if (agree == 0) {
            Logger.d("joinClassCallback agree");
            setResult(RESULT_OK);
            finish();
        } else {
            Logger.d("joinClassCallback refuse");

            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 3);
            sweetAlertDialog.setTitleText("提示")
                    .setContentText("拒绝加入班级").show();

        }
    }

}
