package com.melderio.mihome.ui.chatui.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.GroupBeanDao;
import com.melderio.mihome.ui.chatui.adapter.GroupSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the stored groups and class members whose name holds the typed text, shown under
 * "群组" and "联系人" as GroupSearchAdapter lays them out. Tapping a result opens its chat.
 */
public class SearchContactsActivity extends BaseActivity {

    /**
     * Group headings and their result lists share an index: childLists.get(i) holds the rows under
     * groupNames.get(i).
     */
    private final List<String> groupNames = new ArrayList<>();
    /**
     * Shared with the adapter and filled in place, never replaced.
     */
    private final List<List<?>> childLists = new ArrayList<>();
    private GroupSearchAdapter adapter;
    private ExpandableListView resultView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contacts;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        resultView = (ExpandableListView) findViewById(R.id.search_result_elv);
        adapter = new GroupSearchAdapter(this, groupNames, childLists);
        resultView.setAdapter(adapter);
        resultView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children are GroupBean under the groups heading and ClassMemberBean under the
                // contacts heading; any other type would fail the cast.
                Object child = childLists.get(groupPosition).get(childPosition);
                String name;
                if (child instanceof GroupBean) {
                    name = ((GroupBean) child).getGrouName();
                } else {
                    ClassMemberBean member = (ClassMemberBean) child;
                    // The user's own entry opens no chat.
                    if (member.getMemId() == DaemonApplication.getInstance().getLoginUserId()) {
                        return true;
                    }
                    name = member.getName();
                }
                Intent intent = new Intent(SearchContactsActivity.this, ChatActivity.class);
                // Both result types are handed to the chat as they are, as Parcelable.
                intent.putExtra("chat_object", (Parcelable) child);
                intent.putExtra("chat_name", name);
                startActivity(intent);
                return true;
            }
        });
        ((EditText) findViewById(R.id.search_contacts_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change. Leading and trailing spaces are dropped, so text of only
                // spaces clears the results.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** An empty text clears the results; groups without a hit are left out. */
    private void search(String text) {
        groupNames.clear();
        childLists.clear();
        if (!TextUtils.isEmpty(text)) {
            DaoSession session = DatabaseManager.getInstance().getDaoSession();
            // A SQL LIKE with wildcards on both sides: "abc" matches "xabcy". A % or _ typed by
            // the user also acts as a wildcard.
            String pattern = "%" + text + "%";
            List<GroupBean> groups = session.getGroupBeanDao().queryBuilder()
                    .where(GroupBeanDao.Properties.grouName.like(pattern)).list();
            List<ClassMemberBean> members = session.getClassMemberBeanDao().queryBuilder()
                    .where(ClassMemberBeanDao.Properties.name.like(pattern)).list();
            // Empty result lists get no heading, so every heading has at least one child.
            if (groups.size() > 0) {
                groupNames.add(getString(R.string.group));
                childLists.add(groups);
            }
            if (members.size() > 0) {
                groupNames.add("联系人");
                childLists.add(members);
            }
        }
        adapter.notifyDataSetChanged();
        // Every heading is expanded so hits show without a tap. This must follow
        // notifyDataSetChanged so the new groups exist.
        for (int i = 0; i < groupNames.size(); i++) {
            resultView.expandGroup(i);
        }
    }
}
