/*
 * Lets the user choose how to add a device and sends each choice to another screen. initView sets
 * up the toolbar and title, and initData styles the tutorial link text. The click handlers are
 * attached through AddDevTypeActivity_ViewBinding, and each one starts an activity or shows a
 * toast. Every handler first returns without acting when ClickUtil.isFastClick() is true.
 */
package com.melderio.mihome.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.mine.QuickStartActivity;
import com.melderio.mihome.util.ClickUtil;

public class AddDevTypeActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTitle;
    TextView mAddLookBindTv;
    /**
     * Assigned in initView; most handlers use it as the context for their intents.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev_type_layout;
    }

    @Override
    protected void initData() {
        //查看绑定教程
        Spannable sp = new SpannableString("已安装学生端,去扫一扫绑定(查看绑定教程)");
        // Indices 13 to 21 cover the last eight characters of this 21-character string, from the
        // opening to the closing parenthesis, so only the bracketed link is blue and underlined.
        // If the text becomes shorter than 21 characters without a matching index change, setSpan
        // throws IndexOutOfBoundsException.
        sp.setSpan(new ForegroundColorSpan(Color.BLUE),13, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 13, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAddLookBindTv.setText(sp);

    }
    @Override
    protected void initView() {
        mContext = this;
        setupToolbar(toolbar);
        mTitle.setText("添加设备");
        // A GONE view receives no taps, so onRightOnClick cannot be reached from this button while
        // it stays hidden.
        mRightTitle.setVisibility(View.GONE);
        mRightTitle.setText("帮助");
    }
    public void onRightOnClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(mContext, QuickStartActivity.class);
        // The page title and address travel as the extras common_url_title and common_url, the
        // same pair every help handler here sends to QuickStartActivity.
        intent.putExtra("common_url_title","添加设备帮助");
        intent.putExtra("common_url","http://help.example/documents/addDevHelp.html");
        startActivity(intent);
    }
    public void startMobilePad() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(mContext, DownChildAppActivity.class);
        startActivity(intent);
    }

    public void startPC() {
        if (ClickUtil.isFastClick()) {
            return;
        }
       showToast("电脑版正在开发中,敬请期待!");
    }

    public void startTV() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(mContext, PCTVLinkActivity.class);
        // Sends TV_TYPE under the PC_TV_TYPE key to PCTVLinkActivity.
        intent.putExtra("PC_TV_TYPE", "TV_TYPE");
        startActivity(intent);
    }

    public void startBindDev() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(mContext, ScannerActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so going back from the scanner skips the
        // device-type list.
        finish();
    }

    public void intentBindHelp() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title","绑定教程");
        intent.putExtra("common_url","http://help.example/documents/bindHelp.html");
        startActivity(intent);
    }
}
