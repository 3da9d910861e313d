package com.melderio.mihome.mine;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.view.LockPatternUtil;
import com.melderio.mihome.ui.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建手势密码: the pattern (at least 4 points) is drawn twice; when both match it is stored in the
 * "UserBean" user's row as Base64 (the form GestureLoginActivity reads), the lock is turned on and
 * result 2 is returned. Started without a result wanted (after sign-in), it goes on to MainActivity.
 */
public class CreateGestureActivity extends BaseActivity {

    private TextView tipTv;
    private LockPatternView patternView;
    private UserBean userBean;
    /** The first drawing, kept until the second one confirms it. */
    private List<LockPatternView.Cell> firstPattern;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_gesture;
    }

    @Override
    protected void initView() {
        tipTv = (TextView) findViewById(R.id.create_gesture_tip_tv);
        patternView = (LockPatternView) findViewById(R.id.create_gesture_lv);
        tipTv.setText(R.string.gesture_default);
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // Stops a clear still pending from showError, so the new drawing is not wiped 600
                // ms after an earlier error.
                patternView.cancelPendingClear();
            }

            @Override
            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                if (pattern == null) {
                    return;
                }
                // This check runs before any comparison. A short drawing never resets
                // firstPattern, so a short second attempt keeps the first drawing.
                if (pattern.size() < 4) {
                    showError(R.string.create_gesture_less_error);
                } else if (firstPattern == null) {
                    // A copy, so later changes to the list passed in cannot alter the drawing
                    // being confirmed.
                    firstPattern = new ArrayList<>(pattern);
                    tipTv.setText(R.string.create_gesture_correct);
                    patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                } else if (firstPattern.equals(pattern)) {
                    savePattern(pattern);
                } else {
                    // A mismatch starts over from the first drawing.
                    firstPattern = null;
                    showError(R.string.create_gesture_confirm_error);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // savePattern writes into this bean, so callers must pass the "UserBean" extra.
        userBean = getIntent().getParcelableExtra("UserBean");
    }

    private void showError(int tipId) {
        tipTv.setText(tipId);
        patternView.setPattern(LockPatternView.DisplayMode.ERROR);
        patternView.clearPatternDelayed(600);
    }

    private void savePattern(List<LockPatternView.Cell> pattern) {
        byte[] bytes = LockPatternUtil.patternToBytes(pattern);
        // The text is in Base64.DEFAULT form, and the reader must decode it with the same flags.
        userBean.setGesturePassword(new String(Base64.encode(bytes, Base64.DEFAULT)));
        userBean.setIsOpenGesture(true);
        // update() changes an existing row by key, so this user must already be stored.
        DatabaseManager.getInstance().getDaoSession().getUserBeanDao().update(userBean);
        setResult(2);
        // There is no calling activity when the screen was started without a result wanted. That
        // caller goes on to the main screen; a caller that asked for a result just gets 2.
        if (getCallingActivity() == null) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
