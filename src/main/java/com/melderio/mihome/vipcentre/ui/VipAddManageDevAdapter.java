/*
 * Lists devices as rows with an avatar, an alias and a "platform (model)" line, plus an optional
 * check mark on each row. Tapping a row flips its check mark and reports the row view, position
 * and new state to OnDeviceCheckedListener. Taps do nothing when no listener is set or the check
 * mark is hidden. setHideCheckBox and setSelectedId store a flag or an id and then rebind every
 * row.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

public class VipAddManageDevAdapter extends RecyclerView.Adapter<VipAddManageDevAdapter.AddDeviceHolder> {
    private Context mContext;
    private List<DeviceBean> mDevices;
    private boolean mHideCheckBox;
    private OnDeviceCheckedListener mListener;
    /**
     * Stays -1 until setSelectedId is called.
     */
    private long mSelectedId = -1;

    public void setOnDeviceCheckedListener(OnDeviceCheckedListener mListener) {
        this.mListener = mListener;
    }

    public void setHideCheckBox(boolean hide) {
        this.mHideCheckBox = hide;
        // Rebinds every row so each check mark takes the new visibility.
        notifyDataSetChanged();
    }

    public void setSelectedId(long selectedId) {
        this.mSelectedId = selectedId;
        notifyDataSetChanged();
    }

    public VipAddManageDevAdapter(List<DeviceBean> devices) {
        this.mDevices = devices;
    }

    @Override
    public AddDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_add_manage_dev_layout, parent, false);
        return new AddDeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(AddDeviceHolder holder, int position) {
        DeviceBean bean = mDevices.get(position);
        // The avatar URL is built from the stored image path, and the default head image serves as
        // both placeholder and error image.
        String headUrl = FileUploader.buildUrl(bean.getMobileHeadImage());
        ImageLoader.getInstance().loadWithSize(mContext, holder.mHead, headUrl, R.mipmap.user_default_head, R.mipmap.user_default_head);
        holder.mName.setText(bean.getMobileAlias());
        // The platform name comes from ClickUtil, followed by the model in brackets.
        holder.mType.setText(ClickUtil.getPlatformName(bean.getPlatform()) + "(型号:" + bean.getMobileType() + ")");
        if (mHideCheckBox) {
            holder.mCheck.setVisibility(View.GONE);
        } else {
            holder.mCheck.setVisibility(View.VISIBLE);
        }
        if (bean.getDeviceId() == mSelectedId) {
            holder.mCheck.setChecked(false);
        }
        // When the list holds exactly one device, its row is shown checked on every bind.
        if (mDevices.size() == 1) {
            holder.mCheck.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    class AddDeviceHolder extends RecyclerView.ViewHolder {
        private CircleImageView mHead;
        private TextView mName, mType;
        private CheckedTextView mCheck;

        public AddDeviceHolder(View itemView) {
            super(itemView);
            this.mHead = (CircleImageView) itemView.findViewById(R.id.item_vip_add_dev_head);
            this.mName = (TextView) itemView.findViewById(R.id.item_vip_add_dev_name_tv);
            this.mType = (TextView) itemView.findViewById(R.id.item_vip_add_dev_type_tv);
            this.mCheck = (CheckedTextView) itemView.findViewById(R.id.item_vip_add_dev_ctv);
            // The state is flipped before the listener is called so it receives the new value;
            // tapping an unchecked row reports true.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        if (mCheck.getVisibility() == View.GONE) {
                            return;
                        }
                        if (mCheck.isChecked()) {
                            mCheck.setChecked(false);
                        } else {
                            mCheck.setChecked(true);
                        }
                        mListener.onItemChecked(itemView, getAdapterPosition(), mCheck.isChecked());
                    }
                }
            });
        }
    }

    /**
     * pos is getAdapterPosition() at the moment of the tap, and checked is the state after
     * flipping.
     */
    interface OnDeviceCheckedListener {
        void onItemChecked(View view, int pos, boolean checked);
    }
}
