/*
 * The recent-conversations list. loadData runs a raw SQL query that picks one MESSAGE_BEAN row for
 * each group and one for each private peer, then turns each row into a RecentGroupItem with a
 * name, icon, preview text and unread count. init then pushes the items to the adapter. messages
 * and chatItems are kept index-aligned: a tap reads messages at the tapped position, and a
 * swipe-delete removes the same index from both lists. Data reloads on resume and whenever a
 * private or group message event arrives; the fragment is registered with EventBus only between
 * onStart and onStop. Changes are announced by posting a new ChatFragment as an event.
 */
package com.melderio.mihome.ui.chatui.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.chat.protocol.GroupMembersResponse;
import com.melderio.mihome.chat.protocol.GroupMessageRequest;
import com.melderio.mihome.chat.protocol.PrivateMessageRequest;
import com.melderio.mihome.greendao.gen.ClassBeanDao;
import com.melderio.mihome.greendao.gen.GroupBeanDao;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.greendao.gen.MessageBeanDao;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.chatui.adapter.RecentGroupAdapter;
import com.melderio.mihome.ui.chatui.ui.activity.AddGroupActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatContactsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会话列表的 fragment
 */
public class ChatFragment extends LazyFragment implements AdapterView.OnItemClickListener {

    private Context context;
    private View rootView;
    private RecentGroupAdapter chatAdapter;
    private ListView listView;
    private TextView contactButton;
    private TextView addButton;
    /**
     * The logged-in user's id. It decides who may create a family group and limits private-chat
     * deletes to messages from this user.
     */
    private long manageId;
    private boolean firstLoad = true;
    private String TAG = "ChatFragment";

