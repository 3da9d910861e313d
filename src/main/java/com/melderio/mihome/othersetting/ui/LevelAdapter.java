package com.melderio.mihome.othersetting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * List of level names with a tick on the selected row (call-level picker).
 */
public class LevelAdapter extends BaseAdapter {
    private List<String> levelNames;
    private Context context;
    private int selectedPosition;

    public LevelAdapter(List<String> levelNames, Context context) {
        this.levelNames = levelNames;
        this.context = context;
    }

    /** Row shown ticked; the caller calls notifyDataSetChanged afterwards. */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return levelNames.size();
    }

    @Override
    public Object getItem(int position) {
        return levelNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView nameView = (CheckedTextView) convertView;
        nameView.setText(levelNames.get(position));
        nameView.setChecked(position == selectedPosition);
        return convertView;
    }
}
