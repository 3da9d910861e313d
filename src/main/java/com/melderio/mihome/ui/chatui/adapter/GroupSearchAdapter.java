/*
 * Shows search results as an expandable list in which groups are section names and children are
 * GroupBean or ClassMemberBean entries from the inner list at the same index of childLists. Group
 * results follow the chat group row, with a composite of member head images read from the local
 * database for type 0 groups and a single icon otherwise. Member results show the member's avatar
 * and a name from formatMemberName, or "我" for the logged-in user. Both row kinds reuse views
 * through holders kept in the view's tag, and the two lists are matched only by index.
 */
package com.melderio.mihome.ui.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.teamheadview.SynthesizedImageView;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchAdapter extends BaseExpandableListAdapter {

    private Context context;

    /** * 组名列表 */
    private List<String> groupNames;
    /** * 子项列表，应该和组名列表数目一致 */
    private List<List<?>> childLists;

    public GroupSearchAdapter(Context context, List<String> groupNames, List<List<?>> childLists) {
        this.context = context;
        this.groupNames = groupNames;
        this.childLists = childLists;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section index with no inner list reports zero results.
        if (childLists.size() <= groupPosition) return 0;
        return childLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not promised to hold across data changes.
        return false;
    }

    public static class SearchGroupHolder {
        TextView nameView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SearchGroupHolder holder = null;
        if (convertView == null) {
            holder = new SearchGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_search_group_layout, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.search_group_name_tv);
            convertView.setTag(holder);
        }else {
            holder = (SearchGroupHolder) convertView.getTag();
        }
        // Section rows carry only the section name.
        holder.nameView.setText(groupNames.get(groupPosition));
        return convertView;
    }

    public static class SearchResultHolder {
        SynthesizedImageView nineIcon;
        CircleImageView icon;
        TextView name;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SearchResultHolder holder = null;
        if (convertView == null) {
            holder = new SearchResultHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_group, null);
            holder.nineIcon = (SynthesizedImageView) convertView.findViewById(R.id.group_nine_icon);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.group_icon);
            holder.name = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        }else {
            holder = (SearchResultHolder) convertView.getTag();
        }

        // The runtime type of the child picks the binding; both kinds share the item_chat_group
        // layout and holder.
        Object object = childLists.get(groupPosition).get(childPosition);

        if(object instanceof GroupBean){
            GroupBean bean = (GroupBean) object;
            // Visibilities are set in every branch, since a row may be recycled from a member
            // result or from a group of the other kind.
            if(bean.getGroupType() == 0){
                holder.nineIcon.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);

                final List<String> avatars = new ArrayList<String>();
                // The member query runs each time a type 0 group row is bound.
                List<GroupMemBean> details2 = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao().queryBuilder()
                        .where(GroupMemBeanDao.Properties.groupId.eq(bean.getGrouId())).list();
                for (GroupMemBean member : details2) {
                    // Members without a head image add no URL to the composite.
                    if (member.getHeadImage() != null){
                        avatars.add(FileUploader.buildUrl(member.getHeadImage()));
                    }
                }

                if(avatars.size() > 0) {
                    holder.nineIcon.setImages(avatars).setPlaceholder(R.mipmap.user_default_head).load();

                }

            }else {
                holder.nineIcon.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                // 设置头像
                String url = FileUploader.buildUrl(bean.getGrouIcon());
                // group_icon_default covers both loading and failure.
                ImageLoader.getInstance().loadWithSize(context, holder.icon, url, R.mipmap.group_icon_default, R.mipmap.group_icon_default);
            }
            // 设置昵称
            holder.name.setText(bean.getGrouName());
        }else if(object instanceof ClassMemberBean){

            ClassMemberBean contactsBean = (ClassMemberBean) object;
            // Members always use the single round icon, so the composite is hidden.
            holder.nineIcon.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);

            String url = FileUploader.buildUrl(contactsBean.getHead());

            // Member avatars use the group default icon as their placeholder and error image.
            ImageLoader.getInstance().loadWithSize(context, holder.icon, url, R.mipmap.group_icon_default, R.mipmap.group_icon_default);

            // The logged-in user's own entry reads "我".
            if (contactsBean.getMemId() == DaemonApplication.getInstance().getLoginUserId()) {
                holder.name.setText("我");
            }else {

                holder.name.setText(formatMemberName(contactsBean));
            }

        }
        return convertView;
    }

    /**
     * Type 3 puts the relation in brackets before the name, so relation "Parent" and name "X" give
     * "[Parent]X"; type 1 and every other type give the name alone.
     */
    private String formatMemberName(ClassMemberBean bean)
    {
        String name = "";
        switch (bean.getType()) {
            case 1:
                name = bean.getName();
                break;
            case 3:
                name = "[" + bean.getRelation() + "]" +
                        bean.getName();
                break;
            default:
                name = bean.getName();
                break;
        }
        return name;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every result row is selectable, so child clicks reach the list's listener.
        return true;
    }
}
