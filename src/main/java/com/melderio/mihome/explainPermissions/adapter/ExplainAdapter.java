/*
 * Shows a list of ExplainBean title and content pairs in a RecyclerView, one row per bean.
 * onCreateViewHolder builds each row through createItemViewHolder, and onBindViewHolder fills it
 * through bindItemViewHolder. The constructor keeps the caller's list by reference, so later
 * changes to it appear only after the adapter is notified.
 */
package com.melderio.mihome.explainPermissions.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.explainPermissions.bean.ExplainBean;

import java.util.ArrayList;

public class ExplainAdapter extends RecyclerView.Adapter {

    private ArrayList<ExplainBean> mExplainList;
    class ExplainViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;

        public ExplainViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            contentView = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    private Context mContext;

    public ExplainAdapter(Context context, ArrayList<ExplainBean> explainList) {
        mContext = context;
        mExplainList = explainList;
    }
    //生成上面所定义的ViewHolder实例
    public  ExplainViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_explain_permissions,parent,false);
        return new ExplainViewHolder(view);
    }
    //绑定数据
    public  void bindItemViewHolder(ExplainViewHolder holder, int position) {
        // A null list or null element skips binding, so a recycled row keeps the texts it showed
        // before.
        if(mExplainList!=null && mExplainList.get(position)!=null) {
            ExplainBean  bean=mExplainList.get(position);
            holder.titleView.setText(bean.getTitle());
            holder.contentView.setText(bean.getContent());
        }
    }


    @Override
    public int getItemCount() {
        return mExplainList == null ? 0 : mExplainList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates is an ExplainViewHolder.
        bindItemViewHolder((ExplainViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
