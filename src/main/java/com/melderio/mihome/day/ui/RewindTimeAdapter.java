/*
 * Shows reminder lead times in minutes as rows with a label and a check icon, highlighting the row
 * at selectedPosition. DayRewindTimeActivity supplies the values 0, 2, 5 and 10 and sets the
 * selection. Rows are reused through a RewindTimeViewHolder kept in each view's tag, on the same
 * row layout FrequencyAdapter uses.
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

public class RewindTimeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Integer> items;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置

    public RewindTimeAdapter(ArrayList<Integer> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only stores the index; rows redraw after notifyDataSetChanged.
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
        RewindTimeViewHolder holder = null;
        // Only a newly inflated row looks up its children; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.time_rewind_item, parent, false);
            holder = new RewindTimeViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.day_time_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.day_time_select_iv);
            convertView.setTag(holder);
        } else {
            holder = (RewindTimeViewHolder) convertView.getTag();
        }
        holder.label.setText(getRewindText(items.get(position)));
        // Both branches reset color and icon, because a recycled row may still show the other
        // state.
        if (selectedPosition == position) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Zero becomes "不提前" (no advance notice). Any other value n becomes "n分钟前"; for example, 5
     * gives "5分钟前".
     */
    private String getRewindText(int index) {
        if(index==0){
            return "不提前";
        }
        return String.format("%1$d分钟前", index);
    }


    public class RewindTimeViewHolder {
        TextView label;
        ImageView icon;
    }
}
