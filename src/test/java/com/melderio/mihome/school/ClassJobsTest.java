package com.melderio.mihome.school;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassLeaveBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.other.ScannerActivity;
import com.melderio.mihome.school.ui.*;
import com.melderio.mihome.ui.chatui.ui.activity.GroupInfoActivity;
import com.melderio.mihome.ui.view.BadgeView;
import com.melderio.stub.SchoolCommands;
import com.melderio.stub.Store;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melderio.mihome.StubSupport.idle;
import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static com.melderio.mihome.school.InClass.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The child's class, the hub, joining by QR code or id, leaving, the teacher's edits. */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    @After
    public void closeScreens() {
        InClass.closeScreens();
    }

    @Test
    public void homeScreenSyncsTheClassTheDeviceIsIn() {
        InClass.signedIn();
        open(MainActivity.class, null);
        assertEquals(DEVICE, request(1006).in().getLong());
        assertEquals(CLASS, request(1022).in().getLong());
        until(() -> CurrentClassHolder.getInstance().findCurrentClass() != null);
        assertEquals("三年级二班", CurrentClassHolder.getInstance().findCurrentClass().getClassName());
        assertEquals(2, db().getClassMemberBeanDao().count());
    }

    @Test
    public void hubShowsLeaveBadgeOffersJoiningAndOpensFunctions() {
        InClass.synced();
        ClassLeaveBean pending = new ClassLeaveBean();
        pending.setCid(CLASS);
        pending.setDid(DEVICE);
        db().getClassLeaveBeanDao().insert(pending);
        ClassOperateActivity hub = open(ClassOperateActivity.class, null);
        assertEquals(CLASS, request(1022).in().getLong());
        assertEquals("三年级二班", text(hub, R.id.toolbar_title));
        // The parent is no member yet: the join button shows.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.add_class_tv).getVisibility());
        GridView grid = (GridView) hub.findViewById(R.id.class_operate_gv);
        assertEquals("1", find(grid.getAdapter().getView(1, null, grid), BadgeView.class, null).getText().toString());
        grid.performItemClick(null, 0, 0);
        assertEquals(ScheduleActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinByScannedCodeIsSentAndTheTeachersAnswerAcked() throws Exception {
        InClass.signedIn();
        JoinClassDialogActivity dialog = open(JoinClassDialogActivity.class, null);
        dialog.findViewById(R.id.dialog_scan_join_class_tv).performClick();
        ScannerActivity scanner = open(ScannerActivity.class, shadowOf(dialog).getNextStartedActivity());
        assertTrue(ScannerView.scanText("http://www.scanhost.example/join?classID=" + CLASS));
        ClassJoinActivity join = open(ClassJoinActivity.class, shadowOf(scanner).getNextStartedActivity());
        ((EditText) join.findViewById(R.id.children_name_et)).setText("小明");
        join.findViewById(R.id.toolbar_done_tv).performClick();
        assertEquals("请输入与孩子的关系", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) join.findViewById(R.id.relation_name_et)).setText("爸爸");
        join.findViewById(R.id.toolbar_done_tv).performClick();
        assertEquals(CLASS, request(1014).in().getLong());
        until(join::isFinishing);
        assertEquals("提交成功，请等待班主任确认", ShadowToast.getTextOfLatestToast());

        SchoolCommands.answerJoin(server(), CLASS, Store.SEED_USER, SchoolCommands.AGREE);
        assertEquals(CLASS, request(1017).time);
        synchronized (server().store) {
            assertNotNull(InClass.served().member(Store.SEED_USER));
        }
    }

    /** A scanned join code whose class id is not a number is refused with a toast, no join screen opens. */
    @Test
    public void scannedJoinCodeWithALetteredClassIdIsRefused() {
        InClass.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JoinClassDialogActivity dialog = open(JoinClassDialogActivity.class, null);
        dialog.findViewById(R.id.dialog_scan_join_class_tv).performClick();
        ScannerActivity scanner = open(ScannerActivity.class, shadowOf(dialog).getNextStartedActivity());
        assertTrue(ScannerView.scanText("http://www.scanhost.example/join?classID=12ab"));
        idle();
        assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertFalse(scanner.isFinishing());
    }

    /**
     * Without the camera the scanner explains and asks. Turned meanwhile, it closes the old
     * explanation; its new request, made while the first is open, is cut short, and it closes.
     */
    @Test
    public void aScannerTurnedWhileAskingForTheCameraCloses() {
        InClass.signedIn();
        ActivityController<ScannerActivity> scanning = Robolectric.buildActivity(ScannerActivity.class).setup();
        Dialog explaining = ShadowDialog.getLatestDialog();
        assertTrue(explaining.isShowing());
        scanning.recreate();
        assertFalse(explaining.isShowing());
        assertTrue(scanning.get().isFinishing());
    }

    @Test
    public void searchByIdFindsTheClassAndOpensTheJoinRequest() {
        InClass.signedIn();
        SearchClassByIDActivity search = open(SearchClassByIDActivity.class, null);
        View result = search.findViewById(R.id.search_class_result_tv);
        search(search, "99");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("班级不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, result.getVisibility());
        search(search, String.valueOf(CLASS));
        until(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(CLASS), text(search, R.id.search_class_result_tv));
        result.performClick();
        assertEquals(CLASS, shadowOf(search).getNextStartedActivity().getLongExtra("class_id", 0));
    }

    @Test
    public void leavingTheClassFromItsGroupTakesItsRowsAway() {
        InClass.synced();
        InClass.parentJoined();
        GroupBean group = new GroupBean();
        group.setGrouId(CLASS);
        group.setGroupType(1);
        db().getGroupBeanDao().insert(group);
        GroupInfoActivity info = open(GroupInfoActivity.class, new Intent().putExtra("groupId", CLASS));
        assertEquals("小明的爸爸", text(info, R.id.group_card_name_tv));
        info.findViewById(R.id.delete_group_ll).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, info.getString(R.string.confirm_txt))
                .performClick();
        assertEquals(CLASS, request(1018).in().getLong());
        until(info::isFinishing);
        assertEquals("退出班级成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getClassBeanDao().count());
        assertEquals(2, db().getClassMemberBeanDao().count());
    }

    @Test
    public void teachersChangesArriveAckedAndApplied() throws Exception {
        InClass.synced();
        InClass.parentJoined();
        ClassMemberBeanDao members = db().getClassMemberBeanDao();
        SchoolCommands.editClass(server(), CLASS, "实验小学", "三年级三班");
        assertEquals(CLASS, request(1011).time);
        // The parent taken out (1018, acked 1019), then the child's device (1024, acked 1025).
        SchoolCommands.removeMember(server(), CLASS, Store.SEED_USER);
        assertEquals(CLASS, request(1019).time);
        until(() -> members.count() == 2);
        assertNull(members.queryBuilder().where(ClassMemberBeanDao.Properties.memId.eq(Store.SEED_USER)).unique());
        SchoolCommands.removeMember(server(), CLASS, DEVICE);
        assertEquals(CLASS, request(1025).time);
        until(() -> members.count() == 1);
        assertNull(CurrentClassHolder.getInstance().findCurrentClass());
        SchoolCommands.deleteClass(server(), CLASS);
        assertEquals(CLASS, request(1013).time);
        until(() -> db().getClassBeanDao().count() == 0);
        assertEquals(0, db().getClassBeanDao().count());
    }

    private static DaoSession db() {
        return DatabaseManager.getInstance().getDaoSession();
    }

    private static void search(SearchClassByIDActivity search, String id) {
        ((EditText) search.findViewById(R.id.class_id_search_et)).setText(id);
        server().clearReceived();
        search.findViewById(R.id.search_class_tv).performClick();
        request(1008);
    }
}
