/*
 * Binds one notice into item_notice_list, showing its date and content text and a delete icon only
 * in one mode. EasyRecyclerView calls setData for each bound row, and null or empty fields become
 * blank text. When the icon is shown, its tap is forwarded to the listener stored at construction,
 * together with the holder's current position.
 */
package com.melderio.mihome.school.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.ClassNoticeBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class NoticeViewHolder extends BaseViewHolder<ClassNoticeBean> {

    private TextView contentView;
    private TextView dateView;
    private ImageView deleteIcon;

    private NoticeAdapter.NoticeListener listener;
    /**
     * Fixed at construction, so a holder's delete icon stays shown or hidden for its whole life.
     */
    private int mode;

    public NoticeViewHolder(ViewGroup parent, int mode, NoticeAdapter.NoticeListener listener) {
        super(parent, R.layout.item_notice_list);
        contentView = (TextView) itemView.findViewById(R.id.notice_value);
        dateView = (TextView) itemView.findViewById(R.id.notice_date_tv);
        deleteIcon = (ImageView) itemView.findViewById(R.id.delete_icon);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void setData(ClassNoticeBean item) {

        String date = item.getDate();
        if(!TextUtils.isEmpty(date)) {
            dateView.setText(date);
        } else {
            dateView.setText("");
        }

        String content = item.getContent();
        if(!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setText("");
        }

        // mode 1 shows the delete icon
        if(mode == 1) {
            deleteIcon.setVisibility(View.VISIBLE);
            // Each bind sets a fresh handler that replaces the earlier one. In this mode the
            // listener must not be null, because the handler calls it without checking.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() supplies this holder's position; the action is 0.
                    listener.onAction(getAdapterPosition(), 0);
                }
            });
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
    }
}
