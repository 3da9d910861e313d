/*
 * Supplies ListView rows for a list of reminder intervals in seconds. Each row shows the formatted
 * interval; the one row matching selectedPosition also gets a highlight color and a visible check
 * image. Rows are recycled through a ViewHolder stored as the view tag, so a new selection only
 * shows once the rows are redrawn.
 */
package com.melderio.mihome.eye.ui;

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

public class EyeRemindAdapter extends BaseAdapter {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;
    private ArrayList<Integer> times;
    private Context context;
    private LayoutInflater inflater;

    public EyeRemindAdapter(ArrayList<Integer> times, Context context) {
        this.times = times;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int i) {
        return times.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only stores the index; the caller has to call notifyDataSetChanged before visible rows
     * change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.eye_remind_item, parent, false);
            holder = new ViewHolder();
            holder.timeTv = (TextView) convertView.findViewById(R.id.eye_time_tv);
            holder.selectIv = (ImageView) convertView.findViewById(R.id.eye_time_select_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeTv.setText(formatTime(times.get(position)));
        // Both branches set color and visibility because a recycled row may still carry the
        // selected look from another position.
        if (selectedPosition == position) {
            holder.timeTv.setTextColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
            holder.selectIv.setVisibility(View.VISIBLE);
        } else {
            holder.timeTv.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            holder.selectIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Zero means the reminder is off and gets the fixed off label; any other value is shown as a
     * count of seconds, e.g. 45 becomes "45秒".
     */
    private String formatTime(int time) {
        String result = "关闭提醒";
        if (time == 0) {
            return result;
        }
        result = String.format("%1$d秒", time);
        return result;
    }

    public class ViewHolder {
        TextView timeTv;
        ImageView selectIv;
    }
}
