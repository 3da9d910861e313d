/*
 * Feeds a list widget with one row per SoftMobileDateBean, showing an app's icon, name, used data,
 * data limit and a switch. getView reuses inflated rows through a ViewHolder stored as the row's
 * tag, then rebinds every field from the bean at that position. Switch toggles go to the
 * OnItemCheckListener set through setListener, together with the row position. The adapter never
 * changes the bean list itself.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.SoftMobileDateBean;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.ArrayList;

public class MobileDataAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * contents.
     */
    private ArrayList<SoftMobileDateBean> beans;

    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; the switch callback checks for null before forwarding.
     */
    private OnItemCheckListener listener;

    public MobileDataAdapter(Context context, ArrayList<SoftMobileDateBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and cached in a ViewHolder tag. Recycled rows skip the
        // findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mobile_data_item, parent, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_img_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name_tv);
            holder.limitView = (TextView) convertView.findViewById(R.id.limit_app_net_tv);
            holder.usedView = (TextView) convertView.findViewById(R.id.used_app_net_tv);
            holder.gprsSwitch = (SwitchButton) convertView.findViewById(R.id.gprs_switch_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped when the list is null or empty, which leaves the row as inflated.
        if (beans != null && beans.size() > 0) {
            SoftMobileDateBean bean = beans.get(position);
            String name = bean.getAppName();
            String icon = bean.getAppImg();
            // The stored icon value is turned into a full URL by FileUploader before ImageLoader
            // loads it with rounded corners and a background.
            String url = FileUploader.buildUrl(icon);
            ImageLoader.getInstance().loadRoundedWithBackground(context, holder.iconView, url);

            holder.nameView.setText(name);
            // Used traffic is formatted by ClickUtil.formatSize and then prefixed by formatUsed.
            // An empty formatted size gives an empty label.
            holder.usedView.setText(formatUsed(ClickUtil.formatSize(bean.getAppNetDate())));

            int limit = bean.getMobileDate();
            // Non-system apps (isSystem 0) and the two listed stock packages get a visible switch
            // and a limit label. Every other app hides the switch and shows "系统软件". A limit of 0
            // or less shows "无限制". A positive limit goes through formatSize, then formatLimit adds
            // the "限用" prefix.
            if (bean.getIsSystem() == 0 ||
                    bean.getPagName().equals("com.android.browser") || bean.getPagName().equals("com.android.email")) {
                holder.gprsSwitch.setVisibility(View.VISIBLE);
                if (limit > 0) {
                    holder.limitView.setText(formatLimit(ClickUtil.formatSize(bean.getMobileDate())));
                } else {
                    holder.limitView.setText("无限制");
                }
            } else {
                holder.gprsSwitch.setVisibility(View.GONE);
                holder.limitView.setText("系统软件");
            }


            holder.gprsSwitch.setEnableEffect(false);
            // A gprs value of 1 checks the switch, and any other value unchecks it. This is set
            // before the listener below is replaced.
            if (bean.getGprs() == 1) {
                holder.gprsSwitch.setChecked(true);
            } else {
                holder.gprsSwitch.setChecked(false);
            }
            // A fresh listener replaces the one from the row's previous binding, so a recycled row
            // reports its current position rather than an old one.
            holder.gprsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton button, boolean checked) {
                    if (listener != null) {
                        listener.onItemChecked(position, checked);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 格式化流量限制
     */
    private String formatLimit(String limit) {
        // Null or empty input gives an empty string instead of a bare prefix. Otherwise the size
        // text is placed after "限用".
        if (limit == null || limit.equals("")) {
            return "";
        }
        return String.format("限用%1$s", limit);
    }

    /**
     * 格式化已使用
     */
    private String formatUsed(String used) {
        // Same rule as formatLimit, with the "已使用" prefix.
        if (used == null || used.equals("")) {
            return "";
        }
        return String.format("已使用%1$s", used);
    }


    /**
     * Implemented by the host to react to a row's switch. It receives the row position and the new
     * checked state.
     */
    public interface OnItemCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }

    /**
     * Caches one row's child views so that recycled rows skip repeated lookups.
     */
    public class ViewHolder {
        ImageView iconView;

        TextView nameView;

        TextView usedView;

        TextView limitView;

        SwitchButton gprsSwitch;
    }
}
