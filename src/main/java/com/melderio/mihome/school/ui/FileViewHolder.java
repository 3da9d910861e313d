/*
 * Binds one ClassFileBean into item_document_list, showing its folder value as the name and its
 * creation time as the date. EasyRecyclerView calls setData for each row. Null or empty values
 * become blank text, so a recycled row never keeps an earlier item's text.
 */
package com.melderio.mihome.school.ui;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.ClassFileBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class FileViewHolder extends BaseViewHolder<ClassFileBean> {

    private TextView nameView;
    private TextView dateView;

    private FileAdapter.FileListener listener;
    private int mode;

    public FileViewHolder(ViewGroup parent, int mode, FileAdapter.FileListener listener) {
        super(parent, R.layout.item_document_list);
        nameView = (TextView) itemView.findViewById(R.id.file_name);
        dateView = (TextView) itemView.findViewById(R.id.file_date);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void setData(ClassFileBean item) {
        String name = item.getFolder();
        // The name text comes from the folder field, not from a file name.
        if(!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }

        String date = item.getCreateTime();
        if(!TextUtils.isEmpty(date)) {
            dateView.setText(date);
        } else {
            dateView.setText("");
        }
    }
}
