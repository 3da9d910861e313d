/*
 * Shows phone contacts in swipe rows grouped under catalog headers, with a hidden delete menu on
 * each row and one row that can be marked as selected. A header appears only on the first row of
 * each run of equal catalogs, so the list must already be ordered by catalog.
 * getPositionForSection maps a section character to the first contact in that group. Deletion goes
 * through ContactMenuListener, which receives the row position.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.phone.ContactBean;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;

import java.util.List;

public class ContactAdapter extends SwipeItemAdapter implements SectionIndexer{

    private Context context;
    private List<ContactBean> contacts;
    private ContactMenuListener listener;
    /**
     * -1 matches no row, so no row is drawn as selected until setSelectedItem is called.
     */
    private int selectedItem = -1;

    public interface ContactMenuListener{

        void onContactDelete(int position);
    }

    public ContactAdapter(Context context, List<ContactBean> contacts, ContactMenuListener listener){
        super();

        this.context = context;
        this.contacts = contacts;

        this.listener = listener;
    }

    /** Row shown as selected (the one last tapped). */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        // Every row is rebound so the previously selected row loses its selected state.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the contact.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 获取Section的索引的位置，根据Section来定位 */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans linearly, comparing the section index with the character code of each catalog's
        // first letter. With catalogs A, A, B and section 'B' (66) it returns 2, and it returns -1
        // when no catalog starts with that character. Each catalog must be non-empty for
        // charAt(0).
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getCatalog();
            char firstChar = sortStr.charAt(0);
            if (sectionIndex == firstChar) {
                return i;
            }
        }

        return -1;
    }

    /** 获取当前的位置的Section的索引 */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /** 获取所有的Sections */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getSwipeLayoutId(int position) {
        return R.id.swipe;
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
    }

    @Override
    public void bindItemView(final int position, View view) {

        ContactBean cb = contacts.get(position);

        final TextView nameView = (TextView) view.findViewById(R.id.phone_name_tv);
        TextView phoneView = (TextView) view.findViewById(R.id.phone_num_tv);
        TextView num_catalog = (TextView) view.findViewById(R.id.num_catalog);

        String catalog = cb.getCatalog();

        num_catalog.setText(catalog);
        view.setSelected(position == selectedItem);

        // The first row always shows its header. A later row shows one only when its catalog
        // differs from the row above, so catalogs A, A, B give headers on rows 0 and 2.
        if(position== 0){
            num_catalog.setVisibility(View.VISIBLE);
        }else {
            String lastCatalog = contacts.get(position - 1).getCatalog();
            if (catalog.equals(lastCatalog)) {
                num_catalog.setVisibility(View.GONE);
            } else {
                num_catalog.setVisibility(View.VISIBLE);
            }
        }

        if(contacts != null && contacts.size() > 0){

            nameView.setText(cb.getName());
            phoneView.setText(cb.getNumber());
        }

        view.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told about the delete before the row closes, using the position
                // captured at this bind.
                listener.onContactDelete(position);
                closeItem(position);
            }
        });
    }
}
