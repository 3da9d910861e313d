/*
 * Shows one grid cell per entry of a map from zero-based day index to a checked flag. Each cell is
 * labelled with the day number. Checked days get a sky-blue background with light text; others get
 * a light background with black text.
 */
package com.melderio.mihome.day.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;

import java.util.HashMap;

public class MonthGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Keys must run from 0 to size-1 with non-null values. getCount uses the map size, and getView
     * unboxes the value at each position.
     */
    private HashMap<Integer, Boolean> checkedDays;

    public MonthGridAdapter(Context context, HashMap<Integer, Boolean> checkedDays) {
        this.context = context;
        this.checkedDays = checkedDays;
    }

    @Override
    public int getCount() {
        return checkedDays.size();
    }

    @Override
    public Object getItem(int position) {
        return checkedDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.month_gird_item, parent, false);
            holder = new MonthViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.month_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }
        // The position is boxed to an Integer key. For example, key 0 holding true draws a
        // highlighted cell labelled "1".
        if (checkedDays.get(position)) {
            holder.label.setBackground(ContextCompat.getDrawable(context, R.color.colorSkyBlue));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorWhiteLight));
            holder.label.setText(String.valueOf(position + 1));
        } else {
            holder.label.setBackground(ContextCompat.getDrawable(context, R.color.colorWhiteLight));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            holder.label.setText(String.valueOf(position + 1));
        }
        return convertView;
    }

    public class MonthViewHolder {
        TextView label;
    }
}
