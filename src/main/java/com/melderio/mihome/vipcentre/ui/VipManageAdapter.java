/*
 * Shows devices (avatar, alias, platform name) with an optional footer view appended as the last
 * item. View type 1 is the footer and type 2 is a device row. getItemCount, getItemViewType and
 * onCreateViewHolder all branch on whether mFooterView is set. VipAccountAdapter uses this adapter
 * for each account's nested device list.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.List;

public class VipManageAdapter extends RecyclerView.Adapter<VipManageAdapter.ManageDeviceHolder> {

    /**
     * Null means no footer; when set, this exact View instance is used as the footer item.
     */
    private View mFooterView;
    private List<DeviceBean> mDevices;
    private Context mContext;

    public VipManageAdapter(List<DeviceBean> devices) {
        this.mDevices = devices;
    }

    public void setFooterView(View view) {
        boolean added = mFooterView == null;
        this.mFooterView = view;
        // The last position is the footer once one is set: inserted the first time, else refreshed.
        if (added) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Example: 3 devices plus a footer give a count of 4, with positions 0 to 2 as type 2 and
     * position 3 as type 1. Without a footer every position is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return 2;
        } else {
            if (position == getItemCount() - 1) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public ManageDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        View view;
        // The footer is used as supplied, not inflated.
        if (mFooterView != null && viewType == 1) {
            view = mFooterView;
            return new ManageDeviceHolder(view);
        } else {
            // Inflated with no parent, so the layout parameters on the XML root are not applied.
            view = View.inflate(mContext, R.layout.item_vip_manager_layout, null);
        }
        return new ManageDeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(ManageDeviceHolder holder, int position) {
        // Only device rows are bound; the footer is left as the caller built it.
        if (getItemViewType(position) == 2) {
            if (holder instanceof ManageDeviceHolder) {
                DeviceBean bean = mDevices.get(position);
                // Null entries in the device list are skipped.
                if (bean == null) {
                    return;
                }
                String headUrl = FileUploader.buildUrl(bean.getMobileHeadImage());
                ImageLoader.getInstance().loadWithSize(mContext, holder.mHead, headUrl, R.mipmap.user_default_head, R.mipmap.user_default_head);
                holder.mName.setText(bean.getMobileAlias());
                int platform = bean.getPlatform();
                holder.mType.setText(ClickUtil.getPlatformName(platform));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mFooterView == null) {
            return mDevices.size();
        } else {
            // The extra slot is the footer.
            return mDevices.size() + 1;
        }
    }

    class ManageDeviceHolder extends RecyclerView.ViewHolder {
        CircleImageView mHead;
        TextView mName;
        CheckedTextView mType;

        public ManageDeviceHolder(View itemView) {
            super(itemView);
            // A footer holder gets no device views and its fields stay null, which is why
            // onBindViewHolder skips type 1.
            if (itemView == mFooterView)
                return;
            this.mHead = (CircleImageView) itemView.findViewById(R.id.item_vip_mana_dev_head_iv);
            this.mName = (TextView) itemView.findViewById(R.id.item_vip_mana_dev_name_tv);
            this.mType = (CheckedTextView) itemView.findViewById(R.id.item_vip_mana_dev_type_tv);
        }
    }
}
