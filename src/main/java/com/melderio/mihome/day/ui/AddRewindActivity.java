/*
 * Screen for creating or editing one schedule reminder. initView sets defaults and watches the
 * keyboard, and initData fills the form from a DayRewindBean extra when one is present. The
 * pickers, the name dialog and two sub-screens update fields such as dayName, remindTime,
 * startDate, endDate, earlyRemindMinutes and rewindFre. The done button calls takePhoto, which
 * validates the form, builds pendingBean and sends it through DayRewindStore. setDayRewindCallback
 * later receives the server reply, stores the returned rid in pendingBean and hands it back to the
 * caller before finishing.
 */
package com.melderio.mihome.day.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.picker.view.listener.OnTimeSelectListener;
import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DayRewindBean;
import com.melderio.mihome.day.message.DayRewindSaveResponse;
import com.melderio.mihome.day.store.DayRewindStore;
import com.melderio.mihome.day.store.DayRewindStoreImpl;
import com.melderio.mihome.greendao.gen.DayRewindBeanDao;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.pickdatetime.CustomDatePicker;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddRewindActivity extends BaseActivity {

    TextView mTitle;
    ImageView mMoreExpandIv;
    TextView mRewindTimeTv;
    TextView mDayRewindNameTv;
    TextView mEarlyRemindTv;
    TextView mStartTimeTv;
    TextView mEndTimeTv;
    TextView mRewindFreTv;
    EditText mRewindContentEt;
    RelativeLayout mEndTimeRl;
    RelativeLayout mRewindMoreRl;
    MoreExpandView mMoreExpandView;
    ScrollView mRootScrollView;
    RelativeLayout mRootView;

    private ClearEditText editNameInput;
    private CustomDatePicker startDatePicker, endDatePicker;
    private DayRewindStore rewindStore;
    private com.melderio.mihome.ui.view.CustomDialog editNameDialog;
    private com.picker.view.view.TimePickerView timePicker;

    /**
     * Bounds handed to both date pickers, written in the same pattern as dateTimeFormat.
     */
    private String minDateTime = "1000-01-01 00:00";
    private String maxDateTime = "3000-01-01 00:00";
    /**
     * Holds the device id from the application. It is used as the session id when saving and as
     * the did filter in the duplicate-name query.
     */
    private long userId;
    /**
     * Full timestamps that include the time of day; takePhoto compares them directly.
     */
    private Date startDate, endDate;
    private String startDateTime, endDateTime;
    /**
     * Null only until refreshStartDate or pickImage first runs; that null is what makes those
     * methods default the date to now.
     */
    private String startDateDisplay, endDateDisplay;
    private SimpleDateFormat dateTimeFormat;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    private String remindTime;
    /**
     * Non-null means edit mode. It also relaxes the duplicate-name check and supplies the database
     * id of the row being edited.
     */
    private DayRewindBean originalBean;
    /**
     * Built by takePhoto and read again by setDayRewindCallback, so a save reply is expected only
     * after takePhoto has run.
     */
    private DayRewindBean pendingBean;
    /**
     * Stays 0 for a new schedule until the save reply supplies the server's id.
     */
    private long rid;
    private String dayName;
    private int earlyRemindMinutes;//提前提醒时间 0代表不提前
    private int rewindFre;//日程频率
    private int rewindFreValue;//日程频率值
    private int status = 1;

    /**
     * Sent as the operation code: 0 for a new schedule, 2 for an edit.
     */
    private int saveMode;//新建 和 修改 方式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_rewind;
    }

    @Override
    protected void initView() {
        userId = DaemonApplication.getInstance().getDevId();
        rewindStore = new DayRewindStoreImpl();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel height of the whole display, captured once and compared against the visible frame
        // on every layout pass.
        final int screenHeight = displayMetrics.heightPixels;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private boolean keyboardOpen;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        mRootView.getWindowVisibleDisplayFrame(r);


                        // Height hidden below the visible frame; while the keyboard is up this is
                        // roughly the keyboard's height.
                        int heightDifference = screenHeight - r.bottom;


                        // More than 150 hidden pixels counts as the keyboard being open, and the
                        // view scrolls to the bottom so lower fields stay visible. The flag makes
                        // the scroll back to the top happen once when the keyboard closes, not on
                        // every layout pass.
                        if (heightDifference > 150) {

                            keyboardOpen = true;
                            mRootScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        } else if (keyboardOpen) {
                            keyboardOpen = false;
                            mRootScrollView.fullScroll(ScrollView.FOCUS_UP);
                        }


                    }
                });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        TextView completeTv = toolbar.findViewById(R.id.rewind_edit_done_tv);

        // Must be assigned before refreshStartDate and pickImage, which both format with it.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // On these first calls the display strings are null, so both dates default to now. Start
        // is taken before end, so start is not later than end.
        refreshStartDate();
        pickImage();

        //默认不提前提醒
        earlyRemindMinutes = 0;
        //默认只提醒一次
        rewindFre = 1;
        refreshEarlyRemind();
        refreshRewindFre();

        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Same key that setDayRewindCallback uses for its result. A missing extra means a new
        // schedule.
        originalBean = intent.getParcelableExtra("DayRewindBean");
        if (originalBean != null) {
            mTitle.setText("编辑日程");
            saveMode = 2;
            /**
             * 获得日程的数据
             */
            rid = originalBean.getRid();
            dayName = originalBean.getName();
            try {
                // Stored dates carry no time, so the parsed values sit at midnight. A
                // ParseException from either parse also skips the remindTime assignment.
                startDate = dateFormat.parse(originalBean.getStartTime());
                endDate = dateFormat.parse(originalBean.getEndTime());
                remindTime = originalBean.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }

            earlyRemindMinutes = originalBean.getRewindTime();
            rewindFre = originalBean.getFre();
            rewindFreValue = originalBean.getFreValue();
            mMoreExpandView.setInterval(originalBean.getRewindInterval());
            mMoreExpandView.setCount(originalBean.getRewindCount());

            // available is inverted against the checkbox: 0 means checked, the same mapping
            // takePhoto writes.
            if (originalBean.getAvailable() == 0) {
                mMoreExpandView.setCheck(true);
            } else {
                mMoreExpandView.setCheck(false);
            }
            if (!TextUtils.isEmpty(originalBean.getRewindContent())) {
                mRewindContentEt.setText(originalBean.getRewindContent());
            }
            status = originalBean.getStatus();

            /**
             * 对应的操作界面赋值
             */
            mDayRewindNameTv.setText(dayName);
            mStartTimeTv.setText(originalBean.getStartTime());
            mEndTimeTv.setText(originalBean.getEndTime());
            if (!TextUtils.isEmpty(remindTime)) {
                // The stored time is trimmed to hour and minute for display.
                mRewindTimeTv.setText(TimeUtils.trimToHourMinute(remindTime));
            }
            refreshEarlyRemind();
            refreshRewindFre();

        }
    }

    /**
     * 结束日期选择器
     */
    public void showEndTimeDialog() {
        // A new picker is built on every call. Its callback writes endDate and endDateTime and
        // then refreshes the label through pickImage.
        endDatePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickCallback() {
            @Override
            public void onDateSelected(String dateTime) {
                try {
                    endDate = dateTimeFormat.parse(dateTime);
                    endDateTime = dateTimeFormat.format(endDate);

                    pickImage();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, minDateTime, maxDateTime);
        endDatePicker.setCanShowAnimation(false);// 不显示滚动动画
        endDatePicker.setCanShowPreciseTime(true);// 显示时和分

        endDatePicker.setDefaultValue(endDateTime);
    }

    private void pickImage() {
        // Only the first call defaults to now; later calls keep the endDate set by the picker or
        // initData.
        if (endDateDisplay == null) {
            endDate = new Date();
            endDateTime = dateTimeFormat.format(endDate);
        }
        // The label shows the date only, although endDate keeps the picked time of day.
        endDateDisplay = dateFormat.format(endDate);
        mEndTimeTv.setText(endDateDisplay);
    }

    /**
     * 开始日期选择器
     */
    public void showStartTimeDialog() {
        // Like the end picker, this one is rebuilt on each call, and its callback routes through
        // refreshStartDate to update the label.
        startDatePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickCallback() {
            @Override
            public void onDateSelected(String dateTime) {
                try {
                    startDate = dateTimeFormat.parse(dateTime);
                    startDateTime = dateTimeFormat.format(startDate);
                    refreshStartDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, minDateTime, maxDateTime);
        startDatePicker.setCanShowAnimation(false);// 不显示滚动动画
        startDatePicker.setCanShowPreciseTime(true);// 显示时和分

        startDatePicker.setDefaultValue(startDateTime);
    }

    private void refreshStartDate() {
        // Only the first call defaults to now; later calls format the startDate chosen in the
        // picker.
        if (startDateDisplay == null) {
            startDate = new Date();
            startDateTime = dateTimeFormat.format(startDate);
        }
        startDateDisplay = dateFormat.format(startDate);
        mStartTimeTv.setText(startDateDisplay);
    }

    /**
     * 时间选择器
     */
    public void showRewindTime() {
        // Hides the soft keyboard before the time picker opens.
        ClickUtil.hideSoftInput(this, findViewById(R.id.rewind_time_rl));
        timePicker = new com.picker.view.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // remindTime is kept as HH:mm:ss, for example 07:30:00, and the label shows its
                // first five characters, 07:30.
                remindTime = timeFormat.format(date);
                if (!TextUtils.isEmpty(remindTime)) {
                    String time = remindTime.substring(0, 5);
                    mRewindTimeTv.setText(time);
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText("请选择时间")

                .setTitleColor(getResources().getColor(R.color.colorSkyBlue))
                .setSubmitColor(getResources().getColor(R.color.colorSkyBlue))
                .setCancelColor(getResources().getColor(R.color.colorSkyBlue))
                .build();
        timePicker.show();
    }

    /**
     * 提前提醒
     */
    public void intentEarlyRemind() {
        Intent intent = new Intent(this, DayRewindTimeActivity.class);
        intent.putExtra("REWIND_TIME", earlyRemindMinutes);
        // Request code 3 is matched in onActivityResult together with result code 2.
        startActivityForResult(intent, 3);
    }

    /**
     * 展开或收起更多设置
     */
    public void showExpandView() {
        // Collapsing also removes the child views, so setContentView rebuilds them before each
        // expand.
        if (mMoreExpandView.isExpanded()) {
            mMoreExpandView.collapse();
            mMoreExpandView.removeAllViews();
            mMoreExpandIv.setImageResource(R.mipmap.ic_intent);
        } else {
            mMoreExpandView.setContentView();
            mMoreExpandView.expand();
            mMoreExpandIv.setImageResource(R.mipmap.ic_expand);
        }
    }

    /**
     * 重复频率
     */
    public void intentDayFre() {
        Intent intent = new Intent(this, DayRewindFreActivity.class);
        intent.putExtra("REWIND_FRE", rewindFre);
        intent.putExtra("REWIND_FRE_VALUE", rewindFreValue);
        // Request code 5 is matched in onActivityResult together with result code 4.
        startActivityForResult(intent, 5);
    }

    /**
     * 刷新提前提醒是否设置
     */
    private void refreshEarlyRemind() {
        String earlyRemindText;
        if (earlyRemindMinutes == 0) {
            earlyRemindText = "不提前";
        } else {
            // For example, 15 gives 15分钟前.
            earlyRemindText = String.format("%1$d分钟前", earlyRemindMinutes);
        }
        mEarlyRemindTv.setText(earlyRemindText);
    }

    /**
     * 刷新重复频率
     */
    private void refreshRewindFre() {
        // Only code 1 hides the more-settings row. Any value outside 1 to 4 leaves the label and
        // both rows as they were.
        switch (rewindFre) {
            case 4:
                mRewindFreTv.setText("每月");
                mEndTimeRl.setVisibility(View.VISIBLE);
                mRewindMoreRl.setVisibility(View.VISIBLE);
                break;
            case 3:
                // For code 3 the label text is derived from rewindFreValue by ClickUtil.
                String selectedDay = ClickUtil.getFrequencyText(rewindFreValue);
                mRewindFreTv.setText(selectedDay);
                mEndTimeRl.setVisibility(View.VISIBLE);
                mRewindMoreRl.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRewindFreTv.setText("每天");
                mEndTimeRl.setVisibility(View.VISIBLE);
                mRewindMoreRl.setVisibility(View.VISIBLE);
                break;
            case 1:
                mRewindFreTv.setText("仅提醒一次");
                mEndTimeRl.setVisibility(View.VISIBLE);
                mRewindMoreRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 编辑日程名称
     */
    public void showEditNameDialog() {
        editNameDialog = new com.melderio.mihome.ui.view.CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelTouchOutside(true)
                .setView(R.layout.dialog_edit_day)
                .addViewOnClick(R.id.dialog_cancel_btn, dialogClickListener)
                .addViewOnClick(R.id.dialog_confirm_btn, dialogClickListener)
                .build();
        editNameDialog.show();
        editNameInput = editNameDialog.findViewById(R.id.day_rewind_title_et);
        if (!TextUtils.isEmpty(dayName)) {
            editNameInput.setText(dayName);
            editNameInput.setSelection(editNameInput.getText().toString().length());

        }

    }

    /**
     * 监听
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtil.hideSoftInput(AddRewindActivity.this, v);
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    // Both buttons close the dialog only if it is still showing.
                    if (editNameDialog != null && editNameDialog.isShowing()) {
                        editNameDialog.dismiss();
                    }
                    break;
                case R.id.dialog_confirm_btn:
                    if (editNameDialog != null && editNameDialog.isShowing()) {
                        editNameDialog.dismiss();
                        // A rejected name is not taken, so dayName keeps the last accepted name.
                        String name = editNameInput.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showToast("名称不能为空");
                        } else if (ClickUtil.containsEmoji(name)) {
                            showToast("不支持表情,请重新输入");
                        } else {
                            dayName = name;
                            mDayRewindNameTv.setText(dayName);
                        }
                    }
                    break;
                default:
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                switch (resultCode) {
                    case 2:
                        // Falls back to 0, meaning no early reminder, when the extra is absent.
                        earlyRemindMinutes = data.getIntExtra("RESULT_TIME", 0);
                        refreshEarlyRemind();
                        break;
                }
                break;
            case 5:
                switch (resultCode) {
                    case 4:
                        Bundle bundle = data.getExtras();
                        // A missing RESULT_FRE gives 0, which refreshRewindFre ignores.
                        rewindFre = bundle.getInt("RESULT_FRE", 0);
                        Logger.d("FRE:" + rewindFre);
                        // Only codes 3 and 4 read a value, with 127 as the fallback when FRE_VALUE
                        // is absent; other codes keep the previous rewindFreValue.
                        if (rewindFre == 3 || rewindFre == 4) {
                            rewindFreValue = bundle.getInt("FRE_VALUE", 127);
                            Logger.d(rewindFreValue);
                        }
                        refreshRewindFre();
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void takePhoto() {
        // Checks run in order and stop at the first failure: name, reminder time, empty content,
        // emoji in content, date order, then duplicate name.
        if (TextUtils.isEmpty(dayName)) {
            showToast("请填写日程名称");
        } else if (TextUtils.isEmpty(remindTime)) {
            showToast("请设置提醒时间");
        } else {
            String rewindContent = mRewindContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(rewindContent)) {
                showToast("请输入日程内容");
            } else if (ClickUtil.containsEmoji(rewindContent)) {
                showToast("不支持表情,请重新输入");
            } else {
                // The comparison uses full timestamps. On the same day, a start at 18:00 and an
                // end at 09:00 is rejected even though both labels show the same date.
                if (startDate.compareTo(endDate) == 1) {
                    showToast("开始日期不能晚于结束日期");
                } else {
                    // Counts local rows for this device that already have the same name.
                    long count = DatabaseManager.getInstance().getDaoSession().getDayRewindBeanDao().queryBuilder()
                            .where(DayRewindBeanDao.Properties.did.eq(userId), DayRewindBeanDao.Properties.name.eq(dayName)).count();
                    // Editing skips the duplicate check, so an edited schedule can keep its own
                    // name.
                    if (count > 0 && originalBean == null) {
                        showToast("名称不能重复");
                    } else {
                        pendingBean = new DayRewindBean();
                        // For an edit, saveMode still holds the 2 set by initData.
                        if (originalBean == null) {
                            //新建日程
                            saveMode = 0;
                        } else {
                            //修改日程
                            pendingBean.setId(originalBean.getId());
                        }
                        // For a new schedule rid is still 0 here; setDayRewindCallback adds the
                        // server's id later.
                        pendingBean.setRid(rid);
                        pendingBean.setName(dayName);
                        // Only the date part is stored, so the time of day chosen in the picker is
                        // dropped.
                        String startDate1 = dateFormat.format(startDate);
                        String endDate1 = dateFormat.format(endDate);

                        pendingBean.setStartTime(startDate1);
                        pendingBean.setEndTime(endDate1);
                        pendingBean.setTime(remindTime);
                        pendingBean.setRewindTime(earlyRemindMinutes);

                        pendingBean.setFre(rewindFre);
                        pendingBean.setFreValue(rewindFreValue);
                        pendingBean.setRewindInterval(mMoreExpandView.getInterval());
                        pendingBean.setRewindCount(mMoreExpandView.getCount());

                        // Unchecked maps to 1 and checked to 0, the same mapping initData reads
                        // back.
                        int available = 1;
                        if (mMoreExpandView.isChecked()) {
                            available = 0;
                        }
                        pendingBean.setAvailable(available);
                        pendingBean.setRewindContent(rewindContent);
                        pendingBean.setStatus(status);

                        // The boolean send result is ignored; the screen waits for
                        // DayRewindSaveResponse instead.
                        rewindStore.saveRewind(userId, saveMode, pendingBean);

                    }
                }
            }

        }
    }

    /**
     * Receives save replies on the main thread, so it can show toasts, set the result and finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDayRewindCallback(DayRewindSaveResponse response) {
        if (response.getCode() == 0) {
            Logger.d(response.getCode() == 0);
            // Takes the id the server assigned and puts it into the bean returned to the caller.
            rid = response.getRid();
            pendingBean.setRid(rid);

            Intent intent = new Intent();
            intent.putExtra("DayRewindBean", pendingBean);
            this.setResult(RESULT_OK, intent);
            finish();
        } else {
            // On a non-zero code the screen stays open and shows the server's message.
            showToast(response.getMessage());
        }
    }
}
