/*
 * Shows one RecyclerView row per VIP account, each with an expiry-dependent icon, the account id,
 * a shortened due date, a join button and a nested horizontal list of that account's devices drawn
 * by VipManageAdapter. The join button is hidden when any device already on the account has the
 * same platform as the device passed to setDevice. Row taps and join-button taps are passed on as
 * adapter positions to an optional OnVipAccountActionListener, and nothing happens when none is
 * set. The account list is stored as given, so callers must call a notify method after changing
 * it.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.VIPAccountBean;

import java.util.List;

public class VipAccountAdapter extends RecyclerView.Adapter<VipAccountAdapter.VipAccountHolder> {

    /**
     * Stored by reference; getItemCount and onBindViewHolder read this same list directly.
     */
    private List<VIPAccountBean> mAccounts;
    private DeviceBean mDevice;
    private Context mContext;
    private OnVipAccountActionListener mListener;
    private long mUserId;
    /**
     * Loaded and sized in onCreateViewHolder; setCompoundDrawables draws nothing unless bounds are
     * set, which is why setBounds follows the load.
     */
    private Drawable mAddIcon;


    public void setListener(OnVipAccountActionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The logged-in user id is read once, from the application singleton, at construction.
     */
    public VipAccountAdapter(List<VIPAccountBean> cartList) {
        this.mAccounts = cartList;
        mUserId = DaemonApplication.getInstance().getLoginUserId();
    }

    public void setDevice(DeviceBean bean) {
        this.mDevice = bean;
    }

    @Override
    public VipAccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used later by onBindViewHolder; RecyclerView always
        // creates a holder before binding it, so the context is set by then.
        this.mContext = parent.getContext();
        // Reloaded on every holder creation, and the most recently loaded instance is the one used
        // in every row.
        mAddIcon = mContext.getResources().getDrawable(R.mipmap.ic_add_small_yellow);
        mAddIcon.setBounds(0, 0, mAddIcon.getMinimumWidth(), mAddIcon.getMinimumHeight());
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_vip_manager_layout, parent, false);
        return new VipAccountHolder(view);
    }

    @Override
    public void onBindViewHolder(final VipAccountHolder holder, final int position) {
        VIPAccountBean bean = mAccounts.get(position);
        List<DeviceBean> deviceBeanList = bean.getDeviceBeanList();
        // An isExpire of 1 picks the expired icon; any other value, including 0, picks the normal
        // icon.
        if (bean.getIsExpire() == 1) {
            holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_vip_accout_expire));
        } else {
            holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_vip_accout));
        }
        holder.mAccountName.setText(String.valueOf(bean.getVipId()));
        // Text and visibility are reset on every bind so a reused row starts shown, before the
        // platform check below may hide it.
        holder.mAddBtn.setText("去加入");
        holder.mAddBtn.setVisibility(View.VISIBLE);
        holder.mArrow.setVisibility(View.GONE);
        // Precondition: setDevice must be called before binding an account whose device list is
        // non-empty, because mDevice is dereferenced for each device. Example: current platform 2
        // and account platforms [1, 2] give INVISIBLE, which keeps the button's space in the
        // layout.
        for (DeviceBean deviceBean : deviceBeanList) {
            if (mDevice.getPlatform() == deviceBean.getPlatform()) {
                holder.mAddBtn.setVisibility(View.INVISIBLE);
            }
        }
        holder.mAddBtn.setCompoundDrawables(mAddIcon, null, null, null);

        String accountExpire = bean.getExpire();
        String dueDate = null;
        // Only expiry strings longer than 10 characters are shown, cut to their first 10; a
        // 19-character value shows characters 0 to 9 in brackets. Null, empty or short values
        // leave the text as it was.
        if (!TextUtils.isEmpty(accountExpire) && accountExpire.length() > 10) {
            dueDate = accountExpire.substring(0, 10);
            holder.mDueDate.setText("(到期时间:" + dueDate + ")");
        }

        // The position captured at bind time is what onAddClick receives.
        holder.mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAddClick(position);
                }
            }
        });
        // Each bind builds a new child adapter and a horizontal layout manager over the account's
        // own device list.
        VipManageAdapter vipDevAdapter = new VipManageAdapter(bean.getDeviceBeanList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecycler.setLayoutManager(linearLayoutManager);
        holder.mRecycler.setAdapter(vipDevAdapter);
    }

    @Override
    public int getItemCount() {
        return mAccounts.size();
    }

    /**
     * Caches the row's views; a whole-row tap reports getAdapterPosition() as it is at the moment
     * of the tap.
     */
    class VipAccountHolder extends RecyclerView.ViewHolder {
        ImageView mIcon, mArrow;
        TextView mAccountName, mAddBtn, mDueDate;
        RecyclerView mRecycler;

        public VipAccountHolder(View itemView) {
            super(itemView);
            this.mIcon = (ImageView) itemView.findViewById(R.id.vip_add_icon_iv);
            this.mAccountName = (TextView) itemView.findViewById(R.id.vip_add_accout_value_tv);
            this.mAddBtn = (TextView) itemView.findViewById(R.id.vip_add_btn_tv);
            this.mDueDate = (TextView) itemView.findViewById(R.id.vip_add_due_date);
            this.mRecycler = (RecyclerView) itemView.findViewById(R.id.vip_bind_accout_recyc_view);
            this.mArrow = (ImageView) itemView.findViewById(R.id.vip_bind_arrow_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAccountClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Both positions index the adapter's account list.
     */
    interface OnVipAccountActionListener {
        void onAddClick(int pos);

        void onAccountClick(int pos);

    }
}
