/*
 * Shows VIP charge packages as selectable rows and tracks one selected position that sets each
 * row's selected state. Binding fills an optional description, then asks ClickUtil.splitDes2 for
 * the period and price parts. The first price has its amount struck through. A second price, when
 * present, is enlarged and shown in red, or the amount alone replaces both prices when the two
 * match. Tapping a row reports its position to the listener and then moves the selection,
 * redrawing every row.
 */
package com.melderio.mihome.vipcentre.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.VIPChargePackBean;
import com.melderio.mihome.util.ClickUtil;

import java.util.List;

public class VipPackAdapter extends RecyclerView.Adapter<VipPackAdapter.PackViewHolder> {

    private List<VIPChargePackBean> packs;
    /**
     * -1 means no package is selected, because no bound position equals it.
     */
    private int selectedPosition = -1;
    /**
     * Applied as a size in dip, not pixels, to the second price's amount.
     */
    private int textSize = 16;
    private OnPackSelectListener listener;

    public VipPackAdapter(List<VIPChargePackBean> pack) {
        this.packs = pack;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnPackSelectListener(OnPackSelectListener listener) {
        this.listener = listener;
    }

    interface OnPackSelectListener {
        void onSelect(View view, int position);
    }

    @Override
    public VipPackAdapter.PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's root gets no layout params from its XML, and the
        // layout manager supplies default ones.
        View view = View.inflate(parent.getContext(), R.layout.item_vip_package_layout, null);
        return new PackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipPackAdapter.PackViewHolder holder, final int position) {
        VIPChargePackBean pack = packs.get(position);
        if (TextUtils.isEmpty(pack.getDes())) {
            holder.desc.setVisibility(View.GONE);
        } else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(pack.getDes());
        }
        // A non-null result must hold at least two parts, since the first two are read without a
        // size check; a third part is optional.
        List<String> split = ClickUtil.splitDes2(pack.getDes2());
        if (split != null) {
            holder.time.setText(split.get(0));
            String split2 = split.get(1);
            Spannable priceExpl = new SpannableString(split2);
            // Strikes through from just after the first colon to the end, e.g. "Price:30" spans
            // indexes 6 to 8, covering "30". With no colon, indexOf gives -1, so the whole text is
            // struck through.
            priceExpl.setSpan(new StrikethroughSpan(), split2.indexOf(":") + 1, split2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price.setText(priceExpl);
            if (split.size() == 2) {
                holder.priceExpl.setVisibility(View.INVISIBLE);
            } else if (split.size() == 3) {
                holder.priceExpl.setVisibility(View.VISIBLE);
                String split3 = split.get(2);
                String pri1 = split2.substring(split2.indexOf(":") + 1, split2.length());
                String pri2 = split3.substring(split3.indexOf(":") + 1, split3.length());
                // When both amounts are equal, the first amount alone is shown in red and the
                // second line is hidden; that line's text is still set below but stays invisible.
                if (pri1.equals(pri2)) {
                    holder.priceExpl.setVisibility(View.INVISIBLE);
                    holder.price.setText(pri1);
                    holder.price.setTextColor(Color.RED);
                }
                priceExpl = new SpannableString(split3);
                priceExpl.setSpan(new ForegroundColorSpan(Color.RED), split3.indexOf(":") + 1, split3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, true);
                priceExpl.setSpan(absoluteSizeSpan, split3.indexOf(":") + 1, split3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceExpl.setText(priceExpl);
            }
        }
        // The state is set in both branches because recycled rows may still carry an earlier
        // selection.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // position is the value captured at bind time. The selection changes only when a listener
        // is set, and notifyDataSetChanged rebinds every row to move the highlight.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(view, position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return packs.size();
    }

    class PackViewHolder extends RecyclerView.ViewHolder {

        TextView desc;
        TextView time;
        TextView price;
        TextView priceExpl;

        public PackViewHolder(View view) {
            super(view);
            desc = (TextView) view.findViewById(R.id.item_pack_des);
            time = (TextView) view.findViewById(R.id.item_pack_time);
            price = (TextView) view.findViewById(R.id.item_pack_price);
            priceExpl = (TextView) view.findViewById(R.id.item_pack_price_expl);
        }
    }
}
