package com.melderio.mihome.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.other.ScannerActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10, jobs 9 to 12: a group's info and QR code, joining by scanning it (838), renaming it and
 * one's card name (836 op 2, 842), leaving or dissolving it (838 op 1, 836 op 1).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void theGroupsQrCodeLetsAnotherParentJoin() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        Family.membersSynced(group);
        GroupInfoActivity info = info(group);
        assertEquals(group.name, text(info, R.id.group_name_tv));
        info.findViewById(R.id.group_QR_code_rl).performClick();
        GroupQrCodeActivity qr = Family.open(GroupQrCodeActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("群ID:" + group.id, text(qr, R.id.group_id_tv));
        String payload = decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_IV)).getDrawable()).getBitmap());
        assertTrue(payload.startsWith("http://www.scanhost.example/download?groupID=" + group.id + "&version="));

        // The user scans a code of Mum's group, which he is not in yet.
        ChatCommands.Group mums;
        synchronized (StubSupport.server().store) {
            mums = ChatCommands.addGroup(StubSupport.server().store, "妈妈群", Family.MUM);
        }
        ScannerActivity scanner = Family.open(ScannerActivity.class, null);
        assertTrue(ScannerView.scanText(payload.replace("groupID=" + group.id, "groupID=" + mums.id)));
        assertEquals(mums.id, StubSupport.request(838).in().getLong());
        assertEquals("加群成功", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertEquals("小明爸爸", mums.member(Family.ME).name);
    }

    @Test
    public void theOwnerRenamesTheGroup() {
        ChatCommands.Group group = Family.signedInWithGroup();
        Family.membersSynced(group);
        GroupInfoActivity info = info(group);
        info.findViewById(R.id.group_name_rl).performClick();
        Intent rename = shadowOf(info).getNextStartedActivity();
        ModifyGroupInfoActivity modify = Family.open(ModifyGroupInfoActivity.class, rename);
        EditText name = (EditText) modify.findViewById(R.id.group_name_et);
        name.setText(" ");
        modify.findViewById(R.id.add_done_btn).performClick();
        assertEquals("请输入要修改的信息", ShadowToast.getTextOfLatestToast());
        StubSupport.idle();
        name.setText("幸福一家");
        modify.findViewById(R.id.add_done_btn).performClick();

        assertEquals(2, StubSupport.request(836).in().getInt());
        assertEquals("幸福一家", group.name);
        assertTrue(modify.isFinishing());
        shadowOf(info).receiveResult(rename, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("幸福一家", text(info, R.id.group_name_tv));
        assertEquals("幸福一家", DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id).getGrouName());
    }

    @Test
    public void aMemberSetsHisCardName() {
        ChatCommands.Group group = Family.signedInWithGroup();
        Intent card = new Intent(RuntimeEnvironment.getApplication(), ModifyGroupInfoActivity.class)
                .putExtra("groupId", group.id).putExtra("cardName", "爸爸");
        ModifyGroupInfoActivity modify = Family.open(ModifyGroupInfoActivity.class, card);
        ((EditText) modify.findViewById(R.id.group_name_et)).setText("老爸");
        modify.findViewById(R.id.add_done_btn).performClick();
        StubSupport.request(842);
        assertEquals("老爸", group.member(Family.ME).alias);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("老爸", shadowOf(modify).getResultIntent().getStringExtra("modify"));
    }

    @Test
    public void theOwnerDissolvesTheGroupAndItsChatCloses() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        Family.membersSynced(group);
        ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 0, "再见", 0);
        StubSupport.request(831);
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        chat.findViewById(R.id.group_info_btn).performClick();
        Intent toInfo = shadowOf(chat).getNextStartedActivity();
        GroupInfoActivity info = Family.open(GroupInfoActivity.class, toInfo);
        info.findViewById(R.id.delete_group_ll).performClick();
        Family.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.confirm_txt));

        assertEquals(1, StubSupport.request(836).in().getInt());
        assertFalse(ChatCommands.chat(StubSupport.server().store).groups.containsKey(group.id));
        assertTrue(info.isFinishing());
        assertNull(DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id));
        assertEquals(0, DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().count());
        shadowOf(chat).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aMemberLeavesMumsGroup() {
        ChatCommands.Group group = Family.signedInWithGroup();
        synchronized (StubSupport.server().store) {
            group.ownerId = Family.MUM;
        }
        GroupBean bean = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id);
        bean.setOwnerId(Family.MUM);
        DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().update(bean);
        Family.membersSynced(group);
        GroupInfoActivity info = info(group);
        info.findViewById(R.id.delete_group_ll).performClick();
        Family.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.confirm_txt));

        StubSupport.request(838);
        assertNull(group.member(Family.ME));
        assertTrue(ChatCommands.chat(StubSupport.server().store).groups.containsKey(group.id));
        assertTrue(info.isFinishing());
        assertEquals(1, GroupsTest.members(group.id));
    }

    @Test
    public void aClassGroupListsItsMembersAndSharesItsCode() {
        ChatCommands.Group group = Family.signedInWithGroup();
        ContactsTest.teacherInClass();
        GroupBean clazz = new GroupBean();
        clazz.setGrouId(40001L);
        clazz.setGrouName("三年二班");
        clazz.setGroupType(1);
        DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().insertOrReplace(clazz);
        GroupInfoActivity info = Family.open(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", 40001L));
        assertEquals("退出班级", text(info, R.id.delete_group_ll));
        info.findViewById(R.id.group_member_rl).performClick();
        GroupMemberActivity members = Family.open(GroupMemberActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals(1, ((android.widget.ListView) members.findViewById(R.id.country_lvcountry)).getCount());

        info.findViewById(R.id.group_QR_code_rl).performClick();
        GroupQrCodeActivity qr = Family.open(GroupQrCodeActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("班级ID:40001", text(qr, R.id.group_id_tv));
        Family.layOut(qr);
        qr.findViewById(R.id.wx_share_ib).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    static GroupInfoActivity info(ChatCommands.Group group) {
        return Family.open(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", group.id));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
