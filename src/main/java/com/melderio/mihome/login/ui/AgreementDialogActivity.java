/*
 * Shows the service and privacy agreement prompt, with two underlined links that each open
 * QuickStartActivity and pass a title and a page address as extras. Cancel and confirm both close
 * the screen, but only confirm reports acceptance. The text fields and all four handlers are wired
 * by AgreementDialogActivity_ViewBinding, and initView dereferences both fields, so they must
 * already be bound when it runs.
 */
package com.melderio.mihome.login.ui;

import android.content.Intent;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.mine.QuickStartActivity;

public class AgreementDialogActivity extends BaseActivity {

    TextView mAgreementServiceTv;
    TextView mAgreemnetPrivateTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_dialog_layout;
    }

    @Override
    protected void initView() {
        mAgreementServiceTv.getPaint().setUnderlineText(true);
        mAgreemnetPrivateTv.getPaint().setUnderlineText(true);
    }

    @Override
    protected void initData() {

    }

    public void serviceAgreementOnClick() {
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title", "声明及服务协议");
        intent.putExtra("common_url", "http://portal.example/documents/serviceAgreement.html");
        startActivity(intent);
    }

    public void privateAgreementOnClick() {
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title", "隐私协议");
        intent.putExtra("common_url", "http://portal.example/documents/xtj-privacy.html");
        startActivity(intent);
    }

    public void cancelOnClick() {
        finish();
    }

    public void confirmOnClick() {
        // RESULT_OK is set before finish. Cancel leaves the default RESULT_CANCELED, which lets
        // the launching screen tell acceptance from dismissal.
        setResult(RESULT_OK);
        finish();
    }
}
