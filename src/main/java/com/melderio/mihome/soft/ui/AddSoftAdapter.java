package com.melderio.mihome.soft.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * List of software rows; each map holds the item under "SOFT" and its checked flag under "CHECK".
 */
public class AddSoftAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HashMap<String,Object>> items;

    /**
     * The list is held, not copied. Rows change when the caller edits it and calls
     * notifyDataSetChanged.
     */
    public AddSoftAdapter(List<HashMap<String,Object>> items, Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Item and id are not used by callers of this adapter, so fixed values are returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated once and reused through the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_soft_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.add_soft_cb);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.add_soft_iv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.add_soft_name_tv);
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.add_soft_info_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each map must hold a SoftItemBean under "SOFT". Another type throws ClassCastException,
        // and a missing entry fails on the next line.
        SoftItemBean itemBean = (SoftItemBean) items.get(position).get("SOFT");

        viewHolder.nameText.setText(itemBean.getSoftName());

        Boolean isCheck = (Boolean) items.get(position).get("CHECK");

        // A missing "CHECK" entry would unbox null and throw.
        viewHolder.checkBox.setChecked(isCheck);

        String softImgPath = itemBean.getSoftImg();

        int isSystem = itemBean.getIsSystem();

        String softType = null;

        // Picasso replaces any load still pending on a reused ImageView, so a recycled row does
        // not end up with the previous item's icon.
        String url = FileUploader.buildUrl(softImgPath);

        Picasso.with(context)
                .load(url)
                .into(viewHolder.icon);

        // isSystem values 1 and 2 share the same label; any value outside 0 to 2 leaves the type
        // null, shown as "null" in the text.
        if(isSystem == 0){
            softType = context.getResources().getString(R.string.soft_unknown_txt);
        } else if(isSystem == 1){
            softType = context.getResources().getString(R.string.soft_system_txt);
        } else if(isSystem == 2){
            softType = context.getResources().getString(R.string.soft_system_txt);
        }

        String spendTime = TimeUtils.formatDuration(itemBean.getRunTime());

        // For example, "type | time", with the type label first and the formatted run time second.
        String info = softType + " | " + spendTime;

        viewHolder.infoText.setText(info);

        return convertView;
    }

    public static class ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView infoText;
        CheckBox checkBox;
    }

}
