/*
 * Displays a list of VIP payment-history records in a RecyclerView, one inflated row per record.
 * The holder looks up its seven TextViews once. Binding then copies each field of the record at
 * that position into them, turning the payment-method code into a label and the stored amount into
 * a two-decimal figure. The adapter keeps the caller's list by reference, so changes to it appear
 * only after the RecyclerView is notified.
 */
package com.melderio.mihome.vipcentre.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.VipPayHisBean;
import com.melderio.mihome.util.ClickUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PayHisAdapter extends RecyclerView.Adapter<PayHisAdapter.PayHisViewHolder> {

    /**
     * Held by reference; getItemCount and binding both read this list directly.
     */
    private List<VipPayHisBean> payHisList;
    /**
     * The "0.00" pattern always gives exactly two decimals, e.g. 5 becomes "5.00".
     */
    private DecimalFormat decimalFormat;

    { decimalFormat = new DecimalFormat("0.00"); }

    public PayHisAdapter(List<VipPayHisBean> payHis) {
        this.payHisList = payHis;
    }

    @Override
    public PayHisAdapter.PayHisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_his_layout, parent, false);
        return new PayHisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayHisAdapter.PayHisViewHolder holder, int position) {
        VipPayHisBean payHisBean = payHisList.get(position);
        holder.payType.setText(ClickUtil.formatVipType(payHisBean.getVipPayType()));
        holder.orderId.setText(String.format("%d", payHisBean.getOrderId()));
        holder.payTime.setText(payHisBean.getPayTime());
        holder.payName.setText(payHisBean.getPayName());
        // Codes 1 and 2 each get their own label; any other value, including 0, falls through to
        // the third label.
        if (payHisBean.getPayMethod() == 1) {
            holder.payMethod.setText("微信支付");
        } else if (payHisBean.getPayMethod() == 2) {
            holder.payMethod.setText("支付宝支付");
        } else {
            holder.payMethod.setText("充值卡");
        }
        // The amount is divided by 100 as a float before formatting, so a stored 1999 shows as
        // 19.99 and 500 as 5.00, after a fixed prefix character.
        holder.payCount.setText("\uffe5" + decimalFormat.format(payHisBean.getPayCount() / 100f));
        holder.expireTime.setText(payHisBean.getExpireTime());
    }

    @Override
    public int getItemCount() {
        return payHisList.size();
    }

    class PayHisViewHolder extends RecyclerView.ViewHolder {
        TextView payType;
        TextView orderId;
        TextView payTime;
        TextView payName;
        TextView payMethod;
        TextView payCount;
        TextView expireTime;

        public PayHisViewHolder(View view) {
            super(view);
            payType = (TextView) view.findViewById(R.id.item_pay_his_title);
            orderId = (TextView) view.findViewById(R.id.item_order_value_tv);
            payTime = (TextView) view.findViewById(R.id.item_pay_time_value_tv);
            payName = (TextView) view.findViewById(R.id.item_pay_name_value_tv);
            payMethod = (TextView) view.findViewById(R.id.item_pay_type_value_tv);
            payCount = (TextView) view.findViewById(R.id.item_pay_count_value_tv);
            expireTime = (TextView) view.findViewById(R.id.item_due_time_value);
        }
    }
}
