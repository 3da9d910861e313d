/*
 * Lets the user type or pick a device phone number and returns it to the caller as an activity
 * result. initData fills the field from the "mobile_num" extra. startContactsActivity opens
 * ContactsActivity with request code 21, and onActivityResult writes its "phone_num" reply into
 * the same field. phoneDone checks the trimmed text and sends it back under "mobile_num" with
 * RESULT_OK. The view fields are assigned by DevicePhoneActivity_ViewBinding.
 */
package com.melderio.mihome.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.phone.ui.ContactsActivity;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.PhoneUtils;

/**
 * 设置设备手机号码
 */
public class DevicePhoneActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    TextView mDoneBtn;
    ClearEditText mPhoneEt;
    /**
     * Set in initView and used later to build intents and to hide the soft keyboard.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_phone_layout;
    }

    @Override
    protected void initView() {
        mContext = this;
        setupToolbar(toolbar);
        mTitle.setText("设备手机号码");
        mDoneBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // A missing or empty extra leaves the field blank.
        String mobileNum = getIntent().getStringExtra("mobile_num");
        if (!TextUtils.isEmpty(mobileNum)) {
            mPhoneEt.setText(mobileNum);
            // Puts the cursor after the last digit so that new typing appends to the number.
            mPhoneEt.setSelection(mobileNum.length());
        }
    }

    public void startContactsActivity() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("dev_phone", true);
        // Request code 21 is the value onActivityResult checks before it reads the reply.
        startActivityForResult(intent, 21);
    }

    public void phoneDone() {
        // The text is trimmed first, so leading or trailing spaces neither fail the check nor
        // reach the caller.
        String phoneNum = mPhoneEt.getText().toString().trim();
        // An empty field and a number that PhoneUtils.isPhoneNumber rejects both show the toast
        // and keep the screen open.
        if (!TextUtils.isEmpty(phoneNum) && PhoneUtils.isPhoneNumber(phoneNum)) {
            Intent intent = new Intent();
            intent.putExtra("mobile_num", phoneNum);
            setResult(Activity.RESULT_OK, intent);
            // The keyboard is hidden before finish() so it does not stay up over the previous
            // screen.
            ClickUtil.hideSoftInput(mContext, mDoneBtn);
            finish();
        } else {
            showToast("请输入有效的手机号码");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the contacts request updates the field, so a cancelled pick
        // leaves the current number unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 21) {
            String phoneNum = data.getStringExtra("phone_num");
            mPhoneEt.setText(phoneNum);
            mPhoneEt.setSelection(phoneNum.length());
        }

    }
}
