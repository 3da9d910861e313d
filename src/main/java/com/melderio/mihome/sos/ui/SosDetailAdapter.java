/*
 * List adapter for the contacts called during one SOS. Each row shows the name with the phone in
 * brackets, plus the call time. The connection line appears only when the current device reports
 * platform 3. The adapter reads the same list object the activity filled, and ids are simply
 * positions.
 */
package com.melderio.mihome.sos.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.BullyPhoneBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;

import java.util.List;

public class SosDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<BullyPhoneBean> phones;
    private DeviceBean device;

    public SosDetailAdapter(Context mContext, List<BullyPhoneBean> phones) {
        this.mContext = mContext;
        this.phones = phones;
        // The current device is read once, when the adapter is built, so a device change
        // afterwards does not affect rows shown by this adapter.
        this.device = CurrentDeviceHolder.getInstance().getCurrentDevice();
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public Object getItem(int i) {
        return phones.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed-in view is ignored, so the holder
        // stored as the tag is never read back.
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.item_sos_detail_layout, viewGroup, false);
        holder.nameText = (TextView) view.findViewById(R.id.item_sos_detail_name);
        holder.callTimeText = (TextView) view.findViewById(R.id.item_sos_detail_call_time);
        holder.connectText = (TextView) view.findViewById(R.id.item_sos_detail_connet);
        view.setTag(holder);

        BullyPhoneBean bullyPhoneBean = phones.get(i);
        // Shown as name(phone), with no space before the bracket.
        holder.nameText.setText(bullyPhoneBean.getName() + "(" + bullyPhoneBean.getPhone() + ")");
        holder.callTimeText.setText(bullyPhoneBean.getCallTime());
        if (device.getPlatform() == 3) {
            holder.connectText.setVisibility(View.VISIBLE);
            int isConnect = bullyPhoneBean.getIsConncet();
            // Only 0 and 1 set the text. Any other value leaves whatever text the row layout
            // already holds.
            switch (isConnect) {
                case 0:
                    holder.connectText.setText("是否接通:否");
                    break;
                case 1:
                    holder.connectText.setText("是否接通:是");
                    break;
            }
        } else {
            holder.connectText.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        TextView nameText;
        TextView callTimeText;
        TextView connectText;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
