/*
 * Lets the user look up a class by its numeric id and then go on to join it. The search button
 * parses the typed id and sends a lookup through ClassManager. The answer arrives as a
 * ClassInfoRsp event, which either shows the found id in the result view or hides that view and
 * shows the event's message. Tapping the result opens ClassJoinActivity with the id from the last
 * successful lookup.
 */
package com.melderio.mihome.school.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.school.classes.ClassInfoRsp;
import com.melderio.mihome.school.command.ClassManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchClassByIDActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    EditText mClassSearchEt;
    TextView mClassResultTv;


    /**
     * Stays 0 until a successful lookup sets it; a failed lookup leaves the previous value in
     * place.
     */
    private long resultClassId;
    private Drawable clearIcon;
    private Drawable searchIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_search_class_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText("");
        searchIcon = getResources().getDrawable(R.mipmap.ic_class_search);
        clearIcon = getResources().getDrawable(R.mipmap.ic_del_edit);
        // setCompoundDrawables draws nothing unless a drawable has bounds, so both icons get their
        // natural size once here.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
        // 设置输入框事件监听
        mClassSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text swaps the left-hand search icon for a right-hand clear icon, and an
                // empty field restores the search icon.
                if (s.length() > 0) {
                    mClassSearchEt.setCompoundDrawables(null, null, clearIcon, null);
                } else {
                    mClassSearchEt.setCompoundDrawables(searchIcon, null, null, null);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    public void searchClassOnClick() {
        String classId = mClassSearchEt.getText().toString();
        // An empty field shows a toast with empty text and sends nothing.
        if (TextUtils.isEmpty(classId)) {
            showToast("");
        } else {
            try {
                // Non-digits, or a value beyond the long range such as "12a" or
                // "9223372036854775808", throw NumberFormatException, and only the toast is shown.
                ClassManager.getInstance().sendClassById(Long.parseLong(classId));
            } catch (NumberFormatException e) {
                showToast("请输入正确的班级ID");
            }
        }
    }

    public void searchResultOnClick() {
        Intent intent = new Intent(this, ClassJoinActivity.class);
        intent.putExtra("class_id", resultClassId);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchClassCallBack(ClassInfoRsp event) {
        int result = event.getResultCode();
        // Only result 0 shows the result, and the stored id is what searchResultOnClick later
        // passes on.
        if (result == 0) {
            resultClassId = event.getClassInfo().getClassId();
            mClassResultTv.setVisibility(View.VISIBLE);
            mClassResultTv.setText(resultClassId + "");
        } else {
            mClassResultTv.setVisibility(View.GONE);
            showToast(event.getResultMsg());
        }
    }
}
