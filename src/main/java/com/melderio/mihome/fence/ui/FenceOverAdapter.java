/*
 * A RecyclerView adapter over a mixed list: String entries render as group header rows, and
 * FenceOverStepBean entries render as step rows showing name, overtime and a labelled address.
 * getItemViewType maps each entry to code 1 or 2. onCreateViewHolder inflates the matching layout
 * for that code. onBindViewHolder picks the branch by holder class and casts the entry at that
 * position. Tapping a step row opens FenceOverActivity with that row's bean as an intent extra.
 */
package com.melderio.mihome.fence.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.FenceOverStepBean;

import java.util.List;

public class FenceOverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{


    private Context context;
    /**
     * Holds header Strings and FenceOverStepBean entries in display order; an entry of any other
     * type gets the default view type, for which onCreateViewHolder returns null.
     */
    private List<Object> items;

    public FenceOverAdapter(Context context, List<Object> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Codes 1 and 2 must stay in step with the checks in onCreateViewHolder.
        if (items.get(position) instanceof String)
        {
            return 1;
        }
        else if (items.get(position) instanceof FenceOverStepBean)
        {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        if (viewType == 1)
        {
            View groupItem = LayoutInflater.from(context)
                    .inflate(R.layout.item_fence_over_group, viewGroup, false);

            return new FenceOverGroupHolder(groupItem);
        }
        else if (viewType == 2)
        {
            View fenceItem = LayoutInflater.from(context).inflate(R.layout.item_fence_over_list, viewGroup, false);
            return new FenceOverStepHolder(fenceItem);
        }
        else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The casts below rely on the entry at this position having the type that produced this
        // holder's view type.
        if (holder instanceof FenceOverGroupHolder)
        {
            ((FenceOverGroupHolder) holder).groupView.setText((String) items.get(position));
        }
        else if (holder instanceof FenceOverStepHolder)
        {
            FenceOverStepHolder stepHolder = (FenceOverStepHolder) holder;
            FenceOverStepBean bean = (FenceOverStepBean) items.get(position);

            stepHolder.nameView.setText(bean.getName());
            stepHolder.timeView.setText(bean.getOvertime());
            // A fixed text label goes in front of the bean's address.
            stepHolder.addressView.setText("越界位置:" + bean.getAddress());

        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    private class FenceOverGroupHolder extends RecyclerView.ViewHolder
    {

        private TextView groupView;

        public FenceOverGroupHolder(View itemView)
        {
            super(itemView);
            this.groupView = (TextView) itemView.findViewById(R.id.item_fence_group_tv);
        }
    }

    private class FenceOverStepHolder extends RecyclerView.ViewHolder
    {

        private TextView nameView;
        private TextView timeView;
        private TextView addressView;

        public FenceOverStepHolder(View itemView)
        {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_fence_over_name);

            timeView = (TextView) itemView.findViewById(R.id.item_fence_over_time);

            addressView = (TextView) itemView.findViewById(R.id.item_fence_over_address);

            // The listener is attached once per holder, not on every bind, so it reads the row
            // position only when the click happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // getAdapterPosition gives the holder's current position, so the bean matches
                    // what the row shows now rather than the row it was created for.
                    FenceOverStepBean bean = (FenceOverStepBean) items.get(FenceOverStepHolder.this.getAdapterPosition());
                    Intent intent = new Intent(context, FenceOverActivity.class);
                    // The whole bean travels as an extra under the key "FenceOverStepBean", so the
                    // receiving activity must read it back under that key.
                    intent.putExtra("FenceOverStepBean", bean);
                    context.startActivity(intent);
                }
            });
        }
    }
}
