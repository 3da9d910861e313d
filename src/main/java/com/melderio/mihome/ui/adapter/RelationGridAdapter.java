/*
 * Shows a grid of relation choices and highlights the item at selectedIndex. Each item is a map
 * from an image resource id to its label. setSelectedIndex stores the index and refreshes the
 * grid, and getView picks the pressed or normal background for each cell from that index.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * <p>Type:com.melderio.mihome.ui.adapter.RelationGridAdapter</p>
 */
public class RelationGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each map's key is used as a drawable resource id and its value as the label.
     */
    private List<HashMap<Integer, String>> items;
    /**
     * -1 means no cell is selected, since no position equals it.
     */
    private int selectedIndex = -1;

    public RelationGridAdapter(Context context, List<HashMap<Integer, String>> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelationViewHolder mHolder;
        HashMap<Integer, String> mItem = items.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gird_relation, parent, false);
            mHolder = new RelationViewHolder();
            mHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_grid_relation_ll);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.item_gird_relation_iv);
            mHolder.label = (TextView) convertView.findViewById(R.id.item_gird_relation_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (RelationViewHolder) convertView.getTag();
        }

        // Every entry is written to the same two views, so with more than one entry only the last
        // one iterated, in HashMap order, remains visible. A one-entry map shows exactly that
        // pair.
        Set<Integer> keys = mItem.keySet();
        for (Integer tempKey : keys) {
            String title = mItem.get(tempKey);
            mHolder.label.setText(title);
            mHolder.icon.setImageResource(tempKey);
        }

        if (position == items.size() - 1) {
            mHolder.container.setBackgroundResource(R.color.transparent);
        }

        // Each cell gets one of two backgrounds: pressed for the selected index and normal for the
        // rest. For example, with selectedIndex 2, cell 2 is pressed and every other cell is
        // normal.
        if (selectedIndex == position) {
            mHolder.container.setBackgroundResource(R.mipmap.relation_pressed_bg);
        } else {
            mHolder.container.setBackgroundResource(R.mipmap.relation_normal_bg);
        }

        return convertView;
    }

    /**
     * Caches the background container, icon and label of a cell.
     */
    public static class RelationViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView label;
    }
}
