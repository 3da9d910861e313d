/*
 * Shows one saved feedback record that FeedBackListActivity passes as the Parcelable extra
 * "feedbackBean". The time, contact and content each get a label prefix, and each label up to and
 * including its full-width colon is coloured black.
 */
package com.melderio.mihome.mine;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.FeedBackBean;

/**
 * 用户反馈详情
 */
public class FeedBackDetailAcitvity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    /**
     * Assigned by FeedBackDetailAcitvity_ViewBinding, and each one holds a single labelled line.
     */
    TextView mTimeTv, mContactTypeTv, mContentTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.feedback_record_detail);
    }

    @Override
    protected void initData() {
        // If the extra is missing, the three text views keep their layout defaults.
        FeedBackBean feedBackBean = getIntent().getParcelableExtra("feedbackBean");
        if (feedBackBean != null) {
            String timeStr = "时间：" + feedBackBean.getTime();
            String contactStr = "联系方式：" + feedBackBean.getContactType();
            String contentStr = "内容：" + feedBackBean.getContent();

            Spannable timeSb = new SpannableString(timeStr);
            Spannable contactSb = new SpannableString(contactStr);
            Spannable contentSb = new SpannableString(contentStr);

            // The span runs from 0 to just past the first "：". For "时间：" the colon is at index 2,
            // so the span covers 0 to 3, which is exactly the label. A colon inside the value is
            // never reached, because the label's colon comes first.
            timeSb.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    timeStr.indexOf("：") + 1, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
            contactSb.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    contactStr.indexOf("：") + 1, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
            contentSb.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    contentStr.indexOf("：") + 1, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);

            // Spannables are passed to setText so that the label colour is kept.
            mTimeTv.setText(timeSb);
            mContactTypeTv.setText(contactSb);
            mContentTv.setText(contentSb);
        }
    }
}
