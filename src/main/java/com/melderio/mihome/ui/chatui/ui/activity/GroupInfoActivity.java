/*
 * Shows one chat group or class loaded from the local database by the "groupId" extra, and opens
 * the member, rename, card-name and QR screens for it. The click handlers read groupType, ownerId,
 * alias, group and the member rows that initData sets. Quitting shows a confirm dialog and then
 * sends a request through ChatManager or ClassManager. The reply arrives as an EventBus event
 * (GroupIdAck, GroupSaveAck or ClassRoleRsp) on the main thread; on success the local group row
 * and its messages are deleted and the screen finishes with RESULT_OK. Edits made in
 * ModifyGroupInfoActivity come back through onActivityResult under request codes 11 (card name)
 * and 21 (group name) and are written back to the database.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.chat.manager.ChatService;
import com.melderio.mihome.chat.protocol.GroupIdAck;
import com.melderio.mihome.chat.protocol.GroupSaveAck;
import com.melderio.mihome.greendao.gen.ClassBeanDao;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.greendao.gen.GroupBeanDao;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.greendao.gen.MessageBeanDao;
import com.melderio.mihome.school.classes.ClassRoleRsp;
import com.melderio.mihome.school.command.ClassManager;
import com.melderio.mihome.school.command.ClassSender;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组信息
 */
public class GroupInfoActivity extends BaseActivity {

