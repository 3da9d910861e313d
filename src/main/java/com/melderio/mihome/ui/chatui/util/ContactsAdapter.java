package com.melderio.mihome.ui.chatui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;
import com.melderio.mihome.ui.chatui.adapter.listener.OnItemDeleteListener;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.List;

/**
 * Contact rows with swipe-to-delete, a header letter per section, and select icons. selections
 * runs parallel to contacts: entry i belongs to row i.
 */
public class ContactsAdapter extends SwipeItemAdapter implements SectionIndexer {

    private Context context;
    private List<ContactsBean> contacts=null;
    /**
     * May be null or shorter than contacts; rows past its end keep whatever icon the reused view
     * had.
     */
    private List<Boolean> selections;
    private OnItemDeleteListener listener;

    public ContactsAdapter(Context context, List<ContactsBean> contacts, List<Boolean> selections) {
        this.context = context;
        this.contacts = contacts;
        this.selections=selections;
    }

    public void setListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public void setSelections(List<Boolean> selections){
        this.selections=selections;
        notifyDataSetChanged();
    }

    /**
     * Closes every row that is still swiped open.
     */
    public void closeAllItems() {
        List<SwipeLayout> items = getOpenItems();
        for (SwipeLayout layout : items) {
            layout.close();
        }
    }
    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public int getSwipeLayoutId(int position) {
        // Every row uses the same swipe layout id, and it must exist in item_group_member.
        return R.id.add_group_swipe;
    }

    @Override
    public View createItemView(int position, ViewGroup parentView) {
        // Only inflates the row. bindItemView must set every view, because rows are reused.
        return LayoutInflater.from(context).inflate(R.layout.item_group_member, parentView, false);
    }

    @Override
    public void bindItemView(final int position, View view) {
        ImageView groupIcon = (ImageView) view.findViewById(R.id.group_icon);
        final TextView title = (TextView) view.findViewById(R.id.title);
        TextView catalog= (TextView) view.findViewById(R.id.catalog);
        ImageView selectIcon = (ImageView) view.findViewById(R.id.add_group_select_iv);
        LinearLayout deleteMenu = (LinearLayout) view.findViewById(R.id.swipe_delete_menu);
        ContactsBean contactsBean = contacts.get(position);
        String url = "http://media.example"+contactsBean.getContactsPic();
        ImageLoader.getInstance().loadWithSize(context,groupIcon,url, R.mipmap.chat_default_head,R.mipmap.chat_default_head);

        // A header letter shows only on the first row of its section, so contacts must already be
        // sorted by sort letters for each letter to appear once.
        final int section = getSectionForPosition(position);
        // A row with no sort letters gets section -1. No row's position is -1, so such a row never
        // shows a header. The scan makes each bind linear in the list size.
        if(position == getPositionForSection(section)){
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(contactsBean.getSortLetters());
        }else{
            catalog.setVisibility(View.GONE);
        }
        Long contactsName = contactsBean.getContactsId();
        // The current login user is shown as "我" instead of the stored name.
        if (contactsName==DaemonApplication.getInstance().getLoginUserId()) {
            title.setText("我");
        }else {
            String contactsName1 = contactsBean.getContactsName();
            title.setText(contactsName1);
        }
        // Existing group members get the gray icon whatever their selection entry holds.
        if(contactsBean.getIsGroupMember() == 1){
            selectIcon.setImageResource(R.mipmap.ic_dev_gray);
        }else{
            // Selection icons are set only when the selection list covers this position; otherwise
            // the recycled view keeps its previous icon.
            if(selections!=null&&selections.size()>0&&selections.size()>position){
                if(selections.get(position)){
                    selectIcon.setImageResource(R.mipmap.ic_dev_select);
                }else{
                    selectIcon.setImageResource(R.mipmap.ic_dev_normal);
                }
            }
        }

        // The listener is reset on every bind so the captured position matches the row now shown.
        deleteMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContactsAdapter.this.listener != null) {
                    ContactsAdapter.this.listener.onDelete(position);
                }
                // The swiped row is closed after the delete callback, even when no listener is
                // set.
                closeItem(position);
            }
        });
    }

    @Override
    public Object[] getSections() {
        // No section array is provided, so a fast-scroll overlay has no labels.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position outside the list throws.
        ContactsBean contactsBean = contacts.get(position);
        String sortStr = contactsBean.getSortLetters();
        if(!TextUtils.isEmpty(sortStr)){
            char firstChar = sortStr.charAt(0);
            // The section number is the character code of the first sort letter, e.g. "B..." gives
            // 66; an empty or null sort string gives -1.
            return firstChar;
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan returning the first matching row, or -1 when no row starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            ContactsBean contactsBean = contacts.get(i);
            String sortStr = contactsBean.getSortLetters();
            if(!TextUtils.isEmpty(sortStr)){
                // Here the first letter is upper-cased before comparing, while
                // getSectionForPosition uses it as stored.
                char firstChar = sortStr.toUpperCase().charAt(0);
                // The section is compared as an int with a char. A char is never negative, so
                // section -1 always ends in -1.
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }
}
