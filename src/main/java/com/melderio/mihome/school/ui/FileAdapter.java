/*
 * Supplies ClassFileBean rows to an EasyRecyclerView list by creating a FileViewHolder for each
 * row, passing the construction-time mode and the current listener. The listener is handed over
 * when a holder is created, so setListener must run before rows are first built.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mihome.bean.ClassFileBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class FileAdapter extends RecyclerArrayAdapter<ClassFileBean> {

    private FileListener listener;
    private int mode;

    public interface FileListener {

    }

    public FileAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(parent, mode, listener);
    }

    public void setListener(FileListener listener) {
        this.listener = listener;
    }
}