    /**
     * View fields are package-private so GroupInfoActivity_ViewBinding can assign them; they are
     * set before initView uses them.
     */
    Toolbar         toolbar;
    TextView        mTitle;
    TextView        mGroupCardName;
    TextView        mGroupName;
    TextView        mDeleteGroupTv;
    ImageView       mGroupArrowIv;
    /**
     * Read from the "groupId" intent extra and defaulting to 0; also used as the key of the
     * ClassBean row and as the cid of class members.
     */
    private long            groupId;
    /**
     * 0 selects the plain-group branches and 1 the class branches; the switches do nothing for any
     * other value.
     */
    private int             groupType;
    private long            currentUserId;
    /**
     * Compared with currentUserId to decide who may rename the group and which quit request is
     * sent.
     */
    private long            ownerId;
    /**
     * Passed to the QR screen; for a class with a course it becomes "[course]creator".
     */
    private String          ownerName;
    /**
     * The raw editable value: the member's alias for type 0 and the class relation for type 1.
     */
    private String          alias;
    /**
     * The text shown in mGroupCardName: equal to alias for type 0, and name + "的" + relation for
     * type 1.
     */
    private String          cardName;
    private GroupBean       group;
    private GroupMemBean    groupMember;
    private ClassMemberBean classMember;
    private final String TAG = "GroupInfoActivity";
    private ChatService          groupRequestManager = ChatManager.getInstance();
    private ClassSender          classQuitManager    = ClassManager.getInstance();
    private GroupBeanDao         groupDao            = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao();
    private GroupMemBeanDao      groupMemberDao      = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao();
    private ClassBeanDao         classDao            = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
    private ClassMemberBeanDao   classMemberDao      = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
    private MessageBeanDao       messageDao          = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
    /**
     * Set to 1 by quitGroup; success acks only close the screen when it is 1, so a success ack
     * received before any quit request leaves the screen open.
     */
    private int                  opType;
    /**
     * Reused for each member save request and cleared first, so only the current user's record is
     * ever sent.
     */
    private List<GroupMemBean>   pendingMembers      = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // The toolbar back arrow returns the displayed group name to the caller, the same way the
        // back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithGroupName();
            }
        });
        mTitle.setText(R.string.group_info);
    }

    @Override
    protected void initData() {
        currentUserId = DaemonApplication.getInstance().getLoginUserId();
        groupId = getIntent().getLongExtra("groupId", 0);
        // May be null when no local row exists; then every field stays at its default and the
        // views keep their layout text.
        group = groupDao.load(groupId);
        if (group != null) {
            mGroupName.setText(group.getGrouName());
            groupType = group.getGroupType();
            ownerId = group.getOwnerId();
            ownerName = group.getCreator();
            // The arrow marks the name row as editable, matching startGroupNameActivity, which
            // acts only for the owner.
            if (ownerId == currentUserId) {
                mGroupArrowIv.setVisibility(View.VISIBLE);
            } else {
                mGroupArrowIv.setVisibility(View.GONE);
            }
            switch (groupType) {
                case 0:
                    groupMember = groupMemberDao.queryBuilder().where(GroupMemBeanDao.Properties.groupId.eq(groupId), (GroupMemBeanDao.Properties.memberId.eq(currentUserId))).unique();
                    if (groupMember != null) {
                        alias = groupMember.getAlias();
                        // A plain group shows the alias unchanged as the card name.
                        cardName = alias;
                        mGroupCardName.setText(cardName);
                    }
                    break;
                case 1:
                    mDeleteGroupTv.setText("退出班级");
                    classMember = classMemberDao.queryBuilder()
                            .where(ClassMemberBeanDao.Properties.cid.eq(groupId),
                                    (ClassMemberBeanDao.Properties.memId.eq(currentUserId)))
                            .unique();
                    if (classMember != null) {
                        alias = classMember.getRelation();
                        // Example: a member named "A" with relation "R" gets the card name "A的R".
                        cardName = classMember.getName() + "的" + alias;
                        mGroupCardName.setText(cardName);
                    }

                    // The class row shares its key with the group, so groupId loads it directly.
                    ClassBean clazz = classDao.load(groupId);
                    if (clazz != null) {
                        // Example: course "Math" and creator "T" give ownerName "[Math]T"; an
                        // empty course gives just "T".
                        if (TextUtils.isEmpty(clazz.getCourse())) {
                            ownerName = clazz.getCreator();
                        } else {
                            ownerName = "[" + clazz.getCourse() + "]" + clazz.getCreator();
                        }
                    }
                    break;
            }
        }
    }

    public void startGroupMemberActivity() {
        Intent intent = new Intent();
        // Plain groups open EditGroupActivity and classes open GroupMemberActivity, each with the
        // same groupId.
        switch (groupType) {
            case 0:
                //群成员
                intent.setClass(this, EditGroupActivity.class);
                intent.putExtra("groupId", groupId);
                break;
            case 1:
                intent.setClass(this, GroupMemberActivity.class);
                intent.putExtra("groupId", groupId);
                break;
        }
        startActivity(intent);
    }

    public void startGroupNameActivity() {
        // Only the owner may rename; the new name comes back as request code 21.
        if (currentUserId == ownerId) {
            Intent intent = new Intent(this, ModifyGroupInfoActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("groupName", group.getGrouName());
            startActivityForResult(intent, 21);
        }
    }

    /**
     * One's card name in the group, edited in ModifyGroupInfoActivity's card mode; request code 11
     * is matched in onActivityResult to apply it.
     */
    public void startGroupCardActivity() {
        // With no member row, or an empty alias, tapping the card-name row does nothing.
        if (!TextUtils.isEmpty(alias)) {
            Intent intent = new Intent(this, ModifyGroupInfoActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("cardName", alias);
            startActivityForResult(intent, 11);
        }
    }

    public void startGroupQrCodeActivity() {
        // The QR screen needs the group row for its name and icon, so it is not opened without
        // one.
        if (group != null) {
            Intent intent = new Intent(this, GroupQrCodeActivity.class);
            intent.putExtra("groupName", group.getGrouName());
            intent.putExtra("groupType", groupType);
            intent.putExtra("ownerName", ownerName);
            intent.putExtra("groupId", groupId);
            intent.putExtra("mGroupIcon", group.getGrouIcon());
            startActivity(intent);
        }
    }

    public void deleteGroup() {
        // Each type has its own confirmation dialog and quit request.
        switch (groupType) {
            case 0:
                showQuitGroupDialog();
                break;
            case 1:
                showQuitClassDialog();
                break;
        }
    }

    private void showQuitGroupDialog() {
        SweetAlertDialog mWarningDialog = new SweetAlertDialog(this);
        mWarningDialog.setTitleText("温馨提示")
                .setContentText("退出群组后聊天记录也将一并删除\n是否继续")
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        quitGroup();
                    }
                })
                .show();
    }

    private void quitGroup() {

        // Set before sending so the ack handlers recognise the reply as a quit.
        opType = 1;
        // The owner sends a group-level action with opType; any other member sends only its own
        // member record marked with op 1. A false return means the request was not sent; success
        // is only known when the ack arrives.
        if (group != null && group.getOwnerId() == currentUserId) {
            if (!groupRequestManager.submitGroupAction(opType, groupId, group.getGrouName())) {
                showToast("删除失败,请重试");
            }
        } else if (groupMember != null) {
            pendingMembers.clear();
            groupMember.setOp(opType);
            pendingMembers.add(groupMember);
            if (!groupRequestManager.saveGroupMembers(groupId, pendingMembers)) {
                showToast("删除失败,请重试");
            }
        }
    }

    private void showQuitClassDialog() {
        SweetAlertDialog mWarningDialog = new SweetAlertDialog(this);
        mWarningDialog.setTitleText("温馨提示")
                .setContentText("退出群组后聊天记录也将一并删除\n是否继续")
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The reply arrives as ClassRoleRsp and is handled in quitClassCallback.
                        classQuitManager.sendClassUpdate(groupId, 0L, cardName);
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitClassCallback(ClassRoleRsp rsp) {
        hideLoading();
        // Success needs both code 0 and role 0; any other combination shows the failure toast with
        // the server message.
        if (rsp.getCode() == 0) {
            if (rsp.getRole() == 0) {
                // Removes the user's class membership before the group row and its messages.
                classMemberDao.delete(classMember);
                deleteLocalGroupData();
                setResult(RESULT_OK);
                finish();
                showToast("退出班级成功");
                return;
            }
        }
        showToast("退出班级失败:" + rsp.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupOpCallBack(GroupIdAck idAck) {
        // GroupIdAck answers the owner's group-level action; a non-zero code shows the server
        // message whatever opType is.
        if (idAck.getCode() == 0) {
            if (opType == 1) {
                removeSelfAndFinish();
            }
        } else {
            showToast(idAck.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupExitMemCallBack(GroupSaveAck saveAck) {
        // GroupSaveAck answers a member's own record save and follows the same rules as
        // groupOpCallBack.
        if (saveAck.getCode() == 0) {
            //移除会话和聊天记录
            if (opType == 1) {
                removeSelfAndFinish();
            }
        } else {
            showToast(saveAck.getMessage());
        }
    }

    private void deleteLocalGroupData(){
        // Deletes the group row, then every message with this groupId in one bulk delete that
        // leaves already-loaded message entities attached to the session.
        groupDao.deleteByKey(groupId);
        messageDao.queryBuilder()
                .where(MessageBeanDao.Properties.groupId.eq(groupId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
    private void removeSelfAndFinish() {
        // Removes the user's own membership row before the shared group and message cleanup.
        groupMemberDao.delete(groupMember);
        deleteLocalGroupData();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes are ignored; a RESULT_OK result is expected to carry the new value in
        // the "modify" extra.
        if (resultCode == RESULT_OK) {
            String modifyName = data.getStringExtra("modify");
            switch (requestCode) {
                case 11:
                    //修改备注
                    if (groupType == 0) {
                        // Type 0 stores the new alias as the member's alias, which initData
                        // reads; type 1 stores it as the relation and rebuilds the card name.
                        alias = modifyName;
                        cardName = alias;
                        mGroupCardName.setText(modifyName);
                        groupMember.setAlias(modifyName);
                        groupMemberDao.update(groupMember);
                    } else if (groupType == 1) {
                        alias = modifyName;
                        cardName = classMember.getName() + "的" + alias;
                        mGroupCardName.setText(cardName);
                        classMember.setRelation(modifyName);
                        classMemberDao.update(classMember);
                    }
                    break;
                case 21:
                    //修改群名称
                    group.setGrouName(modifyName);
                    // Displays the name just stored on the bean, then persists the bean.
                    mGroupName.setText(group.getGrouName());
                    groupDao.update(group);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result carrying the group name is set before the default back handling runs.
        finishWithGroupName();
        super.onBackPressed();
    }

    private void finishWithGroupName() {
        // Taken from the view, which holds any name changed through request 21.
        String groupName = mGroupName.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("groupName", groupName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
