/*
 * Adapts a list of integers to a wheel by inflating one text row per position, reusing rows
 * through a ViewHolder tag. The selected row is coloured dark grey and the others light grey.
 * setItems replaces the contents and notifies registered observers.
 */
package com.melderio.mihome.ui.view.pickdatetime.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本滚轮适配器
 */
public class TextWheelAdapter extends BaseWheelAdapter {

    /**
     * Holds the values returned by getItem; the displayed text comes from formatItem, not from
     * these values.
     */
    protected ArrayList<Integer> items = new ArrayList<Integer>();

    /*
	 * 文字颜色
	 */
    private int selectedTextColor = Color.DKGRAY;
    private int textColor = 0xffdddddd;

    /**
     * Copies the given list into items, so later changes to the caller's list are not seen here.
     */
    public void setItems(List<Integer> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    private static class ViewHolder {

        public TextView textView;
    }

    private LayoutInflater inflater;

    /**
     * Cached from the first parent's context and reused for all later rows.
     */
    private LayoutInflater getInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getInflater(parent.getContext()).inflate(R.layout.cbk_wheel_default_inner_text, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }

        holder.textView.setText(formatItem(position));
        return convertView;
    }

    @Override
    public void setItemSelected(View convertView, boolean selected) {
        ((TextView) convertView.findViewById(R.id.text)).setTextColor(selected ? selectedTextColor : textColor);
    }

    /**
     * 格式化显示的内容 Format the item with the position.
     *
     * @param position 位置
     * @return 显示的格式化内容
     */
    public String formatItem(int position) {
        // The default text is the position itself: items 5, 6, 7 show as 0, 1, 2.
        return String.valueOf(position);
    }

    public int getItem(int position) {
        return items.get(position);
    }
}
