/*
 * Feeds an expandable contacts list in which each group is a name from groupNames and its children
 * are the inner list at the same index of childLists, holding ClassMemberBean or ContactsBean
 * items. Group rows show the name, the child count and an expand or collapse icon. Child rows show
 * an avatar loaded through Picasso, a display name, and a button that opens PersonalActivity with
 * the child and that name. Both row kinds reuse convertView through a holder kept in the view's
 * tag, and the two lists are matched only by index, so they must be kept the same length.
 */
package com.melderio.mihome.ui.chatui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.ui.chatui.ui.activity.PersonalActivity;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.util.FileUploader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactsExpandableAdapter extends BaseExpandableListAdapter {

    private String tag = "ContactsExpandableListAdapter";

    private Context context;
    private LayoutInflater inflater;

    /** * 组名列表 */
    private List<String> groupNames;
    /** * 子项列表，应该和组名列表数目一致 */
    private List<List<?>> childLists;

    public ContactsExpandableAdapter(Context context, List<String> groupNames, List<List<?>> childLists) {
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
        // A group index with no inner list reports zero children rather than failing.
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
        // Ids are just positions, so the list is told they do not hold across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        if(convertView == null)
        {
            // Views are inflated only when none is offered for reuse; the holder caches the
            // looked-up views so later binds skip findViewById.
            convertView = inflater.from(context).inflate(R.layout.expandableliseview_grorp_item,parent,false);
            holder = new GroupViewHolder();
            holder.groupNameView = (TextView)convertView.findViewById(R.id.group_name_TV);
            holder.groupCountView = (TextView)convertView.findViewById(R.id.group_count_TV);
            holder.expandIconView = (ImageView) convertView.findViewById(R.id.open_close_group_IM);
            convertView.setTag(holder);

        }else {

            holder = (GroupViewHolder) convertView.getTag();
        }

        // Set on every bind, because a reused row may come from a group in the opposite expanded
        // state.
        holder.expandIconView.setImageResource(isExpanded ? R.mipmap.ic_expand : R.mipmap.ic_intent);

        holder.groupNameView.setText(groupNames.get(groupPosition));
        // The count is the size of the group's inner list, so a group of 12 members shows "12".
        holder.groupCountView.setText(String.valueOf(childLists.get(groupPosition).size()));


        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView= inflater.from(context).inflate(R.layout.item_class_member,parent,false);
            holder = new ChildViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.contactsPic);
            holder.personalButton = (ImageView) convertView.findViewById(R.id.personal_IB);
            convertView.setTag(holder);
        } else holder = (ChildViewHolder) convertView.getTag();

        // Read directly from childLists, so there must be an inner list for each group whose
        // children are shown.
        final Object child = childLists.get(groupPosition).get(childPosition);

        // A null child leaves the reused row's texts, avatar and button listener as they were.
        if (child != null) {
            if (child instanceof ClassMemberBean) {
                ClassMemberBean memberBean = (ClassMemberBean) child;
                    // The head path is turned into a URL by FileUploader; chat_default_head is
                    // shown while loading and if loading fails.
                    String url = FileUploader.buildUrl(memberBean.getHead());
                Picasso.with(context).load(url).placeholder(R.mipmap.chat_default_head)
                        .error(R.mipmap.chat_default_head).into(holder.avatar);

                // The logged-in user's own entry is shown as "我" instead of a name.
                if (memberBean.getMemId() == DaemonApplication.getInstance().getLoginUserId()) {
                    holder.nameView.setText("我");
                } else {
                    // Type 3 prefixes the relation in brackets: relation "R" and name "N" give
                    // "[R]N". Type 1 and all other types show the plain name.
                    switch (memberBean.getType()) {
                        default:
                        case 1:
                            holder.nameView.setText(memberBean.getName());
                            break;
                        case 3:
                            holder.nameView.setText("[" + memberBean.getRelation() + "]" + memberBean.getName());
                            break;
                    }
                }
            } else if (child instanceof ContactsBean) {
                ContactsBean contactsBean = (ContactsBean) child;
               String url = FileUploader.buildUrl(contactsBean.getContactsPic());
                Picasso.with(context).load(url).placeholder(R.mipmap.chat_default_head)
                        .error(R.mipmap.chat_default_head).into(holder.avatar);
                // Same rule as for members: the logged-in user's own contact row reads "我".
                if (contactsBean.getContactsId() == DaemonApplication.getInstance().getLoginUserId()) {
                    holder.nameView.setText("我");
                }else {
                    holder.nameView.setText(contactsBean.getContactsName());
                }

            }

            // Read back from the TextView after it was set, so the activity gets exactly what the
            // row shows, including "我" or a bracketed relation.
            final String name= holder.nameView.getText().toString();



            // A new listener is attached on each bind so the captured child and name belong to
            // this position and not to the row the view was recycled from.
            holder.personalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    // Every child must implement Parcelable for this cast to succeed when the
                    // button is tapped.
                    intent.putExtra("object", (Parcelable) child);
                    intent.putExtra("name",name);
                    context.startActivity(intent);

                }
            });

        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's views, stored in the row's tag.
     */
    private static class GroupViewHolder{

        TextView groupNameView,groupCountView;
        ImageView expandIconView;

    }

    static final class ChildViewHolder {

        TextView nameView;
        CircleImageView avatar;
        ImageView personalButton;
    }

}
