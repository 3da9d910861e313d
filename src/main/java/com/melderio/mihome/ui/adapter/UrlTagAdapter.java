/*
 * Lists text tags, one TextView row per string in urlTags, and reuses rows through a TagViewHolder
 * kept in the view tag.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;

import java.util.ArrayList;

public class UrlTagAdapter extends BaseAdapter {

    private ArrayList<String> urlTags;
    private Context context;

    public UrlTagAdapter(ArrayList<String> urlTags, Context context) {
        this.urlTags = urlTags;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urlTags.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and every item id is 0, so callers must read tags by position from their
        // own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        if (convertView == null) {
            holder = new TagViewHolder();
            // Inflated with a null parent, so the layout parameters of item_url_tag's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_url_tag, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.url_tag_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        holder.nameView.setText(urlTags.get(position));
        return convertView;
    }


    public static class TagViewHolder {
        TextView nameView;
    }
}
