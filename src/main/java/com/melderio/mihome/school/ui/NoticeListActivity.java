package com.melderio.mihome.school.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassNoticeBean;
import com.melderio.mihome.greendao.gen.ClassNoticeBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.classes.NoticeListResponse;
import com.melderio.mihome.school.classes.NoticeSaveRequest;
import com.melderio.mihome.school.command.ClassNoticeManager;
import com.melderio.mihome.school.command.NoticeSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级通知: the current class's notices, from the local table first, then asked again (1132) and
 * reloaded once ClassNoticeManager has stored the reply (1133). A tap opens the notice in
 * NoticeViewActivity. A notice the teacher posts or deletes (push 1130, acked by
 * ClassNoticeManager) asks the list again and is named in a toast.
 */
public class NoticeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    EasyRecyclerView recyclerView;

    private NoticeSender noticeService;
    private ClassNoticeBeanDao noticeDao;
    private List<ClassNoticeBean> notices = new ArrayList<>();
    private NoticeAdapter adapter;
    private long classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        recyclerView = (EasyRecyclerView) findViewById(R.id.notice_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Mode 0: the parent only reads notices, so rows show no delete icon.
        adapter = new NoticeAdapter(this, 0);
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeViewActivity.class);
                // Indexes notices, which refreshNoticeList fills in the same order it hands to the
                // adapter.
                intent.putExtra("notice_entity", notices.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        // Without a class the list stays empty and nothing is asked.
        if (currentClass == null) {
            recyclerView.showEmpty();
            return;
        }
        classId = currentClass.getClassId();
        noticeService = ClassNoticeManager.getInstance();
        noticeDao = DatabaseManager.getInstance().getDaoSession().getClassNoticeBeanDao();
        refreshNoticeList();
        // The stored notices show first. The reply reloads them through queryNoticeListCallback.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (noticeService != null) {
            // When there is no class, initData returns before noticeService is set, so a
            // pull-to-refresh sends nothing.
            noticeService.sendNoticeContent(classId, 0, null);
        }
    }

    /** Newest first, as the teacher posted them. */
    private void refreshNoticeList() {
        // The field is replaced, not refilled. The click handler reads the field, so it stays in
        // step with the rows added below.
        notices = noticeDao.queryBuilder().where(ClassNoticeBeanDao.Properties.classId.eq(classId))
                .orderDesc(ClassNoticeBeanDao.Properties.date).list();
        adapter.clear();
        if (notices.size() > 0) {
            adapter.addAll(notices);
        } else {
            recyclerView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryNoticeListCallback(NoticeListResponse response) {
        if (response.getCode() == 0 && response.getSubCode() == 0 && noticeDao != null) {
            refreshNoticeList();
            // The refresh spinner is stopped only on a successful reply.
            recyclerView.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNoticeCallback(NoticeSaveRequest event) {
        // Any post or delete push asks for the whole list again.
        onRefresh();
        ClassNoticeBean notice = event.getNotice();
        String name = notice.getName();
        String course = notice.getCourse();
        // The course and name are combined through teacher_info only when both are present;
        // otherwise the name is shown alone.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(course)) {
            name = getString(R.string.teacher_info, course, name);
        }
        // Type 1 shows a fixed text and type 0 shows the poster's name. Any other type shows
        // nothing.
        if (event.getNoticeType() == 1) {
            showToast("老师删除了通知");
        } else if (event.getNoticeType() == 0) {
            showToast(name + "");
        }
    }
}
