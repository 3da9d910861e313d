/*
 * Binds one homework record into item_homework_view: its content, creation date, course, and one
 * of two delivery labels chosen by type. EasyRecyclerView calls setData for each row. Null or
 * empty strings become blank text, so recycled rows don't keep stale values.
 */
package com.melderio.mihome.school.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.ClassHomeworkBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeworkViewHolder extends BaseViewHolder<ClassHomeworkBean> {

    private TextView contentView;
    private TextView dateView;
    private TextView onlineView;
    private TextView courseView;
    private ImageView iconView;

    private HomeworkAdapter.HomeworkListener listener;

    public HomeworkViewHolder(ViewGroup parent, int mode, HomeworkAdapter.HomeworkListener listener) {
        super(parent, R.layout.item_homework_view);
        // Views are looked up once here, and setData reuses them on every bind.
        contentView = (TextView) itemView.findViewById(R.id.homework_content);
        dateView = (TextView) itemView.findViewById(R.id.homework_date);
        onlineView = (TextView) itemView.findViewById(R.id.online);
        courseView = (TextView) itemView.findViewById(R.id.homework_course);
        iconView = (ImageView) itemView.findViewById(R.id.info_icon);
        this.listener = listener;
    }

    @Override
    public void setData(ClassHomeworkBean homework) {
        String content = homework.getContent();
        if(!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setText("");
        }

        String date = homework.getCreateTime();
        if(!TextUtils.isEmpty(date)) {
            dateView.setText(date);
        } else {
            dateView.setText("");
        }

        // Types 0 and 1 each set one of two fixed labels and show the icon. Any other type leaves
        // both the label and the icon as the recycled row had them.
        int type = homework.getType();
        if(type == 0) {
            onlineView.setText("线上");
            iconView.setVisibility(View.VISIBLE);
        } else if(type == 1){
            onlineView.setText("线下");
            iconView.setVisibility(View.VISIBLE);
        }

        String course = homework.getCourse();
        if(!TextUtils.isEmpty(course)) {
            courseView.setText(course);
        } else {
            courseView.setText("");
        }
    }
}
