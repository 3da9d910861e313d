package com.melderio.mihome.ui.chatui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.ui.chatui.adapter.ContactsExpandableAdapter;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.PersonalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend tab of the contacts screen: the family's contacts (parents and children's devices) as
 * the first group, then one group per class with its members. Tapping someone opens a private
 * chat with them; the arrow on the row opens their card.
 */
public class ContactsFragmentExpandableListView extends BaseFragment {

    private final List<String> groupNames = new ArrayList<>();
    /**
     * Shares an index with groupNames. The first list holds ContactsBean, the others
     * ClassMemberBean.
     */
    private final List<List<?>> childLists = new ArrayList<>();
    private ContactsExpandableAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExpandableListView listView = (ExpandableListView) inflater.inflate(R.layout.fragment_contacts_expandable, container, false);
        adapter = new ContactsExpandableAdapter(getActivity(), groupNames, childLists);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Object child = childLists.get(groupPosition).get(childPosition);
                // Any child that is not a ContactsBean is taken to be a class member.
                long personId = child instanceof ContactsBean ? ((ContactsBean) child).getContactsId()
                        : ((ClassMemberBean) child).getMemId();
                // The user's own row ("我") opens no chat.
                if (personId == DaemonApplication.getInstance().getLoginUserId()) {
                    return true;
                }
                String name = child instanceof ContactsBean ? ((ContactsBean) child).getContactsName()
                        : ((ClassMemberBean) child).getName();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // chatObject turns a contact into a private-message target and passes a class
                // member as it is.
                intent.putExtra("chat_object", PersonalActivity.chatObject(child));
                intent.putExtra("chat_name", name);
                startActivity(intent);
                return true;
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt from the database on every resume, so changes made on other screens show on
        // return.
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        groupNames.clear();
        childLists.clear();
        // The family group always comes first, even when there are no contacts.
        groupNames.add("家庭成员");
        childLists.add(session.getContactsBeanDao().loadAll());
        for (ClassBean clazz : session.getClassBeanDao().loadAll()) {
            groupNames.add(clazz.getClassName());
            // Members of one class, matched on the class id.
            childLists.add(session.getClassMemberBeanDao().queryBuilder()
                    .where(ClassMemberBeanDao.Properties.cid.eq(clazz.getClassId())).list());
        }
        // Must follow the refill, or the list shows the old groups.
        adapter.notifyDataSetChanged();
    }
}
