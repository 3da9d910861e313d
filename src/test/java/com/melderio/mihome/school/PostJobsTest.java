package com.melderio.mihome.school;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.school.ui.DocumentListActivity;
import com.melderio.mihome.school.ui.DocumentViewActivity;
import com.melderio.mihome.school.ui.HomeworkCheckActivity;
import com.melderio.mihome.school.ui.HomeworkListActivity;
import com.melderio.mihome.school.ui.HomeworkViewActivity;
import com.melderio.mihome.school.ui.NoticeListActivity;
import com.melderio.mihome.school.ui.NoticeViewActivity;
import com.melderio.mihome.util.FileUtils;
import com.melderio.stub.Frame;
import com.melderio.stub.SchoolCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 9-11: homework, class notices, class documents, with their attachments. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    @After
    public void closeScreens() {
        InClass.closeScreens();
    }

    @Test
    public void homeworkIsListedReadWithItsAttachmentAndTheChildsGradedSubmission() throws Exception {
        InClass.synced();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeworkListActivity list = InClass.open(HomeworkListActivity.class, null);
        StubSupport.request(1112);
        RecyclerView rows = recycler(list.findViewById(R.id.homework_list));
        InClass.until(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        row(rows, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();

        HomeworkViewActivity view = InClass.open(HomeworkViewActivity.class, open);
        Frame submits = StubSupport.request(1116);
        InClass.until(() -> DatabaseManager.getInstance().getDaoSession().getHomeworkSubmitBeanDao().count() > 0);
        assertEquals(InClass.CLASS, submits.in().getLong());
        assertEquals("朗读课文第三课", ((TextView) view.findViewById(R.id.homework_content)).getText().toString());
        GridView attachments = (GridView) view.findViewById(R.id.gridview);
        attachments.performItemClick(null, 0, 0);
        assertEquals("第三课 秋天的雨", downloaded("reading.txt"));
        assertEquals("text/plain", shadowOf(view).getNextStartedActivity().getType());

        view.findViewById(R.id.toolbar_done_tv).performClick();
        HomeworkCheckActivity check = InClass.open(HomeworkCheckActivity.class,
                shadowOf(view).getNextStartedActivity());
        assertEquals("已朗读三遍", ((TextView) check.findViewById(R.id.homework_content)).getText().toString());
        assertEquals("良好", ((TextView) check.findViewById(R.id.score_tv)).getText().toString());
    }

    @Test
    public void newHomeworkIsAckedAnnouncedAndListed() throws Exception {
        InClass.synced();
        HomeworkListActivity list = InClass.open(HomeworkListActivity.class, null);
        StubSupport.request(1112);
        StubSupport.server().clearReceived();
        SchoolCommands.Post p = new SchoolCommands.Post(62003L, 0, "英语", "李老师", "背单词", "", "2024-10-11 09:00:00");
        SchoolCommands.postHomework(StubSupport.server(), InClass.CLASS, 0, p);
        assertEquals(62003L, StubSupport.request(1111).time);
        StubSupport.request(1112);
        RecyclerView rows = recycler(list.findViewById(R.id.homework_list));
        InClass.until(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("英语 · 李老师", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void noticesAreListedAnnouncedAndReadWithTheirAttachment() throws Exception {
        InClass.synced();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoticeListActivity list = InClass.open(NoticeListActivity.class, null);
        assertEquals(InClass.CLASS, StubSupport.request(1132).in().getLong());
        RecyclerView rows = recycler(list.findViewById(R.id.notice_list));
        InClass.until(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());

        StubSupport.server().clearReceived();
        SchoolCommands.postNotice(StubSupport.server(), InClass.CLASS, 0, new SchoolCommands.Post(64002L, 0, "",
                "王老师", "下周一升旗仪式穿校服", "", "2024-10-12 08:00:00"));
        assertEquals(64002L, StubSupport.request(1131).time);
        StubSupport.request(1132);
        InClass.until(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("下周一升旗仪式穿校服", ((TextView) row(rows, 0).findViewById(R.id.notice_value)).getText().toString());

        row(rows, 1).performClick();
        NoticeViewActivity view = InClass.open(NoticeViewActivity.class,
                shadowOf(list).getNextStartedActivity());
        assertEquals("周五下午秋游，请带好水和午餐", ((TextView) view.findViewById(R.id.notice_content)).getText().toString());
        ((GridView) view.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        assertEquals("秋游安排：周五13:30出发", downloaded("trip.txt"));
    }

    @Test
    public void documentsAreListedAndOpenedAfterDownload() throws Exception {
        InClass.synced();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DocumentListActivity list = InClass.open(DocumentListActivity.class, null);
        StubSupport.request(1142);
        RecyclerView rows = recycler(list.findViewById(R.id.document_list));
        InClass.until(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());

        StubSupport.server().clearReceived();
        SchoolCommands.Post old;
        synchronized (StubSupport.server().store) {
            old = InClass.clazz(SchoolCommands.school(StubSupport.server().store)).documents.get(0);
        }
        SchoolCommands.postDocument(StubSupport.server(), InClass.CLASS, 1, old);
        assertEquals(old.rid, StubSupport.request(1141).time);
        StubSupport.request(1142);
        InClass.until(() -> ((View) rows.getParent()).getVisibility() == View.GONE);
        assertEquals("老师删除了课件", ShadowToast.getTextOfLatestToast());
        // The list gives way to its empty view.
        assertEquals(View.GONE, ((View) rows.getParent()).getVisibility());

        StubSupport.server().clearReceived();
        SchoolCommands.postDocument(StubSupport.server(), InClass.CLASS, 0, old);
        StubSupport.request(1141);
        StubSupport.request(1142);
        InClass.until(() -> ((View) rows.getParent()).getVisibility() == View.VISIBLE);
        row(rows, 0).performClick();
        DocumentViewActivity view = InClass.open(DocumentViewActivity.class,
                shadowOf(list).getNextStartedActivity());
        assertEquals("第三单元复习提纲", ((TextView) view.findViewById(R.id.file_info_tv)).getText().toString());
        RecyclerView files = (RecyclerView) view.findViewById(R.id.file_list);
        row(files, 0).findViewById(R.id.file_info).performClick();
        assertEquals("复习提纲：乘法口诀", downloaded("review.txt"));
    }

    /** Waits for the stand-in download of this file and returns what it holds. */
    private static String downloaded(String name) throws Exception {
        File file = new File(FileUtils.getDownloaderPath(), name);
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        StubSupport.idle();
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
