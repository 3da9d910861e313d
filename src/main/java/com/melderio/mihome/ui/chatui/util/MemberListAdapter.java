package com.melderio.mihome.ui.chatui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.util.FileUploader;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Group member list sorted by sort letter: head picture and name per row. The personal button of
 * a row calls the given listener (with the row's member as the button's tag), when there is one.
 */
public class MemberListAdapter extends BaseAdapter {

    private final Context context;
    private List<ClassMemberBean> members;
    private final View.OnClickListener personalListener;

    public MemberListAdapter(Context context, List<ClassMemberBean> members, View.OnClickListener personalListener) {
        this.context = context;
        this.members = members;
        this.personalListener = personalListener;
    }

    /** Shows another list, e.g. the members matching the search text. */
    public void updateList(List<ClassMemberBean> members) {
        // The given list is held as it is, not copied. A null list makes getCount throw.
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list is filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused, so every child is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_member, parent, false);
        }
        ClassMemberBean member = members.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(member.getName());
        Picasso.with(context).load(FileUploader.buildUrl(member.getHead())).placeholder(R.mipmap.chat_default_head)
                .error(R.mipmap.chat_default_head).into((CircleImageView) convertView.findViewById(R.id.contactsPic));
        View personalButton = convertView.findViewById(R.id.personal_IB);
        // The tag is set on every bind, so a reused row's button carries the member now shown.
        personalButton.setTag(member);
        // A null listener leaves the button with no click handler.
        personalButton.setOnClickListener(personalListener);
        return convertView;
    }

    /** First row whose sort letter starts with this letter, or -1 when there is none. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < members.size(); i++) {
            String sortLetters = members.get(i).getSortLetters();
            // Sort letters are upper-cased but the section is not. A lower-case section such as
            // 'b' never matches, while 'B' matches both "b..." and "B...".
            if (!TextUtils.isEmpty(sortLetters) && sortLetters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