    /**
     * The same list instance is given to the adapter, so loadData clears and refills it in place
     * rather than replacing it.
     */
    private ArrayList<RecentGroupAdapter.RecentGroupItem> chatItems = new ArrayList<>();
    /**
     * Parallel to chatItems, one MessageBean per row. onItemClick depends on the two lists sharing
     * indexes.
     */
    private List<MessageBean> messages = new ArrayList<>();
    /**
     * Resolved when the fragment is constructed, so DatabaseManager must already hold a session by
     * then.
     */
    private MessageBeanDao messageDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Colours the status bar only when the fragment becomes visible and the activity field
            // is already set.
            if (activity != null)
                activity.setStatusBarColor(R.color.colorSkyBlue);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat,container,false);
        initViews();
        initEvents();
        return rootView;
    }


    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.group_listview);
        contactButton = (TextView) rootView.findViewById(R.id.bt_chat_contact);
        addButton = (TextView) rootView.findViewById(R.id.bt_chat_add);
        contactButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
    }


    private void initEvents() {
        // Captured here and reused by the click listeners and the adapter.
        context = getActivity();
        manageId = DaemonApplication.getInstance().getLoginUserId();
        chatAdapter = new RecentGroupAdapter(context,chatItems);
        listView.setOnItemClickListener(this);
        listView.setAdapter(chatAdapter);
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChatContactsActivity.class);
                startActivity(intent);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long devId = DaemonApplication.getInstance().getDevId();
                DeviceBean deviceBean = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().load(devId);
                // Group creation is allowed only if the current device record exists and its
                // manageId equals the logged-in user; otherwise a toast refuses it.
                if ( deviceBean != null && deviceBean.getManageId() == manageId){//为主账户
                    Intent intent = new Intent(context,AddGroupActivity.class);
                    startActivity(intent);
                }else {
                    showToast("非主帐户没有权限创建家庭群");
                }
            }
        });

        //删除 recentItem  如果是单聊：删除与好友的所有信息  如果是群聊：删除该群的所有信息
        chatAdapter.setListener(new RecentGroupAdapter.OnItemDeleteListener() {
            @Override
            public void onGroupClick(int position) {
                // The item is read before removal so that its type and session id are still
                // available for the database delete.
                RecentGroupAdapter.RecentGroupItem item = chatItems.get(position);
                chatItems.remove(position);
                // messages stays aligned with chatItems for onItemClick, and the list is told.
                messages.remove(position);
                chatAdapter.notifyDataSetChanged();
                // Type 0 deletes every message of the group id. Type 1 deletes this user's
                // messages to the peer that have groupId 0, so messages from group chats stay.
                switch (item.groupType){
                    case 0://群聊
                        messageDao.queryBuilder().where(MessageBeanDao.Properties.groupId.eq(item.sessionId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        break;
                    case 1://私聊
                        messageDao.queryBuilder().where(MessageBeanDao.Properties.reuserId.eq(item.sessionId),
                                MessageBeanDao.Properties.userId.eq(manageId),MessageBeanDao.Properties.groupId.eq(0)).
                                buildDelete().executeDeleteWithoutDetachingEntities();
                        break;
                }
                //通知
                EventBus.getDefault().post(new ChatFragment());
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        // The host must be MainActivity for this cast to work. Any touch on the main screen then
        // collapses all swiped rows.
        super.onAttach(context);
        /**
         * 触摸主界面时关闭所有展开的滑动项
         */
        ((MainActivity) context).registerTouchListener(new MainActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                chatAdapter.closeAllSwipes();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice; the matching unregister in onStop means events
        // arrive only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects messages read or deleted in other screens.
        loadData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGroupMem(GroupMembersResponse response){

    }

    /**
     * 收到私聊消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void privateMessageCallBack(PrivateMessageRequest request){
        // Rebuilds the list from the database, which presumably already holds the new message,
        // then announces the change.
        loadData();
        //通知
        EventBus.getDefault().post(new ChatFragment());
    }


    /**
     * 收到群聊消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupMessageCallBack(GroupMessageRequest request){
        loadData();
        //通知
        EventBus.getDefault().post(new ChatFragment());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Collapses a swiped row before opening the chat.
        chatAdapter.closeItem(position);
        // Relies on messages having the same order as the rows built from it.
        MessageBean messageBean = messages.get(position);
        // The chat title is taken from the row's displayed title, not from the item.
        TextView textview = (TextView) view.findViewById(R.id.main_title);
        String title = textview.getText().toString();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_object",messageBean);
        intent.putExtra("chat_name",title);
        startActivity(intent);
        //通知其它界面刷新数据
        EventBus.getDefault().post(new ChatFragment());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
        // The adapter exists only after initEvents, so a load before the view is created just
        // fills chatItems.
        if (chatAdapter != null){
            chatAdapter.setItems(chatItems);
        }
    }

    //加载数据  群聊按群、私聊按对方用户各取最新一条消息作为会话项
    @Override
    public void loadData() {
        GroupBeanDao groupDao = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao();
        ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        GroupMemBeanDao groupMemDao = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao();
        // greenDAO's conversion of a cursor into entities, loadAllAndCloseCursor, is a protected
        // method of the DAO's superclass. It is reached by reflection and made accessible so that
        // the raw query's rows become MessageBean objects.
        Class aClass = messageDao.getClass();
        Cursor cursor;
        try {
            // Part A groups messages with a non-zero GROUP_ID by group, and part B groups private
            // messages (GROUP_ID 0 and non-zero REUSER_ID) by peer. UNION ALL joins them, and the
            // whole result is sorted by CREATE_TIME, newest first.
            cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(
                    "select * from(\n" +
                        "select *from (select * from MESSAGE_BEAN where GROUP_ID!=0 ) group by GROUP_ID order by CREATE_TIME desc\n" + //群消息列
                        ")A\n" +
                        "union all\n" +
                        "select * from(\n" +
                        "select *from (select * from MESSAGE_BEAN where GROUP_ID ==0 AND REUSER_ID !=0 ) group by REUSER_ID order by CREATE_TIME desc\n" + //私聊消息列
                        ")B\n" +
                    "order by CREATE_TIME desc",null);
            Method method = aClass.getSuperclass().getDeclaredMethod("loadAllAndCloseCursor",Cursor.class);
            method.setAccessible(true);
            // Replaces messages and rebuilds chatItems from scratch, so both lists have the same
            // length and order.
            messages = (List<MessageBean>) method.invoke(messageDao,cursor);
            chatItems.clear();
            for (MessageBean message : messages){
                Log.e(TAG,message.toString());
                RecentGroupAdapter.RecentGroupItem item = new RecentGroupAdapter.RecentGroupItem();
                // chatType 1 is private and 0 is a group. Any other value yields an item with only
                // the time, type and a zero unread count.
                item.groupType = message.getChatType();
                long unreadCount = 0L;
                if (message.getChatType() == 1){ //私聊
                    item.sessionId = message.getReuserId();
                    item.groupName = message.getReuserName();
                    item.groupIcon = message.getReuserPic();
                    item.lastMessage = message.getMcontent();
                    // Unread private messages are counted by peer id with groupId 0 and isRead 0.
                    unreadCount = messageDao.queryBuilder().where(MessageBeanDao.Properties.reuserId.eq(message.getReuserId()),MessageBeanDao.Properties.groupId.eq(0),MessageBeanDao.Properties.isRead.eq(0)).count();
                }else  if (message.getChatType() == 0){ //群组
                    item.sessionId = message.getGroupId();
                    GroupBean groupBean = groupDao.load(message.getGroupId());
                    if (groupBean != null){
                        item.groupName = groupBean.getGrouName();
                        // Groups of type 1 take their icon from the ClassBean stored under the
                        // same id as the group.
                        if (groupBean.getGroupType() == 1){
                            ClassBean classBean = classDao.load(message.getGroupId());
                            if (classBean != null)
                                item.groupIcon = classBean.getClassIcon();
                        }
                    }
                    // The preview is "sender:" followed by the text, and the text is added only
                    // for messageType 0. A sender "A" with content "hi" gives "A:hi", while a
                    // non-text message gives "A:". With no sender name the prefix is empty.
                    String s = message.getReuserName() == null ? "" : message.getReuserName() + ":";
                    if (message.getMessageType()==0)
                        s += message.getMcontent();
                    item.lastMessage = s;
                    unreadCount = messageDao.queryBuilder().where(MessageBeanDao.Properties.groupId.eq(message.getGroupId()),MessageBeanDao.Properties.isRead.eq(0)).count();
                    // Group members are attached so that the adapter can show them.
                    item.members = groupMemDao.queryBuilder().where(GroupMemBeanDao.Properties.groupId.eq(message.getGroupId())).list();
                }
                item.timeText = message.getCreateTime();
                item.messageType = message.getMessageType();
                item.unreadCount = (int) unreadCount;
                chatItems.add(item);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        init();

    }
}
