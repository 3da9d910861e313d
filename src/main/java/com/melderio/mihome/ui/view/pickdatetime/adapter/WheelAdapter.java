/*
 * Defines what a wheel needs from its data: an item count, a view per position, observer
 * registration for data changes, and a hook to restyle the selected item.
 */
package com.melderio.mihome.ui.view.pickdatetime.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {

    int getItemCount();

    View getView(int position, View convertView, ViewGroup parent);

    View getDropDownView(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    //用于改变Item 的样式，如字体颜色
    public void setItemSelected(View itemView, boolean select);

}
