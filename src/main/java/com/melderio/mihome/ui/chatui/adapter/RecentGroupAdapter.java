/*
 * Feeds a swipeable list of recent group conversations built from RecentGroupItem values. Each row
 * shows a group icon, the group name, a preview of the last message with a bracketed tag for
 * voice, image, video and file messages, a formatted time and an unread badge. Swiping a row
 * reveals a delete menu whose tap reports the row's position to the OnItemDeleteListener and then
 * closes the row. setItems swaps in a new list and refreshes the views.
 */
package com.melderio.mihome.ui.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.teamheadview.SynthesizedImageView;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.DensityUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.TimeUtils;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecentGroupAdapter extends SwipeItemAdapter {

    public static class RecentGroupItem {
        public int groupType;//分组类型
        public String timeText;//时间文字
        public int unreadCount;//未读数
        public String lastMessage;
        public String groupName;
        public String groupIcon;
        public long sessionId;
        /**
         * Read only for type 0 groups without an icon, and must then be non-null.
         */
        public List<GroupMemBean> members;
        /**
         * Value 0 shows lastMessage as it is; values 1 to 4 select the voice, image, video and
         * file tags in bindItemView.
         */
        public int messageType;
    }

    private List<RecentGroupItem> items = null;

    private Context context;

    public RecentGroupAdapter(Context context, List<RecentGroupItem> items) {
        this.context = context;
        this.items = items;
        // Also used as both sides of the composite member avatar.
        deleteWidth = DensityUtil.dpToPx(context, 100);
    }

    private int deleteWidth;


    private OnItemDeleteListener listener;

    /**
     * May stay null; the delete menu checks before calling it.
     */
    public void setListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    /**
     * Keeps the given list by reference and then refreshes every row.
     */
    public  void  setItems(List<RecentGroupItem> list){
        this.items=list;
        this.notifyDataSetChanged();
    }

    /**
     * Closes each row that SwipeItemAdapter reports as currently swiped open.
     */
    public void closeAllSwipes(){
        for(SwipeLayout swipe: getOpenItems()){
            swipe.close();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createItemView(final int position, ViewGroup parent) {
        // Only inflates the row; bindItemView fills in its data.
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        return rowView;
    }

    @Override
    public void bindItemView(final int position, View rowView) {
        CircleImageView iconIv = (CircleImageView) rowView.findViewById(R.id.group_icon);
        SynthesizedImageView nineIconIv = (SynthesizedImageView) rowView.findViewById(R.id.group_image);
        TextView nameTv = (TextView) rowView.findViewById(R.id.main_title);
        TextView lasetMsgTv=(TextView)rowView.findViewById(R.id.sub_title);
        TextView timeTv=(TextView)rowView.findViewById(R.id.time);
        TextView msgCountTv = (TextView) rowView.findViewById(R.id.msg_count);
        LinearLayout rightHolder = (LinearLayout) rowView.findViewById(R.id.swipe_delete_menu);

        RecentGroupItem item = items.get(position);

        // A type 0 group shows the member composite only when it has no icon of its own; a set
        // icon, or any other group type, uses the single image.
        if(item.groupType == 0 && TextUtils.isEmpty(item.groupIcon)){
            nineIconIv.setVisibility(View.VISIBLE);
            iconIv.setVisibility(View.GONE);

            final List<String> avatars = new ArrayList<String>();
            // Member heads come from the item itself rather than a database query.
            for (GroupMemBean bean : item.members) {
                if (bean.getHeadImage() != null){
                    avatars.add(FileUploader.buildUrl(bean.getHeadImage()));
                }
            }

            if(avatars.size() > 0) {
                // Missing head images are skipped, and the composite is loaded at deleteWidth on
                // both sides.
                nineIconIv.setImages(avatars)
                        .setSize(deleteWidth, deleteWidth)
                        .setPlaceholder(R.mipmap.user_default_head)
                        .load();
            }


        }else {
            nineIconIv.setVisibility(View.GONE);
            iconIv.setVisibility(View.VISIBLE);
            // set icon
            ImageLoader.getInstance().loadWithSize(context, iconIv, FileUploader.buildUrl(item.groupIcon), R.mipmap.chat_default_head, R.mipmap.chat_default_head);
        }

        // set name
        nameTv.setText(item.groupName);
        // For type 0 groups the tag follows lastMessage, so lastMessage "X" with an image gives
        // "X[图片]"; other groups show the tag alone.
        switch (item.messageType)
        {
            case 0:
                lasetMsgTv.setText(item.lastMessage);
                break;
            case 1:
                if(item.groupType==0)
                    lasetMsgTv.setText(String.format("%s[语音]",item.lastMessage));
                else
                    lasetMsgTv.setText("[语音]");

                break;
            case 2:
                if(item.groupType==0)
                    lasetMsgTv.setText(String.format("%s[图片]",item.lastMessage));
                else
                    lasetMsgTv.setText("[图片]");

                break;
            case 3:
                if(item.groupType==0)
                    lasetMsgTv.setText(String.format("%s[视频]",item.lastMessage));
                else
                    lasetMsgTv.setText("[视频]");
                break;
            case 4:
                if(item.groupType==0)
                    lasetMsgTv.setText(String.format("%s[文件]",item.lastMessage));
                else
                    lasetMsgTv.setText("[文件]");
                break;
        }

        // The stored time text is parsed into a date and then reformatted for display.
        timeTv.setText(TimeUtils.formatTime(DateUtils.parseDate(item.timeText)));
        // set msg count
        int count = items.get(position).unreadCount;
        // Zero hides the badge, and counts above 99 are capped: 150 shows "99+" and 7 shows "7".
        if (count == 0) {
            msgCountTv.setVisibility(View.GONE);
        } else {
            msgCountTv.setVisibility(View.VISIBLE);
            if (count > 99) {
                msgCountTv.setText("99+");
            } else {
                msgCountTv.setText("" + count);
            }
        }



        // Attached on each bind so the click reports the current position; the row is closed after
        // the callback even when no listener is set.
        rightHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onGroupClick(position);
                }
                closeItem(position);
            }
        });

    }

    @Override
    public int getSwipeLayoutId(int position) {
        // Every row uses the same swipe layout id within item_group.
        return R.id.chat_recent_swipe;
    }

    public interface OnItemDeleteListener {
        /**
         * Receives the position of the row whose delete menu was tapped.
         */
        public void onGroupClick(int pos);
    }
}
