/*
 * Shows repeat-frequency codes as rows with a label and a check icon. The row at selectedPosition
 * is highlighted with sky-blue text and a visible icon. Code 1 maps to once only, 2 to daily, 3 to
 * weekly and 4 to monthly. Row views are reused through a FrequencyViewHolder stored in each
 * view's tag.
 */
package com.melderio.mihome.day.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;

import java.util.ArrayList;

public class FrequencyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Integer> items;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置

    public FrequencyAdapter(ArrayList<Integer> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for rows to redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrequencyViewHolder holder = null;
        // Only a newly inflated row looks up its children; a recycled row reads the holder from
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.time_rewind_item, parent, false);
            holder = new FrequencyViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.day_time_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.day_time_select_iv);
            convertView.setTag(holder);
        } else {
            holder = (FrequencyViewHolder) convertView.getTag();
        }
        holder.label.setText(getFrequencyText(items.get(position)));
        // Both branches set color and icon visibility, because a recycled row may still show the
        // other state.
        if (selectedPosition == position) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private String getFrequencyText(int item) {
        String result = null;
        // A code outside 1 to 4 returns null, which leaves the label empty.
        switch (item) {
            case 1:
                result = "仅提醒一次";
                break;
            case 2:
                result = "每天";
                break;
            case 3:
                result = "每周";
                break;
            case 4:
                result = "每月";
                break;
        }
        return result;
    }


    public class FrequencyViewHolder {
        TextView label;
        ImageView icon;
    }
}
