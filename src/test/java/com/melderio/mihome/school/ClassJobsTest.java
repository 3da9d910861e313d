package com.melderio.mihome.school;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassLeaveBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.other.ScannerActivity;
import com.melderio.mihome.school.ui.ClassJoinActivity;
import com.melderio.mihome.school.ui.ClassOperateActivity;
import com.melderio.mihome.school.ui.JoinClassDialogActivity;
import com.melderio.mihome.school.ui.ScheduleActivity;
import com.melderio.mihome.school.ui.SearchClassByIDActivity;
import com.melderio.mihome.ui.chatui.ui.activity.GroupInfoActivity;
import com.melderio.mihome.ui.view.BadgeView;
import com.melderio.stub.Frame;
import com.melderio.stub.SchoolCommands;
import com.melderio.stub.Store;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 1-4: the child's class, the school hub, joining a class by QR code or by id. */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    @After
    public void closeScreens() {
        InClass.closeScreens();
    }

    @Test
    public void homeScreenSyncsTheClassTheDeviceIsIn() {
        InClass.signedIn();
        InClass.open(MainActivity.class, null);
        Frame classes = StubSupport.request(1006);
        assertEquals(InClass.DEVICE, classes.in().getLong());
        assertEquals(InClass.CLASS, StubSupport.request(1022).in().getLong());
        InClass.until(() -> CurrentClassHolder.getInstance().findCurrentClass() != null);
        ClassBean current = CurrentClassHolder.getInstance().findCurrentClass();
        assertEquals("三年级二班", current.getClassName());
        assertEquals(2, DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().loadAll().size());
    }

    @Test
    public void hubShowsLeaveBadgeOffersJoiningAndOpensFunctions() {
        InClass.synced();
        ClassLeaveBean pending = new ClassLeaveBean();
        pending.setCid(InClass.CLASS);
        pending.setDid(InClass.DEVICE);
        pending.setRid(1L);
        DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao().insert(pending);
        ClassOperateActivity hub = InClass.open(ClassOperateActivity.class, null);
        Frame members = StubSupport.request(1022);
        assertEquals(InClass.CLASS, members.in().getLong());
        assertEquals("三年级二班", ((TextView) hub.findViewById(R.id.toolbar_title)).getText().toString());
        // The parent is no member yet: the apply dialog and the join button show.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.add_class_tv).getVisibility());
        GridView grid = (GridView) hub.findViewById(R.id.class_operate_gv);
        assertEquals("1", badgeIn(grid.getAdapter().getView(1, null, grid)).getText().toString());
        grid.performItemClick(null, 0, 0);
        assertEquals(ScheduleActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinByScannedCodeSendsTheRequestAndAcksTheTeachersAnswer() throws Exception {
        InClass.signedIn();
        JoinClassDialogActivity dialog = InClass.open(JoinClassDialogActivity.class, null);
        dialog.findViewById(R.id.dialog_scan_join_class_tv).performClick();
        Intent scan = shadowOf(dialog).getNextStartedActivity();
        ScannerActivity scanner = InClass.open(ScannerActivity.class, scan);
        assertTrue(ScannerView.scanText("http://www.scanhost.example/join?classID=" + InClass.CLASS));
        Intent join = shadowOf(scanner).getNextStartedActivity();
        assertEquals(InClass.CLASS, join.getLongExtra("class_id", 0));

        ClassJoinActivity screen = InClass.open(ClassJoinActivity.class, join);
        ((EditText) screen.findViewById(R.id.children_name_et)).setText("小明");
        ((EditText) screen.findViewById(R.id.relation_name_et)).setText("爸爸");
        screen.findViewById(R.id.toolbar_done_tv).performClick();
        Frame sent = StubSupport.request(1014);
        assertEquals(InClass.CLASS, sent.in().getLong());
        InClass.until(screen::isFinishing);
        assertEquals("提交成功，请等待班主任确认", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        SchoolCommands.answerJoin(StubSupport.server(), InClass.CLASS, Store.SEED_USER, SchoolCommands.AGREE);
        assertEquals(InClass.CLASS, StubSupport.request(1017).time);
        synchronized (StubSupport.server().store) {
            assertNotNull(InClass.clazz(SchoolCommands.school(StubSupport.server().store)).member(Store.SEED_USER));
        }
    }

    @Test
    public void joinNeedsRelationAndName() {
        InClass.signedIn();
        Intent intent = new Intent().putExtra("class_id", InClass.CLASS);
        ClassJoinActivity screen = InClass.open(ClassJoinActivity.class, intent);
        ((EditText) screen.findViewById(R.id.children_name_et)).setText("小明");
        screen.findViewById(R.id.toolbar_done_tv).performClick();
        assertEquals("请输入与孩子的关系", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void searchByIdFindsTheClassAndOpensTheJoinRequest() {
        InClass.signedIn();
        SearchClassByIDActivity search = InClass.open(SearchClassByIDActivity.class, null);
        ((EditText) search.findViewById(R.id.class_id_search_et)).setText(String.valueOf(InClass.CLASS));
        search.findViewById(R.id.search_class_tv).performClick();
        StubSupport.request(1008);
        TextView result = (TextView) search.findViewById(R.id.search_class_result_tv);
        InClass.until(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(InClass.CLASS), result.getText().toString());
        result.performClick();
        Intent join = shadowOf(search).getNextStartedActivity();
        assertEquals(ClassJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(InClass.CLASS, join.getLongExtra("class_id", 0));
    }

    @Test
    public void searchForAnUnknownIdShowsTheServersAnswer() {
        InClass.signedIn();
        SearchClassByIDActivity search = InClass.open(SearchClassByIDActivity.class, null);
        ((EditText) search.findViewById(R.id.class_id_search_et)).setText("99");
        search.findViewById(R.id.search_class_tv).performClick();
        StubSupport.request(1008);
        InClass.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("班级不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.search_class_result_tv).getVisibility());
        assertNull(DatabaseManager.getInstance().getDaoSession().getClassBeanDao().load(99L));
    }

    @Test
    public void leavingTheClassFromItsGroupTakesItsRowsAway() {
        InClass.synced();
        InClass.parentJoined();
        GroupBean group = new GroupBean();
        group.setGrouId(InClass.CLASS);
        group.setGrouName("三年级二班");
        group.setGroupType(1);
        group.setOwnerId(SchoolCommands.SEED_TEACHER);
        DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().insert(group);
        GroupInfoActivity info = InClass.open(GroupInfoActivity.class, new Intent().putExtra("groupId", InClass.CLASS));
        assertEquals("小明的爸爸", ((TextView) info.findViewById(R.id.group_card_name_tv)).getText().toString());
        info.findViewById(R.id.delete_group_ll).performClick();
        StubSupport.idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.confirm_txt));
        Frame quit = StubSupport.request(1018);
        assertEquals(InClass.CLASS, quit.in().getLong());
        InClass.until(info::isFinishing);
        assertEquals("退出班级成功", ShadowToast.getTextOfLatestToast());
        assertNull(DatabaseManager.getInstance().getDaoSession().getClassBeanDao().load(InClass.CLASS));
        assertNull(DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(InClass.CLASS));
        assertEquals(2, DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().count());
    }

    @Test
    public void teachersChangesArriveAckedAndApplied() throws Exception {
        InClass.synced();
        InClass.parentJoined();
        ClassMemberBeanDao members = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
        SchoolCommands.editClass(StubSupport.server(), InClass.CLASS, "实验小学", "三年级三班");
        assertEquals(InClass.CLASS, StubSupport.request(1011).time);

        // The teacher takes the parent out (1018, acked 1019), then the child's device (1024, acked 1025).
        SchoolCommands.removeMember(StubSupport.server(), InClass.CLASS, Store.SEED_USER);
        assertEquals(InClass.CLASS, StubSupport.request(1019).time);
        InClass.until(() -> members.count() == 2);
        assertNull(members.queryBuilder().where(ClassMemberBeanDao.Properties.memId.eq(Store.SEED_USER)).unique());
        SchoolCommands.removeMember(StubSupport.server(), InClass.CLASS, InClass.DEVICE);
        assertEquals(InClass.CLASS, StubSupport.request(1025).time);
        InClass.until(() -> members.count() == 1);
        assertNull(CurrentClassHolder.getInstance().findCurrentClass());

        SchoolCommands.deleteClass(StubSupport.server(), InClass.CLASS);
        assertEquals(InClass.CLASS, StubSupport.request(1013).time);
        InClass.until(() -> DatabaseManager.getInstance().getDaoSession().getClassBeanDao().count() == 0);
        assertEquals(0, DatabaseManager.getInstance().getDaoSession().getClassBeanDao().count());
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            StubSupport.idle();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static BadgeView badgeIn(View view) {
        if (view instanceof BadgeView) {
            return (BadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView badge = badgeIn(((ViewGroup) view).getChildAt(i));
                if (badge != null) {
                    return badge;
                }
            }
        }
        return null;
    }
}
