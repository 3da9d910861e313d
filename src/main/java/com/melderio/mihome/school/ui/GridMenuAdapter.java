/*
 * Builds a grid menu from parallel arrays of labels and icon resource ids, where the item at
 * position 1 carries a count badge. getView inflates item_gird_custom once per recycled view and
 * caches the label, icon and badge target in GridItemHolder. It then fills them from the arrays at
 * the same index. A single BadgeView made in the constructor is attached to position 1's target
 * each time that row is bound. setBadgeCount only stores the number, which appears on the next
 * bind of that row.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.BadgeView;

public class GridMenuAdapter extends BaseAdapter {

    private Context context;
    private String[] labels = null;
    private int[] icons = null;
    private BadgeView badge;
    /**
     * The number shown on the badge. For example, after setBadgeCount(3), the badge shows 3 once
     * position 1 is bound again, such as after notifyDataSetChanged().
     */
    private int badgeCount;

    public GridMenuAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        badge = new BadgeView(this.context);
    }

    public void setBadgeCount(int count) {
        this.badgeCount = count;
    }

    @Override
    public int getCount() {
        // The row count follows labels, so icons needs at least as many entries to avoid an index
        // error in getView.
        return this.labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gird_custom, parent, false);
            holder = new GridItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.item_gird_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_gird_iv);
            holder.target = convertView.findViewById(R.id.item_gird_target);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder)convertView.getTag();
        }

        holder.label.setText(labels[position]);
        holder.icon.setImageResource(icons[position]);
        // The target is hidden first so that a view recycled from position 1 does not carry the
        // badge to another row.
        holder.target.setVisibility(View.GONE);

        // only the second item carries the badge
        if(position == 1) {
            holder.target.setVisibility(View.VISIBLE);
            // Moves the one shared BadgeView onto this row's target, with fixed margins of 50, 6,
            // 10 and 0 and a text size of 10.
            badge.setTargetView(holder.target);
            badge.setBadgeMargin(50, 6, 10, 0);
            badge.setTextSize(10F);
            badge.setBadgeCount(badgeCount);
        } else {
            holder.target.setVisibility(View.GONE);
        }

        return convertView;
    }


    public static class GridItemHolder {
        TextView label;
        ImageView icon;
        View target;
    }
}
