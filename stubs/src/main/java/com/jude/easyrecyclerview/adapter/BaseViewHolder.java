// Stand-in for jude EasyRecyclerView's BaseViewHolder (com.jude.easyrecyclerview.adapter), which
// no registry serves.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** A row holder that inflates its own layout and is handed its item through setData. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Shows one item; subclasses fill their views here. */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The item's index in the adapter's data (this adapter has no header rows). */
    protected int getDataPosition() {
        return getAdapterPosition();
    }
}
