/*
 * Lets the user pick contacts to create a new family group or, when the intent carries a nonzero
 * groupId, to invite them into that group. initData loads every contact except the logged-in user,
 * sorts them by letter and shows them with a parallel list of checked states; in invite mode
 * current members are flagged and cannot be picked. The done button calls createGroup: invite mode
 * saves the selection at once, while create mode asks for a name, sends a create request and saves
 * members when GroupIdAck arrives. A successful GroupSaveAck stores the members locally and closes
 * the screen.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.chat.manager.ChatService;
import com.melderio.mihome.chat.protocol.GroupIdAck;
import com.melderio.mihome.chat.protocol.GroupMembersResponse;
import com.melderio.mihome.chat.protocol.GroupSaveAck;
import com.melderio.mihome.greendao.gen.ContactsBeanDao;
import com.melderio.mihome.greendao.gen.GroupBeanDao;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.greendao.gen.MessageBeanDao;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.ui.chatui.util.ContactsAdapter;
import com.melderio.mihome.ui.chatui.util.PinyinComparator;
import com.melderio.mihome.phone.SideBar;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.util.CharacterParser;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class AddGroupActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    TextView mDoneTextView;
    ListView sortListView;
    TextView dialog;
    SideBar sideBar;

    private long userId;
    private UserBean currentUser;
    private long groupId;
    private String groupName;
    private ContactsAdapter adapter;
    private CharacterParser pinyinUtil;
    private PinyinComparator sortComparator;
    private List<ContactsBean> contacts;
    /**
     * displayContacts and checkedStates are parallel: checkedStates.get(i) is the tick for
     * displayContacts.get(i), so any change of order or length in one must be matched in the
     * other.
     */
    private List<ContactsBean> displayContacts = new ArrayList<>();
    /**
     * Contacts the user has ticked, removed and searched by equals; the done button is enabled
     * only while it is non-empty.
     */
    private List<ContactsBean> selectedContacts = new ArrayList<>();
    private List<Boolean> checkedStates;
    /**
     * The batch last sent with saveGroupMembers; addGroupMemberCallBack stores exactly this list,
     * so it must stay unchanged until the ack arrives.
     */
    private List<GroupMemBean> groupMembers = new ArrayList<>();
    private ClearEditText nameEditText;
    private ChatService chatService = ChatManager.getInstance();
    /**
     * DAOs are fetched during field initialisation, so DatabaseManager must already be set up when
     * the activity is constructed.
     */
    private GroupMemBeanDao groupMemDao = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao();
    private ContactsBeanDao contactsDao = DatabaseManager.getInstance().getDaoSession().getContactsBeanDao();
    private MessageBeanDao messageDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
    private GroupBeanDao groupDao = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao();
    private CustomDialog nameDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @Override
    protected void initView() {
        //设置toolbar
        setupToolbar(toolbar);
        mDoneTextView.setVisibility(View.VISIBLE);
        // Disabled until at least one contact is ticked.
        mDoneTextView.setEnabled(false);
        checkedStates = new ArrayList<>();
        pinyinUtil = CharacterParser.getInstance();
        sortComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (checkedStates == null) {
                    return;
                }
                ContactsBean tempContact = displayContacts.get(position);
                // The logged-in user and existing members cannot be toggled, so they never enter
                // selectedContacts.
                if (tempContact.getContactsId() == userId || tempContact.getIsGroupMember() == 1) {
                    return;
                }
                if (checkedStates.get(position)) {
                    selectedContacts.remove(tempContact);
                    checkedStates.set(position, false);
                } else {
                    selectedContacts.add(tempContact);
                    checkedStates.set(position, true);
                }
                if (selectedContacts.size() > 0) {
                    mDoneTextView.setEnabled(true);
                } else {
                    mDoneTextView.setEnabled(false);
                }
                // Hands the updated states to the adapter so the row ticks redraw.
                adapter.setSelections(checkedStates);
            }
        });
    }

    @Override
    protected void initData() {
        userId = DaemonApplication.getInstance().getLoginUserId();
        currentUser = LoginManager.getInstance().loadUser(userId);
        // A missing extra yields 0, which selects create mode.
        groupId = getIntent().getLongExtra("groupId", 0);
        QueryBuilder<ContactsBean> qb = contactsDao.queryBuilder().where(ContactsBeanDao.Properties.ContactsId.notEq(userId));
        contacts = qb.list();
        // Every loaded contact starts as a non-member; in invite mode takePhoto builds separate
        // member entries with the flag set.
        for (ContactsBean contactsBean : contacts) {
            contactsBean.setIsGroupMember(0);
        }
        if (groupId != 0) {
            mTitle.setText("群成员列表");
            mDoneTextView.setText(R.string.invitation);
            // Invite mode lists the locally stored members before the other contacts.
            takePhoto();
        } else {
            mTitle.setText("创建家庭群");
            displayContacts.addAll(markSortLetters(contacts));
        }
        if (displayContacts.size() > 0) {
            for (int i = 0; i < displayContacts.size(); i++) {
                checkedStates.add(i, false);
            }
            // 根据a-z进行排序源数据
            Collections.sort(displayContacts, sortComparator);
        }
        adapter = new ContactsAdapter(this, displayContacts, checkedStates);
        sortListView.setAdapter(adapter);
        if (groupId != 0) {
            // Asks the server for the current member list; the reply arrives as
            // GroupMembersResponse and rebuilds the list.
            chatService.requestGroupMembers(groupId);
        }
    }

    /**
     * Rebuilds displayContacts as member entries (flag 1, alias as name) followed by the remaining
     * contacts. removeAll deletes from contacts every entry equal to a member entry, so a member
     * is not shown twice; the removal changes the field itself, so later calls start from the
     * reduced list.
     */
    private void takePhoto() {
        displayContacts.clear();
        QueryBuilder<GroupMemBean> qb = groupMemDao.queryBuilder().where(GroupMemBeanDao.Properties.groupId.eq(groupId));
        List<GroupMemBean> groupMems = qb.list();
        List<ContactsBean> groupContacts = new ArrayList<>();
        for (GroupMemBean groupMemBean : groupMems) {
            ContactsBean temp = new ContactsBean();
            temp.setContactsId(groupMemBean.getMemberId());
            temp.setContactsName(groupMemBean.getAlias());
            temp.setContactsPic(groupMemBean.getHeadImage());
            temp.setContactsType(groupMemBean.getType());
            temp.setIsGroupMember(1);
            groupContacts.add(temp);
        }
        contacts.removeAll(groupContacts);
        groupContacts.addAll(contacts);
        displayContacts.addAll(markSortLetters(groupContacts));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryGroupMemList(GroupMembersResponse ack) {
        // Handled only on success, with flag3 at 0, and in invite mode; other replies are ignored.
        if (ack.getResultCode() == 0 && ack.getFlag3() == 0 && groupId != 0) {
            takePhoto();
            Collections.sort(displayContacts, sortComparator);
            // The new list holds fresh member objects in a new order, so ticks are rebuilt from
            // selectedContacts by equals rather than by index.
            checkedStates.clear();
            for (ContactsBean contact : displayContacts) {
                checkedStates.add(selectedContacts.contains(contact));
            }
            adapter.setSelections(checkedStates);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets each contact's sort letter in place and returns the same list. An empty name gets #;
     * otherwise the first character of its pinyin, upper-cased, is used when it is A to Z, e.g.
     * pinyin wang gives W, while a pinyin starting with a digit gives #.
     */
    private List<ContactsBean> markSortLetters(List<ContactsBean> contacts) {
        if (contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                ContactsBean tempContacts = contacts.get(i);
                String nameStr = tempContacts.getContactsName();
                if (TextUtils.isEmpty(nameStr)) {
                    tempContacts.setSortLetters("#");
                } else {
                    //汉字转换成拼音
                    String pinyin = pinyinUtil.toPinyin(nameStr);
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        tempContacts.setSortLetters(sortString.toUpperCase());
                    } else {
                        tempContacts.setSortLetters("#");
                    }
                }
            }
        }
        return contacts;
    }

    /**
     * Bound to the done button; with nothing ticked it only shows a toast.
     */
    public void createGroup() {
        if (selectedContacts.size() == 0) {
            showToast("请先添加群成员");
            return;
        }
        if (groupId != 0) {
            // Invite mode saves the ticked contacts straight into the existing group.
            addGroupMembers(groupId);
        } else {
            nameDialog = new CustomDialog.Builder(this)
                    .setStyle(R.style.Dialog)
                    .setCancelable(true)
                    .setView(R.layout.dialog_add_group_name_layout)
                    .addViewOnClick(R.id.group_name_cancel_btn, dialogClickListener)
                    .addViewOnClick(R.id.group_name_ok_btn, dialogClickListener)
                    .build();
            nameDialog.show();
            nameEditText = (ClearEditText) nameDialog.findViewById(R.id.dialog_group_name_et);
            nameEditText.setSelection(nameEditText.getText().toString().length());
        }
    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.group_name_cancel_btn:// 取消
                    if (nameDialog != null && nameDialog.isShowing()) {
                        nameDialog.dismiss();
                    }
                    break;
                case R.id.group_name_ok_btn:// 确定
                    if (nameDialog != null && nameDialog.isShowing()) {
                        // The dialog closes before the name is checked, so an empty or emoji name
                        // needs another tap on done to reopen it.
                        nameDialog.dismiss();
                        String name = nameEditText.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            showToast("请输入名称");
                            return;
                        }
                        if (ClickUtil.containsEmoji(name)) {
                            showToast("不支持表情,请重新输入");
                            return;
                        }
                        groupName = name;
                        // A false result only shows a toast; on success the new group id comes
                        // back later as GroupIdAck, handled by createGroupCallBack.
                        if (!chatService.submitGroupAction(0, 0, name)) {
                            showToast("服务器忙,请重试");
                        }
                    }
                    break;
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createGroupCallBack(GroupIdAck ack) {
        if (ack.getResultCode() == 0) {
            // This local groupId hides the field, which stays 0 for the rest of create mode.
            long groupId = ack.getGroupId();
            // Members are sent under the new id before the group row is written; insertOrReplace
            // overwrites any row with the same key.
            addGroupMembers(groupId);
            //将群信息添加到本地群表里
            GroupBean group = new GroupBean();
            group.setGrouId(groupId);
            group.setGrouName(groupName);
            group.setCreator(currentUser.getUserName());
            group.setOwnerId(currentUser.getUserId());
            groupDao.insertOrReplace(group);
        } else {
            showToast(ack.getMessage());
        }
    }

    private void addGroupMembers(long groupId) {
        // Rebuilt from the current selection with op 0 for each member, every entry carrying the
        // given group id.
        groupMembers.clear();
        for (ContactsBean contacts : selectedContacts) {
            GroupMemBean groupMemberTemp = new GroupMemBean();
            groupMemberTemp.setOp(0);
            groupMemberTemp.setMemberId(contacts.getContactsId());
            groupMemberTemp.setType(contacts.getContactsType());
            groupMemberTemp.setName(contacts.getContactsName());
            groupMemberTemp.setHeadImage(contacts.getContactsPic());
            groupMemberTemp.setGroupId(groupId);
            groupMembers.add(groupMemberTemp);
        }
        if (!chatService.saveGroupMembers(groupId, groupMembers)) {
            showToast("服务器忙,请重试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGroupMemberCallBack(GroupSaveAck ack) {
        if (ack.getResultCode() == 0) {
            // Every entry carries the same id from addGroupMembers, so the last one read gives the
            // group id.
            long groupId = 0;
            for (GroupMemBean groupMember : groupMembers) {
                groupMemDao.insertOrReplace(groupMember);
                groupId = groupMember.getGroupId();
            }
            // Stores an empty, already read group text message dated now for this group; no
            // message id is set here.
            MessageBean message = new MessageBean();
            message.setGroupId(groupId);
            message.setCreateTime(DateUtils.formatTime(System.currentTimeMillis()));
            message.setMcontent("");
            message.setChatType(0);
            message.setMessageType(0);
            message.setIsRead(1);
            messageDao.insertOrReplace(message);
            // Refreshes the member list from the server, then closes the screen.
            chatService.requestGroupMembers(groupId);
            finish();
        } else {
            // A failed save keeps the screen open with the server message and does not touch local
            // tables.
            showToast(ack.getMessage());
        }
    }
}
