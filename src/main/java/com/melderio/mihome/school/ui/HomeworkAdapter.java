/*
 * Feeds ClassHomeworkBean rows to an EasyRecyclerView list by creating a HomeworkViewHolder for
 * each row with the construction-time mode and the current listener. The listener is passed when a
 * holder is created, so setListener must run before rows are first built.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mihome.bean.ClassHomeworkBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class HomeworkAdapter extends RecyclerArrayAdapter<ClassHomeworkBean> {

    private HomeworkListener listener;
    private int mode;

    public interface HomeworkListener {
    }

    public HomeworkAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeworkViewHolder(parent, mode, listener);
    }

    public void setListener(HomeworkListener listener) {
        this.listener = listener;
    }
}
