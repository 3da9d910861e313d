/*
 * Lets the user add a family number or edit an existing one for the current device. initData picks
 * the mode from the intent, and addFamilyPhone validates the fields and sends a save request. The
 * save response arrives through the EventBus subscriber, which writes the row locally and closes
 * the screen. The contacts picker can fill both fields, and in edit mode a text watcher keeps the
 * submit button disabled until something changes.
 */
package com.melderio.mihome.phone.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.FamilyMobileBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.FamilyMobileBeanDao;
import com.melderio.mihome.phone.familymsg.FamilySaveResponse;
import com.melderio.mihome.phone.familysync.FamilyNumManager;
import com.melderio.mihome.phone.familysync.FamilyNumService;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 新增或编辑亲情号码
 */
public class AddFamilyNumActivity extends BaseActivity {
    /**
     * These four views are assigned by AddFamilyNumActivity_ViewBinding and cleared again on
     * unbind.
     */
    ClearEditText mPhoneName;
    ClearEditText mPhoneNum;
    TextView mTitle;
    TextView mAddFaimlyPhoneBtn;

    private boolean isAddMode;
    /**
     * initData creates its own FamilyNumManager rather than the shared instance, and only its send
     * path is used here.
     */
    private FamilyNumService familyManager;//亲情号码
    private FamilyMobileBean editingMobile;
    private long deviceId;
    /**
     * Never set in add mode, so an add request carries rId 0.
     */
    private long familyRId;//修改编辑的对象id
    private FamilyMobileBeanDao familyDao;
    private DeviceBean dev;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_num;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        familyDao = DatabaseManager.getInstance().getDaoSession().getFamilyMobileBeanDao();
        mPhoneName.addTextChangedListener(new PhoneTextWatcher());
        mPhoneNum.addTextChangedListener(new PhoneTextWatcher());
        dev = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (dev != null) {
            // Without a current device, deviceId stays 0, and that 0 is sent as the session id and
            // stored with new rows.
            deviceId = dev.getDeviceId();
        }
        // The warning about short family numbers is shown every time the view is set up.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.setTitleText("重要提醒");
        sweetAlertDialog.setContentText("若给孩子添加的亲人的手机号码已有家庭短号，请添加该亲情号码时用短号设置，否则该亲人来电通电一两分钟后会被手机系统自动挂断并弹出安全策略警告！");
        sweetAlertDialog.setConfirmText("确定");
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();
    }

    public void intentAddPhone() {
        // 0x0b is the request code that onActivityResult checks before taking the picked contact.
        startActivityForResult(new Intent(this, ContactsActivity.class), 0x0b);
    }

    public void addFamilyPhone() {
        ClickUtil.hideSoftInput(this, findViewById(R.id.add_family_phone_tv));
        String trim = this.mPhoneName.getText().toString().trim();
        String trim2 = this.mPhoneNum.getText().toString().trim();
        // Only the name is checked for emoji, not the number.
        if (ClickUtil.containsEmoji(trim)) {
            showToast("不支持表情,请重新输入");
            return;
        }
        // Both trimmed fields must be non-empty; otherwise the tip toast below is shown and
        // nothing is sent.
        if (!(TextUtils.isEmpty(trim) || TextUtils.isEmpty(trim2))) {
            showLoading();
            FamilyMobileBean mobileBean = new FamilyMobileBean();
            int operation = 0;
            // Edit mode sends operation 2 with the edited record's id and needs editingMobile from
            // the intent, while add mode sends operation 0.
            if (!isAddMode) {
                operation = 2;
                familyRId = editingMobile.getRId();
            }
            mobileBean.setRId(familyRId);
            mobileBean.setName(trim);
            mobileBean.setMobileNum(trim2);
            mobileBean.setDeviceId(deviceId);
            // On a successful send the loading view stays until addMobileCallback hides it.
            if (!familyManager.saveFamilyMobile(operation, mobileBean)) {
                hideLoading();
                showToast("操作失败,请重试");
            }
            return;
        }
        ToastUtil.makeText(this, getString(R.string.family_add_tips), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void initData() {
        familyManager = new FamilyNumManager();
        Intent intent = getIntent();
        // The boolean extra under key phone_num selects add mode; when it is absent it defaults to
        // false, which means edit mode.
        isAddMode = intent.getBooleanExtra("phone_num", false);
        editingMobile = intent.getParcelableExtra("family_mobile_bean");
        if (!isAddMode) {//编辑状态
            mTitle.setText("编辑联系人");
            mAddFaimlyPhoneBtn.setText("完成");
            // The button starts disabled in edit mode, and PhoneTextWatcher enables it once a
            // field differs from the original.
            mAddFaimlyPhoneBtn.setEnabled(false);
            mAddFaimlyPhoneBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_login_btn));
            if (editingMobile != null) {
                // These setText calls fire the watcher, but the values match editingMobile, so the
                // button stays disabled.
                mPhoneNum.setText(editingMobile.getMobileNum());
                mPhoneName.setText(editingMobile.getName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMobileCallback(FamilySaveResponse response) {
        hideLoading();
        if (response.getCode() == 0) {//保存亲情号码成功
            // The saved values are read again from the fields when the response arrives, rather
            // than kept from the request.
            String mobile = mPhoneNum.getText().toString().trim();
            String name = mPhoneName.getText().toString().trim();

            // Editing updates the existing row in place with its rId, while adding inserts a new
            // row with the id returned by the server.
            if (editingMobile != null && !isAddMode) {//是修改模式
                editingMobile.setName(name);
                editingMobile.setMobileNum(mobile);
                familyDao.update(editingMobile);
            } else {
                FamilyMobileBean newMember = new FamilyMobileBean();
                newMember.setRId(response.getRId());
                newMember.setDeviceId(deviceId);
                newMember.setMobileNum(mobile);
                newMember.setName(name);
                familyDao.insert(newMember);
            }

            // Signals success to the caller before closing.
            setResult(RESULT_OK);
            finish();
        } else {
            // On failure the screen stays open and the server message is shown.
            ToastUtil.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the contact under the extras phone_name and phone_num.
        if (resultCode == RESULT_OK && requestCode == 0x0b) {
            String name = data.getStringExtra("phone_name");
            String phone = data.getStringExtra("phone_num");
            mPhoneName.setText(name);
            mPhoneNum.setText(phone);
        }
    }

    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are compared after trimming, so adding only spaces still counts as
            // unchanged: editing Mom with 123 and typing "Mom " keeps the button disabled.
            String phone = mPhoneNum.getText().toString().trim();
            String newName = mPhoneName.getText().toString().trim();
            // Without editingMobile, as in a plain add, the button state is never changed here.
            if (editingMobile != null){
                if (editingMobile.getName().equals(newName) && editingMobile.getMobileNum().equals(phone)) {
                    //名称和号码均未修改，不能提交
                    mAddFaimlyPhoneBtn.setEnabled(false);
                    mAddFaimlyPhoneBtn.setBackground(ContextCompat.getDrawable(AddFamilyNumActivity.this, R.drawable.login_btn_bg));
                } else {
                    mAddFaimlyPhoneBtn.setEnabled(true);
                    mAddFaimlyPhoneBtn.setBackground(ContextCompat.getDrawable(AddFamilyNumActivity.this, R.drawable.shape_login_btn));
                }
            }
        }
    }
}
