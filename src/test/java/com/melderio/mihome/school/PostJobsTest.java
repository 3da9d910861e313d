package com.melderio.mihome.school;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassFileBean;
import com.melderio.mihome.greendao.gen.ClassFileBeanDao;
import com.melderio.mihome.school.ui.*;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.FileUtils;
import com.melderio.stub.SchoolCommands;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.melderio.mihome.StubSupport.idle;
import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static com.melderio.mihome.school.InClass.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Homework, class notices, class documents, with their attachments. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    @Before
    public void inClass() {
        InClass.synced();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        InClass.closeScreens();
    }

    @Test
    public void homeworkIsReadWithItsAttachmentTheGradedSubmissionAndNewOnes() throws Exception {
        HomeworkListActivity list = open(HomeworkListActivity.class, null);
        request(1112);
        RecyclerView rows = rows(list, R.id.homework_list, 2);
        row(rows, 0).performClick();
        HomeworkViewActivity view = open(HomeworkViewActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(CLASS, request(1116).in().getLong());
        until(() -> DatabaseManager.getInstance().getDaoSession().getHomeworkSubmitBeanDao().count() > 0);
        assertEquals("朗读课文第三课", text(view, R.id.homework_content));
        cutShort(view);
        ((GridView) view.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        assertEquals("第三课 秋天的雨", downloaded("reading.txt"));
        assertEquals("text/plain", shadowOf(view).getNextStartedActivity().getType());

        view.findViewById(R.id.toolbar_done_tv).performClick();
        HomeworkCheckActivity check = open(HomeworkCheckActivity.class, shadowOf(view).getNextStartedActivity());
        assertEquals("已朗读三遍", text(check, R.id.homework_content));
        assertEquals("良好", text(check, R.id.score_tv));

        // New homework: push 1110 acked, announced, listed.
        server().clearReceived();
        SchoolCommands.postHomework(server(), CLASS, 0,
                new SchoolCommands.Post(62003L, 0, "英语", "李老师", "背单词", "", "2024-10-11 09:00:00"));
        assertEquals(62003L, request(1111).time);
        sent(1112);
        rows(list, R.id.homework_list, 3);
        assertEquals("英语 · 李老师", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticesAreListedAnnouncedAndReadWithTheirAttachment() throws Exception {
        NoticeListActivity list = open(NoticeListActivity.class, null);
        assertEquals(CLASS, request(1132).in().getLong());
        rows(list, R.id.notice_list, 1);
        server().clearReceived();
        SchoolCommands.postNotice(server(), CLASS, 0,
                new SchoolCommands.Post(64002L, 0, "", "王老师", "下周一升旗仪式穿校服", "", "2024-10-12 08:00:00"));
        assertEquals(64002L, request(1131).time);
        sent(1132);
        RecyclerView rows = rows(list, R.id.notice_list, 2);
        assertEquals("下周一升旗仪式穿校服", text(row(rows, 0), R.id.notice_value));

        row(rows, 1).performClick();
        NoticeViewActivity view = open(NoticeViewActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("周五下午秋游，请带好水和午餐", text(view, R.id.notice_content));
        cutShort(view);
        ((GridView) view.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        assertEquals("秋游安排：周五13:30出发", downloaded("trip.txt"));
    }

    @Test
    public void documentsAreOpenedAfterDownloadAndDeletedByTheTeacher() throws Exception {
        // Another class's stored document, which the emptied list of this class leaves alone.
        ClassFileBeanDao files = DatabaseManager.getInstance().getDaoSession().getClassFileBeanDao();
        ClassFileBean other = new ClassFileBean();
        other.setClassId(CLASS + 1);
        other.setRid(65901L);
        other.setName("四年级一班的课件");
        files.insert(other);
        DocumentListActivity list = open(DocumentListActivity.class, null);
        request(1142);
        RecyclerView rows = rows(list, R.id.document_list, 1);
        row(rows, 0).performClick();
        DocumentViewActivity view = open(DocumentViewActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("第三单元复习提纲", text(view, R.id.file_info_tv));
        cutShort(view);
        // Storage granted to the request made on opening (before Android 10) starts no download.
        view.onRequestPermissionsResult(PermissionUtils.STORAGE_ON_OPEN,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        row((RecyclerView) view.findViewById(R.id.file_list), 0).findViewById(R.id.file_info).performClick();
        assertEquals("复习提纲：乘法口诀", downloaded("review.txt"));

        server().clearReceived();
        SchoolCommands.Post doc;
        synchronized (server().store) {
            doc = InClass.served().documents.get(0);
        }
        SchoolCommands.postDocument(server(), CLASS, 1, doc);
        assertEquals(doc.rid, request(1141).time);
        sent(1142);
        // The list gives way to its empty view.
        until(() -> ((View) rows.getParent()).getVisibility() == View.GONE);
        assertEquals("老师删除了课件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((View) rows.getParent()).getVisibility());
        assertEquals(0, files.queryBuilder().where(ClassFileBeanDao.Properties.classId.eq(CLASS)).count());
        assertEquals(1, files.queryBuilder().where(ClassFileBeanDao.Properties.classId.eq(CLASS + 1)).count());

        // Once the device is in no class, the list opens and a pull to refresh asks for nothing.
        DatabaseManager.getInstance().getDaoSession().getClassBeanDao().deleteAll();
        server().clearReceived();
        open(DocumentListActivity.class, null).onRefresh();
        assertNull(server().received(1142));
    }

    /** A storage request for the first file, cut short by the system (empty answer), downloads nothing. */
    private static void cutShort(android.app.Activity screen) {
        screen.onRequestPermissionsResult(0, new String[0], new int[0]);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());
    }

    /** The list inside an EasyRecyclerView, once it shows this many rows. */
    private static RecyclerView rows(android.app.Activity screen, int id, int count) {
        RecyclerView rows = find(screen.findViewById(id), RecyclerView.class, null);
        until(() -> rows.getAdapter().getItemCount() == count);
        assertEquals(count, rows.getAdapter().getItemCount());
        return rows;
    }

    /** Waits for the stand-in download of this file and returns what it holds. */
    private static String downloaded(String name) throws Exception {
        File file = new File(FileUtils.getDownloaderPath(), name);
        until(file::exists);
        Thread.sleep(200);
        idle();
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
