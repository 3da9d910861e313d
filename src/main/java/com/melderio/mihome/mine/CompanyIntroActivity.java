/*
 * Sets up the toolbar and title for the company intro screen. It then turns the tail of the link
 * text view's layout text into a tappable, blue, underlined link that opens the company site in a
 * browser.
 */
package com.melderio.mihome.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;

public class CompanyIntroActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_intro_layout;
    }

    Toolbar toolbar;
    TextView mTitle;
    TextView mConpanyLinkTv;

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText("关于示例科技");
        String conpanyLinkString = mConpanyLinkTv.getText().toString();
        Spannable sp = new SpannableString(conpanyLinkString);
        // The span runs from character 5 to the end, so the first five characters stay plain; for
        // example, a 20-character text gets characters 5 to 19 clickable.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse("http://www.company.example/"));
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(true);
            }
        }, 5, conpanyLinkString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mConpanyLinkTv.setText(sp);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        mConpanyLinkTv.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    protected void initData() {

    }
}
