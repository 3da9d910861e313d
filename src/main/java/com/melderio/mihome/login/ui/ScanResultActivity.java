package com.melderio.mihome.login.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.event.SimpleAckRsp;
import com.melderio.mihome.mine.DevicePhoneActivity;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.SexPickerDialog;
import com.melderio.mihome.ui.view.alertview.AlertView;
import com.melderio.mihome.ui.view.alertview.AlertViewItemListener;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.FileUtils;
import com.picker.view.builder.TimePickerBuilder;
import com.picker.view.listener.OnTimeSelectListener;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 完善孩子信息: shown to the main parent right after binding a child device (BindDevActivity starts
 * it with BIND_DID, BIND_TYPE and BIND_RELATION). The parent fills in the child's head image,
 * name, phone, sex, birthday, school and grade, with the same rules as DevListInfoActivity; "完成"
 * sends the whole profile (207), and the screen closes once the server acks it (208).
 */
public class ScanResultActivity extends BaseActivity {

    /** Request code of DevicePhoneActivity, which returns the number under "mobile_num". */
    private static final int REQUEST_PHONE = 31;

    Toolbar mToolbar;
    TextView mTitle;
    TextView doneBtn;
    RelativeLayout mDevHeadImgRl;
    ImageView mIntentEditImgIv;
    CircleImageView mDevHeadIv;
    RelativeLayout mDevNameRl;
    ImageView mIntentEditNameIv;
    TextView mDevNameTv;
    RelativeLayout mDevPhoneRl;
    ImageView mIntentEditPhoneIv;
    TextView mDevPhoneTv;
    RelativeLayout mDevSexRl;
    ImageView mIntentEditSexIv;
    TextView mDevSexTv;
    RelativeLayout mDevBirthRl;
    ImageView mIntentEditBirthIv;
    TextView mDevBirthTv;
    RelativeLayout mDevSchoolRl;
    ImageView mIntentEditSchoolIv;
    TextView mSchoolTv;
    RelativeLayout mDevClassRl;
    ImageView mIntentEditClassIv;
    TextView mClassTv;
    TextView mDevRelationTv;

    /** The bound device; edits change it in memory and "完成" sends it whole. */
    private DeviceBean device;
    /**
     * The dialogs and their edit fields are rebuilt on every open, and the click listeners read
     * whichever was built last.
     */
    private CustomDialog nameDialog;
    private ClearEditText nameEditText;
    private CustomDialog schoolDialog;
    private ClearEditText schoolEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        mTitle.setText("完善孩子信息");
        doneBtn.setVisibility(View.VISIBLE);

