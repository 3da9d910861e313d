// Stand-in for jude EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview.adapter),
// which no registry serves: the list operations the app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list of items; each change to the list notifies the RecyclerView of the rows
 * it touched. Subclasses create the holders, which show their item in setData.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** The context is taken for the library's signature; holders get theirs from the parent. */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Row type of the item at position; one type unless a subclass says otherwise. */
    public int getViewType(int position) {
        return 0;
    }

    /** Hands the item at position to the holder. */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        // Rows are clickable as a whole only when an item click listener was set beforehand.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        OnBindViewHolder(holder, position);
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public int getCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The adapter's own list, in row order. */
    public List<T> getAllData() {
        return objects;
    }

    public void add(T object) {
        objects.add(object);
        notifyItemInserted(objects.size() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int start = objects.size();
        objects.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    /** Inserts the items so the first lands at index. */
    public void insertAll(Collection<? extends T> collection, int index) {
        objects.addAll(index, collection);
        notifyItemRangeInserted(index, collection.size());
    }

    public void remove(T object) {
        int position = objects.indexOf(object);
        if (position >= 0) {
            objects.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        int count = objects.size();
        objects.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
