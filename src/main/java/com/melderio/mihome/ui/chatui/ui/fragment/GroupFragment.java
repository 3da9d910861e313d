package com.melderio.mihome.ui.chatui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.chat.protocol.GroupListResponse;
import com.melderio.mihome.chat.protocol.GroupMembersResponse;
import com.melderio.mihome.ui.chatui.adapter.GroupAdapter;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Group tab of the contacts screen: the user's family and class groups from the database. Opening
 * it asks the server for the group list (832), whose members ChatManager then fetches (840); the
 * list is read again as those replies arrive. Tapping a group opens its chat.
 */
public class GroupFragment extends BaseFragment {

    /**
     * The adapter holds this same list, so loadGroups refills it in place and never replaces it.
     */
    private final List<GroupBean> groups = new ArrayList<>();
    private GroupAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_group, container, false);
        adapter = new GroupAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes groups directly, because the list has no header or footer
                // rows.
                GroupBean group = groups.get(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chat_object", group);
                intent.putExtra("chat_name", group.getGrouName());
                startActivity(intent);
            }
        });
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an object registers twice, so registration is skipped if the
        // subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored groups show at once, and the server replies refresh them later. This needs the
        // adapter, which onCreateView has already made by the time onStart runs.
        loadGroups();
        ChatManager.getInstance().syncGroups();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Replies that arrive while stopped are missed, but the next onStart reads the database
        // again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both handlers run on the main thread because they change the list and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupListReceived(GroupListResponse response) {
        loadGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void membersReceived(GroupMembersResponse response) {
        loadGroups();
    }

    /**
     * Replaces the rows with every group in the database; an empty table gives an empty list.
     */
    private void loadGroups() {
        groups.clear();
        groups.addAll(DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().loadAll());
        adapter.notifyDataSetChanged();
    }
}
