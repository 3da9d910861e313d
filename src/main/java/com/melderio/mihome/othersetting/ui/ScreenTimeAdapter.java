/*
 * Lists screenshot dates, each row holding a nested ScreenGridAdapter grid of that date's screens,
 * with one selection list shared by all dates. A long press on any screen turns on selectMode for
 * the whole list and rebinds every row. In select mode a tap toggles a screen in selectedList;
 * otherwise the tap opens ViewPagerActivity at that screen. Each row's 全选/取消 label selects or
 * drops all of that date's screens at once. The owner reads getSelectedItems and is told of
 * changes through OnSelectListener; flags set by setSelectMode and setSelectAll show only after
 * the owner notifies this adapter.
 */
package com.melderio.mihome.othersetting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.RemoteScreenBean;
import com.melderio.mihome.bean.ScreenTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 截屏事件→时间
 */
public class ScreenTimeAdapter extends RecyclerView.Adapter<ScreenTimeAdapter.TimeViewHolder> {
    private List<ScreenTimeBean> timeList;
    private OnSelectListener listener;
    private Context context;

    private boolean selectMode = false;   //选择模式下显示check图标
    private boolean selectAll = false;
    /**
     * Holds beans from every date. contains and remove compare with the beans' equals, so calling
     * removeAll before addAll keeps each of a date's screens listed only once.
     */
    private List<RemoteScreenBean> selectedList;

    public ScreenTimeAdapter(List<ScreenTimeBean> timeList) {
        super();
        this.timeList = timeList;
        selectedList = new ArrayList<>();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    /**
     * Returns the live list, so the caller sees later changes and can clear it.
     */
    public List<RemoteScreenBean> getSelectedItems() {
        return selectedList;
    }

    public void clearSelection() {
        if(selectedList != null) {
            selectedList.clear();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Taken from the parent; grid taps use it to start ViewPagerActivity.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_remote_type, viewGroup, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder viewHolder, int position) {
        ScreenTimeBean bean = timeList.get(position);
        viewHolder.timeText.setText(bean.getDate());

        final List<RemoteScreenBean> screenBeans = bean.getScreenBeanList();
        // A new grid adapter is made on every bind; in select mode its ticks are set again from
        // selectedList below.
        final ScreenGridAdapter gridAdapter = new ScreenGridAdapter(screenBeans);
        viewHolder.recyclerView.setAdapter(gridAdapter);
        gridAdapter.setOnItemCheckListener(new ScreenGridAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(CheckBox cb, int pos) {
                // Reads the grid's own flag, which was copied from selectMode at this row's last
                // bind.
                if(gridAdapter.getSelectMode()) {    //选择模式下
                    RemoteScreenBean bean = screenBeans.get(pos);
                    // Flipping the box first makes isChecked report the new state, and that state
                    // decides whether the bean joins or leaves selectedList. The box's own
                    // listener also stores the new state in the grid's checkedStates.
                    cb.setChecked(!cb.isChecked());
                    if(cb.isChecked()) {
                        selectedList.add(bean);
                    } else {
                        selectedList.remove(bean);
                    }
                    if(listener != null) listener.onItemSelected(pos);
                } else {
                    Intent intent = new Intent(context, ViewPagerActivity.class);
                    // ViewPagerActivity reads "pos" and "list" to open its pager at the tapped
                    // screen.
                    intent.putExtra("pos", pos);
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) screenBeans);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onItemLongChecked(CheckBox cb, int pos) {
                // Only a long press made outside select mode, with a listener set, ticks and
                // selects the pressed screen; later long presses change nothing here.
                if(listener != null && !selectMode) {
                    RemoteScreenBean bean = screenBeans.get(pos);
                    cb.setChecked(!cb.isChecked());
                    selectedList.add(bean);
                    listener.onItemLongSelected(pos);
                }
                if(!selectMode) {    //长按进入选择模式
                    // Rebinding every row gives each row a new grid in select mode. The pressed
                    // bean is already in selectedList, so its tick is restored from there.
                    notifyDataSetChanged();
                }
                // Set after the checks above so they see the old value. It stays true until the
                // owner calls setSelectMode(false).
                selectMode = true;
            }
        });

        if(selectMode) {    //选择模式下
            viewHolder.selectAllText.setVisibility(View.VISIBLE);
            gridAdapter.setSelectMode(true);
            if(selectAll) {
                viewHolder.selectAllText.setText("取消");
                gridAdapter.setSelectAll(true);
                // Removing first prevents duplicates in the shared list when this row is bound
                // again while selectAll is set.
                selectedList.removeAll(screenBeans);
                selectedList.addAll(screenBeans);
            } else {
                gridAdapter.setSelectAll(false);
                // A rebind keeps this date's chosen screens: their ticks, and 取消 once all are chosen.
                viewHolder.selectAllText.setText(selectedList.containsAll(screenBeans) ? "取消" : "全选");
                for (int i = 0; i < screenBeans.size(); i++) {
                    // Each grid position gets an explicit tick. For example, with screens A, B and
                    // C where only B is selected, positions 0 and 2 are unchecked and position 1
                    // is checked.
                    gridAdapter.setChecked(i, selectedList.contains(screenBeans.get(i)));
                }
            }
            // The owner gets onSelectAll on every select-mode bind, not only after a user action.
            if(listener != null) listener.onSelectAll();
            gridAdapter.notifyDataSetChanged();
        } else {        //非选择模式下
            gridAdapter.setSelectMode(false);
            viewHolder.selectAllText.setVisibility(View.GONE);

            gridAdapter.notifyDataSetChanged();
        }

        viewHolder.selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text holds the state: 全选 means this date is not fully chosen, so a tap
                // selects all its screens; any other text drops them.
                if(viewHolder.selectAllText.getText().toString().equals("全选")) {
                    viewHolder.selectAllText.setText("取消");
                    gridAdapter.setSelectAll(true);
                    selectedList.removeAll(screenBeans);
                    selectedList.addAll(screenBeans);
                } else {
                    gridAdapter.setSelectAll(false);
                    viewHolder.selectAllText.setText("全选");
                    selectedList.removeAll(screenBeans);
                }
                // The grid is rebound so every checkbox follows the new selectAll flag, because
                // setSelectAll cleared the per-position ticks.
                gridAdapter.notifyDataSetChanged();    //点击时更新状态
                if(listener != null)
                    listener.onSelectAll();
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView selectAllText;
        private RecyclerView recyclerView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.item_remote_time_tv);
            selectAllText = (TextView) itemView.findViewById(R.id.item_remote_right);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_remote_recyc_view);
        }
    }

    interface OnSelectListener{
        void onItemSelected(int pos);
        void onItemLongSelected(int pos);
        void onSelectAll();
    }
}
