package com.melderio.mihome.ui.chatui.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.chat.protocol.GroupMembersResponse;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of a family group (GroupInfoActivity, extra "groupId"), by their card name or else their
 * name. Invite opens AddGroupActivity in edit mode for the same group; the list is read again from
 * the database on return and whenever a member list (841) arrives.
 */
public class EditGroupActivity extends BaseActivity {

    private long groupId;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_group;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbar_title)).setText("群成员");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        ((ListView) findViewById(R.id.edit_group_member_lv)).setAdapter(adapter);
        findViewById(R.id.edit_group_invite_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditGroupActivity.this, AddGroupActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        groupId = getIntent().getLongExtra("groupId", 0);
        // Asks the server for the current members (840); the stored ones show meanwhile.
        ChatManager.getInstance().requestGroupMembers(groupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void membersReceived(GroupMembersResponse response) {
        if (response.getGroupId() == groupId) {
            loadMembers();
        }
    }

    private void loadMembers() {
        List<GroupMemBean> members = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao().queryBuilder()
                .where(GroupMemBeanDao.Properties.groupId.eq(groupId)).list();
        names.clear();
        for (GroupMemBean member : members) {
            names.add(TextUtils.isEmpty(member.getAlias()) ? member.getName() : member.getAlias());
        }
        adapter.notifyDataSetChanged();
    }
}
