package com.melderio.mihome.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.other.ScannerActivity;
import com.melderio.mihome.ui.chatui.ui.activity.AddGroupActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatContactsActivity;
import com.melderio.mihome.ui.chatui.ui.activity.EditGroupActivity;
import com.melderio.mihome.ui.chatui.ui.activity.GroupInfoActivity;
import com.melderio.mihome.ui.chatui.ui.activity.GroupMemberActivity;
import com.melderio.mihome.ui.chatui.ui.activity.GroupQrCodeActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ModifyGroupInfoActivity;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Store;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family groups made, joined, shown, renamed, left or dissolved, and kept in step. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @After
    public void closeScreens() throws Exception {
        Family.closeAll();
    }

    @Test
    public void theMainParentCreatesAGroupAndLaterInvitesTheChild() {
        Family.signedInWithGroup();
        ChatCommands.chat(StubSupport.server().store).groups.clear();
        Family.contacts();
        MainActivity main = Family.open(MainActivity.class, null);
        main.findViewById(R.id.bt_chat_add).performClick();
        AddGroupActivity adding = Family.open(AddGroupActivity.class, shadowOf(main).getNextStartedActivity());
        ListView contacts = (ListView) adding.findViewById(R.id.add_group_member_list_view);
        shadowOf(contacts).performItemClick(position(contacts, "小明妈妈"));
        adding.findViewById(R.id.add_done_btn).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        naming.findViewById(R.id.group_name_ok_btn).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        StubSupport.idle();
        adding.findViewById(R.id.add_done_btn).performClick();
        naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.dialog_group_name_et)).setText("小明一家");
        naming.findViewById(R.id.group_name_ok_btn).performClick();

        assertEquals(0, StubSupport.request(836).in().getInt());
        StubSupport.request(838);
        StubSupport.request(840);
        assertTrue(adding.isFinishing());
        ChatCommands.Group made = ChatCommands.chat(StubSupport.server().store).groups.values().iterator().next();
        assertEquals("小明一家", made.name);
        assertEquals("小明一家", DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(made.id).getGrouName());
        assertEquals(2, members(made.id));

        // Group info, its members, invite: the child's device joins (838 for the same group).
        GroupInfoActivity info = info(made.id);
        info.findViewById(R.id.group_member_rl).performClick();
        EditGroupActivity editing = Family.open(EditGroupActivity.class, shadowOf(info).getNextStartedActivity());
        editing.findViewById(R.id.edit_group_invite_tv).performClick();
        StubSupport.server().clearReceived();
        AddGroupActivity inviting = Family.open(AddGroupActivity.class, shadowOf(editing).getNextStartedActivity());
        StubSupport.request(840);
        ListView all = (ListView) inviting.findViewById(R.id.add_group_member_list_view);
        shadowOf(all).performItemClick(position(all, "小明"));
        inviting.findViewById(R.id.add_done_btn).performClick();
        assertEquals(made.id, StubSupport.request(838).in().getLong());
        StubSupport.request(840);
        assertEquals(3, made.members.size());
        assertEquals(3, ((ListView) editing.findViewById(R.id.edit_group_member_lv)).getCount());
    }

    @Test
    public void itsQrCodeLetsAParentJoinAndItsOwnerRenamesIt() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        Family.membersSynced(group);
        GroupInfoActivity info = info(group.id);
        info.findViewById(R.id.group_QR_code_rl).performClick();
        GroupQrCodeActivity qr = Family.open(GroupQrCodeActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("群ID:" + group.id, Family.text(qr, R.id.group_id_tv));
        String code = decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_IV)).getDrawable()).getBitmap());
        assertTrue(code.startsWith("http://www.scanhost.example/download?groupID=" + group.id + "&version="));

        // Scanning the code of Mum's group, which the user is not in yet.
        ChatCommands.Group mums = ChatCommands.addGroup(StubSupport.server().store, "妈妈群", Family.MUM);
        ScannerActivity scanner = Family.open(ScannerActivity.class, null);
        assertTrue(ScannerView.scanText(code.replace("=" + group.id + "&", "=" + mums.id + "&")));
        assertEquals(mums.id, StubSupport.request(838).in().getLong());
        assertEquals("加群成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明爸爸", mums.member(Family.ME).name);

        // The owner renames it.
        info.findViewById(R.id.group_name_rl).performClick();
        Intent rename = shadowOf(info).getNextStartedActivity();
        ModifyGroupInfoActivity modify = Family.open(ModifyGroupInfoActivity.class, rename);
        ((EditText) modify.findViewById(R.id.group_name_et)).setText("幸福一家");
        modify.findViewById(R.id.add_done_btn).performClick();
        assertEquals(2, StubSupport.request(836).in().getInt());
        assertEquals("幸福一家", group.name);
        shadowOf(info).receiveResult(rename, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("幸福一家", Family.text(info, R.id.group_name_tv));
        assertEquals("幸福一家", DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id).getGrouName());
    }

    @Test
    public void aParentChangesHisCardNameFromTheGroupsChat() {
        ChatCommands.Group group = Family.signedInWithGroup();
        // The stand-in gives him the relation he bound the child's device with.
        Family.membersSynced(group);
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        chat.findViewById(R.id.group_info_btn).performClick();
        GroupInfoActivity info = Family.open(GroupInfoActivity.class, shadowOf(chat).getNextStartedActivity());
        assertEquals("爸爸", Family.text(info, R.id.group_card_name_tv));
        info.findViewById(R.id.group_card_name_rl).performClick();
        ShadowActivity.IntentForResult toCard = shadowOf(info).getNextStartedActivityForResult();
        ModifyGroupInfoActivity card = Family.open(ModifyGroupInfoActivity.class, toCard.intent);
        assertEquals("修改在本群中的名片", Family.text(card, R.id.toolbar_title));
        ((EditText) card.findViewById(R.id.group_name_et)).setText("老爸");
        card.findViewById(R.id.add_done_btn).performClick();
        StubSupport.request(842);
        assertEquals("老爸", group.member(Family.ME).alias);
        shadowOf(info).receiveResult(toCard.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("老爸", Family.text(info, R.id.group_card_name_tv));
        assertEquals("老爸", Family.text(info(group.id), R.id.group_card_name_tv));
    }

    @Test
    public void aClassGroupListsItsMembersAndSharesItsCode() {
        Family.signedInWithGroup();
        teacherInClass();
        DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().insertOrReplace(
                new GroupBean(40001L, "三年二班", null, 0, "", "", 1, 0));
        GroupInfoActivity info = info(40001L);
        assertEquals("退出班级", Family.text(info, R.id.delete_group_ll));
        info.findViewById(R.id.group_member_rl).performClick();
        GroupMemberActivity members = Family.open(GroupMemberActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals(1, ((ListView) members.findViewById(R.id.country_lvcountry)).getCount());
        info.findViewById(R.id.group_QR_code_rl).performClick();
        GroupQrCodeActivity qr = Family.open(GroupQrCodeActivity.class, shadowOf(info).getNextStartedActivity());
        Family.layOut(qr);
        qr.findViewById(R.id.wx_share_ib).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberLeavesMumsGroupAndTheOwnerDissolvesHis() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatCommands.Group mums = ChatCommands.addGroup(StubSupport.server().store, "妈妈群", Family.MUM);
        mums.members.add(new ChatCommands.Member(Family.ME, 1, "小明爸爸"));
        DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().insertOrReplace(
                new GroupBean(mums.id, mums.name, null, Family.MUM, "", "", 0, 0));
        Family.membersSynced(mums);
        GroupInfoActivity info = info(mums.id);
        info.findViewById(R.id.delete_group_ll).performClick();
        Family.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.confirm_txt));
        StubSupport.request(838);
        assertNull(mums.member(Family.ME));
        assertTrue(info.isFinishing());
        assertEquals(1, members(mums.id));

        // The owner dissolves his group from its chat, which then closes.
        Family.membersSynced(group);
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        chat.findViewById(R.id.group_info_btn).performClick();
        Intent toInfo = shadowOf(chat).getNextStartedActivity();
        info = Family.open(GroupInfoActivity.class, toInfo);
        info.findViewById(R.id.delete_group_ll).performClick();
        Family.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.confirm_txt));
        assertEquals(1, StubSupport.request(836).in().getInt());
        assertFalse(ChatCommands.chat(StubSupport.server().store).groups.containsKey(group.id));
        assertNull(DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id));
        shadowOf(chat).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void groupsComeFromTheServerAndFollowItsPushes() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().deleteAll();
        ChatContactsActivity contacts = Family.open(ChatContactsActivity.class, null);
        Family.layOut(contacts);
        assertEquals(Family.ME, StubSupport.request(832).in().getLong());
        StubSupport.request(840);
        assertEquals(group.name, DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id).getGrouName());
        assertEquals(2, members(group.id));
        assertEquals(1, ((ListView) contacts.findViewById(R.id.group_list_lv)).getCount());

        ChatCommands.pushMembers(StubSupport.server(), group.id, 0, new ChatCommands.Member(Store.SEED_DEVICE, 2, "小明"));
        assertEquals(0, StubSupport.request(839).in().getInt());
        assertEquals(3, members(group.id));
        ChatCommands.pushGroupUpdate(StubSupport.server(), group.id, 1);
        StubSupport.request(853);
        assertNull(DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id));
        assertEquals(0, members(group.id));
    }

    /** A sync that lists no group any more (an empty last page) takes the stored group away. */
    @Test
    public void aGroupTheServerNoLongerListsGoesAwayAtTheNextSync() {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatCommands.chat(StubSupport.server().store).groups.remove(group.id);
        ChatContactsActivity contacts = Family.open(ChatContactsActivity.class, null);
        Family.layOut(contacts);
        StubSupport.request(832);
        assertNull(DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id));
        assertEquals(0, ((ListView) contacts.findViewById(R.id.group_list_lv)).getCount());
    }

    static GroupInfoActivity info(long groupId) {
        return Family.open(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", groupId));
    }

    static long members(long groupId) {
        return DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao().queryBuilder()
                .where(GroupMemBeanDao.Properties.groupId.eq(groupId)).count();
    }

    static int position(ListView list, String name) {
        for (int i = 0; ; i++) {
            if (name.equals(((ContactsBean) list.getAdapter().getItem(i)).getContactsName())) {
                return i;
            }
        }
    }

    /** A class with its teacher, as the school screens store them. */
    static void teacherInClass() {
        DaoSession db = DatabaseManager.getInstance().getDaoSession();
        db.getClassBeanDao().insertOrReplace(new ClassBean(40001L, "", "三年二班", null, 0, "", "", "", 0));
        db.getClassMemberBeanDao().insertOrReplace(new ClassMemberBean(null, 40001L, 50001L, 1, "王老师", "", "", "", ""));
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
