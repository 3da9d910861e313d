/*
 * Lists chat groups as rows with an avatar and the group name. A group of type 0 gets a composite
 * icon built from its members' head images, which are read from the local GroupMemBean table by
 * group id each time the row is bound; other groups show their own icon through ImageLoader. Rows
 * are reused through a holder kept in the view's tag.
 */
package com.melderio.mihome.ui.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.teamheadview.SynthesizedImageView;
import com.melderio.mihome.util.DensityUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表
 */
public class GroupAdapter extends BaseAdapter {

    private String tag = GroupAdapter.class.getSimpleName();

    private List<GroupBean> groups = null;
    private Context context;
    private int avatarSize;

    public GroupAdapter(Context context, List<GroupBean> groups) {
        this.context = context;
        this.groups = groups;
        // The result of DensityUtil.dpToPx for 100 serves as both sides of the composite member
        // image.
        this.avatarSize = DensityUtil.dpToPx(context, 100);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupBean group = groups.get(position);

        View rowView = convertView;
        GroupItemHolder holder = null;
        if (rowView == null) {
            holder = new GroupItemHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.item_chat_group, null);
            holder.nineIcon = (SynthesizedImageView) rowView.findViewById(R.id.group_nine_icon);
            holder.icon = (CircleImageView) rowView.findViewById(R.id.group_icon);
            holder.nameView = (TextView) rowView.findViewById(R.id.group_name);
            rowView.setTag(holder);
        } else {
            holder = (GroupItemHolder) rowView.getTag();
        }

        // Both visibilities are set on each bind, because a row may be recycled from a group of
        // the other kind.
        if(group.getGroupType() == 0){
            holder.nineIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            // The composite view is kept unfocusable so it does not take focus away from the row
            // and row clicks still reach the list.
            holder.nineIcon.setFocusable(false);
            holder.nineIcon.setFocusableInTouchMode(false);

            final List<String> avatars = new ArrayList<String>();
            // This query runs on every bind of a type 0 row, on the thread that calls getView.
            List<GroupMemBean> details2 = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao().queryBuilder()
                    .where(GroupMemBeanDao.Properties.groupId.eq(group.getGrouId())).list();
            for (GroupMemBean bean : details2) {
                // Members without a head image are skipped, so 5 members with 2 missing images
                // give 3 URLs.
                if (bean.getHeadImage() != null){
                    avatars.add(FileUploader.buildUrl(bean.getHeadImage()));
                }
            }

            // With no URLs at all, the composite is not loaded on this bind.
            if(avatars.size() > 0) {
                SynthesizedImageView imageView = holder.nineIcon.setImages(avatars);
                imageView.setSize(avatarSize, avatarSize)
                        .setPlaceholder(R.mipmap.user_default_head)
                        .load();

            }

        }else {
            holder.nineIcon.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            // 设置头像
            String url = FileUploader.buildUrl(group.getGrouIcon());
            // group_icon_default is used both while loading and when loading fails.
            ImageLoader.getInstance().loadWithSize(context, holder.icon, url, R.mipmap.group_icon_default, R.mipmap.group_icon_default);
        }
        // 设置昵称
        holder.nameView.setText(group.getGrouName());
        return rowView;
    }

    public class GroupItemHolder {
        SynthesizedImageView nineIcon;
        CircleImageView icon;
        TextView nameView;
    }

}
