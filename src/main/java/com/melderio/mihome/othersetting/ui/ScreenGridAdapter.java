/*
 * Binds a grid of screenshot thumbnails, each with a time label and a checkbox that is visible
 * only in select mode. Tick state is kept in checkedStates, keyed by adapter position. A position
 * with no entry shows the selectAll flag, so setSelectAll clears the map to make every box follow
 * the flag. Clicks and long clicks on an item go to the listener with the item's checkbox and
 * position, and the listener decides what they mean. Flag changes show only at the next bind, so
 * callers must notify the adapter afterwards.
 */
package com.melderio.mihome.othersetting.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.RemoteScreenBean;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.List;

/**
 * Description: 时间→截屏相片
 */
public class ScreenGridAdapter extends RecyclerView.Adapter<ScreenGridAdapter.GridViewHolder> {
    private List<RemoteScreenBean> screens;
    private OnItemCheckListener listener;

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is made;
     * onBindViewHolder passes it to the image loader.
     */
    private Context context;
    private boolean selectMode = false;   //选择模式下显示check图标
    private boolean selectAll = false;
    /**
     * Holds only positions that were set by setChecked or toggled by the user; entries stay under
     * their position even if screens changes.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public ScreenGridAdapter(List<RemoteScreenBean> screens) {
        super();
        this.screens = screens;
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Clearing drops every per-position tick. For example, after setChecked(2, false) and then
     * setSelectAll(true), position 2 shows as ticked again.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        checkedStates.clear();
    }

    /** Records one screen's tick, shown at its next bind. */
    public void setChecked(int position, boolean checked) {
        checkedStates.put(position, checked);
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_view, viewGroup, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        RemoteScreenBean bean = screens.get(position);
        String path = FileUploader.buildUrl(bean.getPath());
        ImageLoader.getInstance().loadThumbnail(context, holder.thumbView, path);
        holder.timeView.setText(bean.getTime());

        if(selectMode) {    //编辑模式，可见
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Each checkbox shows its own recorded tick, falling back to the selectAll flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Done while the listener is detached, so this programmatic change does not reach
        // checkListener. Otherwise a recycled holder would write its old state back into
        // checkedStates. The listener is put back on the next line to record user toggles.
        holder.checkBox.setChecked(checkedStates.get(position, selectAll));
        holder.checkBox.setOnCheckedChangeListener(holder.checkListener);
    }

    @Override
    public int getItemCount() {
        return screens.size();
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        private TextView timeView;
        private CheckBox checkBox;
        /**
         * Records every tick change under the holder's current adapter position. This includes a
         * caller toggling the box, as ScreenTimeAdapter's onItemChecked does.
         */
        private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = getAdapterPosition();
                // NO_POSITION occurs while a holder is being removed or before a pending layout
                // pass; changes made then are not stored.
                if(pos != RecyclerView.NO_POSITION) {
                    checkedStates.put(pos, isChecked);
                }
            }
        };

        public GridViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.grid_view_thumb_iv);
            timeView = (TextView) itemView.findViewById(R.id.grid_view_time_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.grid_view_cb_check);
            // The whole item is the click target, not only the checkbox. The listener gets the
            // checkbox so it can flip the checkbox itself.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onItemChecked(checkBox, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null) {
                        listener.onItemLongChecked(checkBox, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no plain click is delivered for
                    // the same touch.
                    return true;
                }
            });
        }
    }

    interface OnItemCheckListener{
        void onItemChecked(CheckBox cb, int pos);
        void onItemLongChecked(CheckBox cb, int pos);
    }
}
