/*
 * Supplies ClassNoticeBean rows to an EasyRecyclerView list by creating a NoticeViewHolder for
 * each row with the construction-time mode and the current listener. Each holder keeps the
 * listener it was given, so setListener must run before rows are built for delete taps to reach
 * it.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mihome.bean.ClassNoticeBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class NoticeAdapter extends RecyclerArrayAdapter<ClassNoticeBean> {

    private NoticeListener listener;
    private int mode;

    public interface NoticeListener {
        void onAction(int position, int action);
    }

    public NoticeAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(parent, mode, listener);
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }
}
