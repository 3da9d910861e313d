/*
 * Lets the user enter a duration in minutes for one of two settings, chosen by the "useTime" extra
 * and prefilled from the "time" extra. The toolbar back button and the system back key both run
 * takePhoto, which checks the text against that mode's range. If the value passes, takePhoto
 * returns it under "time" with RESULT_OK and finishes.
 */
package com.melderio.mihome.eye.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.view.ClearEditText;

public class EyeSetTimeActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    TextView mTimeTipsTv;
    ClearEditText mTimeEt;

    /**
     * Holds the prefilled value, then the parsed entry; -1 means the caller sent none.
     */
    private int time;
    /**
     * true selects the 20–120 minute range and false the 1–15 minute range, for both the labels
     * and the check in takePhoto.
     */
    private boolean useTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eye_set_time_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    protected void initData() {
        time = getIntent().getIntExtra("time", -1);
        useTime = getIntent().getBooleanExtra("useTime", false);
        if (useTime) {
            mTitle.setText("使用时长");
            mTimeTipsTv.setText("设置可以连续使用手机的最大\n时长范围20~120(单位:分钟)");
        } else {
            mTitle.setText("休息时长");
            mTimeTipsTv.setText("设置长时间使用手机后自动锁屏的\n休息时长范围1~15(单位:分钟)");
        }

        if (time != -1) {
            mTimeEt.setText(String.valueOf(time));
            // Puts the cursor after the prefilled digits.
            mTimeEt.setSelection(mTimeEt.getText().toString().length());
        }
    }

    @Override
    public void onBackPressed() {
        // If the input fails the check, only a toast is shown, and super.onBackPressed still
        // closes the screen without a result being set.
        takePhoto();
        super.onBackPressed();
    }

    private void takePhoto() {
        String s = mTimeEt.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            showToast("时长不能为空,请重新输入");
            return;
        }
        // Non-numeric or overflowing text is out of range too.
        try {
            time = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            showToast("请填写范围内的时间");
            return;
        }
        // Bounds are inclusive: with useTime, 20 and 120 pass, while 19 or 121 show the range
        // toast and return before any result is set.
        if (useTime) {
            if (time > 120 || time < 20) {
                showToast("请填写范围内的时间");
                return;
            }
        } else {
            if (time > 15 || time < 1) {
                showToast("请填写范围内的时间");
                return;
            }
        }
        final Intent intent = new Intent();
        intent.putExtra("time", time);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
