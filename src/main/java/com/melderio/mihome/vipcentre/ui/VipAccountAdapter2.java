/*
 * Lists VIP accounts, each row showing a status icon, the account id, its expiry and a horizontal
 * nested list of the devices it manages. Row creation captures the Context and prepares the footer
 * icons that binding uses later. Binding wires a button that opens the renewal history and builds
 * a device adapter for the account. For the logged-in user's own accounts it also queries the
 * local database for devices that could still be added. Row taps are forwarded by position to an
 * optional listener.
 */
package com.melderio.mihome.vipcentre.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;

import java.util.ArrayList;
import java.util.List;

public class VipAccountAdapter2 extends RecyclerView.Adapter<VipAccountAdapter2.VipAccountViewHolder> {

    private List<VIPAccountBean> accounts;
    /**
     * Set in onCreateViewHolder, so binding and the click handlers rely on a holder having been
     * created first, which RecyclerView ensures.
     */
    private Context mContext;
    /**
     * Both DAOs come from the shared database session and are used only for the add-device query
     * during binding.
     */
    private DeviceBeanDao deviceBeanDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
    private VIPBindDevBeanDao vipBindDevBeanDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();
    private OnAccountClickListener listener;
    private Drawable arrowDrawable;
    private Drawable addDevDrawable;
    private Drawable noDevDrawable;
    private long loginUserId;

    public VipAccountAdapter2(List<VIPAccountBean> accounts) {
        this.accounts = accounts;
        loginUserId = DaemonApplication.getInstance().getLoginUserId();
    }

    public void setOnItemClickListener(OnAccountClickListener listener) {
        this.listener = listener;
    }

    interface OnAccountClickListener {
        void onItemClick(int position);
    }

    @Override
    public VipAccountAdapter2.VipAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        arrowDrawable = mContext.getResources().getDrawable(R.mipmap.ic_arrow_yellow);
        // setCompoundDrawables draws a drawable within its bounds, so each icon gets its minimum
        // size as bounds here; without that the footer icons would have empty bounds.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        addDevDrawable = mContext.getResources().getDrawable(R.mipmap.ic_add_dev_yellow);
        addDevDrawable.setBounds(0, 0, addDevDrawable.getMinimumWidth(), addDevDrawable.getMinimumHeight());
        noDevDrawable = mContext.getResources().getDrawable(R.mipmap.ic_add_no_dev);
        noDevDrawable.setBounds(0, 0, noDevDrawable.getMinimumWidth(), noDevDrawable.getMinimumHeight());
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_vip_manager_layout, parent, false);
        return new VipAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipAccountViewHolder holder, int position) {
        final VIPAccountBean account = accounts.get(position);
        // Only an IsExpire of exactly 1 picks the expired icon; every other value shows the normal
        // one.
        if (account.getIsExpire() == 1) {
            holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_vip_accout_expire));
        } else {
            holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_vip_accout));
        }
        holder.accountValue.setText(String.valueOf(account.getVipId()));
        holder.addButton.setText("续费记录");
        String expireTime = account.getExpire();
        // The due date is set only when the expiry is longer than ten characters, and then it
        // shows the first ten characters in brackets.
        if (expireTime.length() > 10) {
            holder.dueDate.setText("(到期时间:" + expireTime.substring(0, 10) + ")");
        }
        // The click handler captures this row's account, so the history screen receives the bean
        // bound here.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VipPayHisActiviy.class);
                intent.putExtra("VIPAccountBean", account);
                mContext.startActivity(intent);
            }
        });

        // A new device adapter and horizontal layout manager are created on each bind, so a
        // recycled row shows only the current account's devices.
        VipManageAdapter devAdapter = new VipManageAdapter(account.getDeviceBeanList());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.accountRecyclerView.setLayoutManager(manager);
        holder.accountRecyclerView.setAdapter(devAdapter);

        // The footer and its database queries are added only when the account belongs to the
        // logged-in user.
        if (account.getUid() == loginUserId) {
            // Excluded platforms: 3 and those of the account's own devices
            List<Integer> platforms = new ArrayList<>();
            platforms.add(3);
            for (DeviceBean device : account.getDeviceBeanList()) {
                if (device != null) {
                    platforms.add(device.getPlatform());
                }
            }
            List<Long> boundDevIds = new ArrayList<>();
            // Every binding record is loaded, so a device bound to any account, not just this one,
            // is excluded below.
            List<VIPBindDevBean> boundDevs = vipBindDevBeanDao.loadAll();
            for (VIPBindDevBean bind : boundDevs) {
                boundDevIds.add(bind.getDevId());
            }
            // Keeps only devices whose platform is not excluded and whose id is not already bound.
            // For example, if the account's own devices are on platform 1 and device 7 is bound,
            // then device 7 and every device on platform 1 or 3 are left out.
            final List<DeviceBean> addableDevs = deviceBeanDao.queryBuilder()
                    .where(DeviceBeanDao.Properties.platformProperty.notIn(platforms), DeviceBeanDao.Properties.deviceIdProperty.notIn(boundDevIds)).list();

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_dev_footer_layout, holder.accountRecyclerView, false);
            devAdapter.setFooterView(view);
            TextView addDev = (TextView) view.findViewById(R.id.item_footer_add_dev_tv);
            // If nothing is addable, the footer becomes a notice with the no-device icon and dark
            // text and gets no click listener.
            if (addableDevs.size() != 0) {
                addDev.setText("添加管理设备");
                addDev.setCompoundDrawables(null, addDevDrawable, null, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, VipAddManageDevActivity.class);
                        // The cast requires the query result to be an ArrayList of Parcelable
                        // DeviceBean objects; the account is sent along with it.
                        intent.putParcelableArrayListExtra("dev_bean_list", (ArrayList<? extends Parcelable>) addableDevs);
                        intent.putExtra("VIPAccountBean", account);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                addDev.setText("无其它设备可添加");
                addDev.setTextColor(mContext.getResources().getColor(R.color.text_black));
                addDev.setCompoundDrawables(null, noDevDrawable, null, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    class VipAccountViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView accountValue;
        TextView addButton;
        TextView dueDate;
        RecyclerView accountRecyclerView;

        public VipAccountViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.vip_add_icon_iv);
            accountValue = (TextView) view.findViewById(R.id.vip_add_accout_value_tv);
            addButton = (TextView) view.findViewById(R.id.vip_add_btn_tv);
            dueDate = (TextView) view.findViewById(R.id.vip_add_due_date);
            accountRecyclerView = (RecyclerView) view.findViewById(R.id.vip_bind_accout_recyc_view);
            // getAdapterPosition is read at click time, so the position stays current after items
            // move; it can be RecyclerView.NO_POSITION while the row is being removed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