        // A missing extra reads as 0, and the device is looked up under that id.
        long deviceId = getIntent().getLongExtra("BIND_DID", 0);
        String relation = getIntent().getStringExtra("BIND_RELATION");
        // DeviceModel stored the device row when the bind reply (204) arrived; a missing row
        // starts from the id and relation alone.
        device = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().load(deviceId);
        // The fallback exists only in memory; nothing is written to the database here.
        if (device == null) {
            device = new DeviceBean();
            device.setDeviceId(deviceId);
            device.setRelation(relation);
        }
        // The relation label always comes from the intent, even when a stored row supplies the
        // rest.
        mDevRelationTv.setText(relation);
        mDevNameTv.setText(device.getMobileAlias());
        mDevPhoneTv.setText(device.getMobileNum());
        updateSexText(device.getMobileSex());
        mDevBirthTv.setText(device.getMobileBirthday());
        mSchoolTv.setText(device.getSchoolName());
        mClassTv.setText(device.getClassName());
        showHead();
    }

    @Override
    protected void initData() {
    }

    private void showHead() {
        // Placeholder and error are the same default image, so a head that is not set or fails to
        // load shows the default.
        Picasso.with(this)
                .load(FileUploader.buildUrl(device.getMobileHeadImage()))
                .placeholder(R.mipmap.user_default_head)
                .error(R.mipmap.user_default_head)
                .into(mDevHeadIv);
    }

    public void uploadUserHeadImg() {
        showImagePicker(new ActivityResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Cancelling the picker or returning no URI leaves the head unchanged.
                if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                    return;
                }
                uploadHead(data.getData());
            }
        });
    }

    /**
     * Shows the picked image at once and uploads it; the device head changes only after the
     * upload reports error code 0, as in DevListInfoActivity.
     */
    private void uploadHead(Uri uri) {
        String imgPath = FileUtils.resolveFilePath(getApplicationContext(), uri);
        // An unresolvable URI or a missing file stops before the preview, so nothing changes.
        if (imgPath == null || !new File(imgPath).exists()) {
            return;
        }
        // The preview appears before the upload. If the upload fails, the screen shows the new
        // image while the device keeps its old head.
        mDevHeadIv.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        try {
            // Spaces are removed from the digest before it is sent with the file.
            String md5 = FileUploader.getInstance().computeMd5(new File(imgPath)).replace(" ", "");
            FileUploader.getInstance().postSignFileAsync(imgPath, md5, new FileUploader.UploadCallback() {
                @Override
                public void onResult(int errcode, String imgUrl, String fileMd5) {
                    // Any non-zero error code leaves the device head as it was.
                    if (errcode == 0) {
                        device.setMobileHeadImage(imgUrl);
                    }
                }
            });
        } catch (IOException e) {
            // If the digest cannot be computed, nothing is uploaded and the preview stays.
            e.printStackTrace();
        }
    }

    public void showNameSetDialog() {
        nameDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelTouchOutside(true)
                .setView(R.layout.dialog_name_layout)
                .addViewOnClick(R.id.name_cancel_btn, nameClickListener)
                .addViewOnClick(R.id.name_ok_btn, nameClickListener)
                .build();
        nameDialog.show();
        // The field is looked up after show(), once the dialog's content exists; before show() the
        // lookup can return null.
        nameEditText = (ClearEditText) nameDialog.findViewById(R.id.dialog_name_et);
        if (!TextUtils.isEmpty(device.getMobileAlias())) {
            nameEditText.setText(device.getMobileAlias());
            nameEditText.setSelection(device.getMobileAlias().length());
        }
    }

    private View.OnClickListener nameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtil.hideSoftInput(ScanResultActivity.this, v);
            // The dialog closes before validation, so a rejected name discards the input and the
            // dialog must be opened again.
            nameDialog.dismiss();
            if (v.getId() != R.id.name_ok_btn) {
                return;
            }
            // The name rules of DevListInfoActivity: not empty, no emoji, at most five characters.
            String name = nameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入名称");
                return;
            } else if (ClickUtil.containsEmoji(name)) {
                showToast("不支持表情,请重新输入");
                return;
            }
            // The length counts UTF-16 units. Emoji are already rejected, so five Chinese
            // characters pass and six fail.
            if (name.length() > 5) {
                showToast("名字长度为5字以内");
                return;
            }
            // Only the in-memory device changes; nothing is sent until "完成".
            mDevNameTv.setText(name);
            device.setMobileAlias(name);
        }
    };

    public void showEditPhoneDialog() {
        Intent intent = new Intent(this, DevicePhoneActivity.class);
        // The current number is passed in, and the reply arrives in onActivityResult under
        // REQUEST_PHONE.
        intent.putExtra("mobile_num", device.getMobileNum());
        startActivityForResult(intent, REQUEST_PHONE);
    }

    public void showPickSexDialog() {
        new SexPickerDialog(this, R.style.sexDialog, device.getMobileSex(), new SexPickerDialog.SexPickListener() {
            @Override
            public void onSexPicked(int sex) {
                // The label is updated before the field. A value other than 0 or 1 keeps the old
                // label.
                updateSexText(sex);
                device.setMobileSex(sex);
            }
        }).show();
    }

    public void showPickBirthDialog() {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A birthday cannot lie in the future.
                if (date.after(new Date())) {
                    return;
                }
                // A fixed locale keeps the zero-padded year-month-day string in ASCII digits
                // whatever the device language.
                String birthStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA).format(date);
                mDevBirthTv.setText(birthStr);
                device.setMobileBirthday(birthStr);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.colorSkyBlue))
                .setCancelColor(getResources().getColor(R.color.colorSkyBlue))
                .build()
                .show();
    }

    public void showEditSchoolDialog() {
        schoolDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelTouchOutside(true)
                .setView(R.layout.dialog_school_layout)
                .addViewOnClick(R.id.edit_school_cancel_btn, schoolClickListener)
                .addViewOnClick(R.id.edit_school_ok_btn, schoolClickListener)
                .build();
        schoolDialog.show();
        schoolEditText = (ClearEditText) schoolDialog.findViewById(R.id.dialog_school_et);
        if (!TextUtils.isEmpty(device.getSchoolName())) {
            schoolEditText.setText(device.getSchoolName());
            schoolEditText.setSelection(device.getSchoolName().length());
        }
    }

    private View.OnClickListener schoolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtil.hideSoftInput(ScanResultActivity.this, v);
            schoolDialog.dismiss();
            if (v.getId() != R.id.edit_school_ok_btn) {
                return;
            }
            String school = schoolEditText.getText().toString().trim();
            // Emoji are rejected before emptiness is checked. Unlike the name, the school has no
            // length limit.
            if (ClickUtil.containsEmoji(school)) {
                showToast("不支持表情,请重新输入");
                return;
            }
            if (TextUtils.isEmpty(school)) {
                showToast("请输入学校名称");
                return;
            }
            mSchoolTv.setText(school);
            device.setSchoolName(school);
        }
    };

    public void showEditClassDialog() {
        // Positions 0 to grades.length - 1 are the grades, and AlertView reports the "取消" button
        // right after them.
        final String[] grades = getResources().getStringArray(R.array.grade_items);
        new AlertView("选择年级", null, null,
                grades, new String[]{"取消"},
                this, AlertView.Style.Alert, new AlertViewItemListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // the last position is the cancel button
                if (position == grades.length || TextUtils.isEmpty(grades[position])) {
                    return;
                }
                mClassTv.setText(grades[position]);
                device.setClassName(grades[position]);
            }
        }).show();
    }

    /**
     * Sends the profile (207). The child's name is required: the device pages and the home tab
     * show it and edit it from there.
     */
    public void finishEditDevInfo() {
        // The check runs on the in-memory device, so a name entered in the dialog counts even
        // though it has not been sent yet.
        if (TextUtils.isEmpty(device.getMobileAlias())) {
            showToast("请输入孩子的名字");
            return;
        }
        // False means nothing went out. No loading is shown, so nothing waits for an ack.
        if (!DeviceModel.getInstance().updateDeviceInfo(device)) {
            showToast("网络未连接，请稍后再试");
            return;
        }
        // The loading stays until recv gets the ack.
        showLoading();
    }

    /** The server's ack of the profile: DeviceModel has stored it; the bind is complete. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(SimpleAckRsp rsp) {
        // Every ack hides the loading, whether it succeeded or not.
        hideLoading();
        // Only result code 0 closes the screen with RESULT_OK. On any other code the edits stay in
        // memory, so "完成" can be pressed again.
        if (rsp.getResultCode() == 0) {
            showToast("设备信息已保存");
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(rsp.getResultMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHONE && resultCode == RESULT_OK && data != null) {
            String phone = data.getStringExtra("mobile_num");
            // An empty returned number is ignored, so the number cannot be cleared from this
            // screen.
            if (!TextUtils.isEmpty(phone)) {
                mDevPhoneTv.setText(phone);
                device.setMobileNum(phone);
            }
        }
    }

    private void updateSexText(int sex) {
        // Only 0 (boy) and 1 (girl) have a label.
        if (sex == 0) {
            mDevSexTv.setText(R.string.dev_boy_str);
        } else if (sex == 1) {
            mDevSexTv.setText(R.string.dev_girl_txt);
        }
    }
}
