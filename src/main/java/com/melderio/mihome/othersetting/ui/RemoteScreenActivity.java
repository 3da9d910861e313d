package com.melderio.mihome.othersetting.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.RemoteScreenBean;
import com.melderio.mihome.bean.ScreenTimeBean;
import com.melderio.mihome.greendao.gen.RemoteScreenBeanDao;
import com.melderio.mihome.othersetting.event.ScreenshotResponse;
import com.melderio.mihome.othersetting.manager.OtherSetManager;
import com.melderio.mihome.util.ClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程截屏: takes a screenshot of the child's screen (ScreenshotRequest 530 -> ScreenshotResponse
 * 531 naming the picture) and shows it full screen; the shots taken are kept and listed by date,
 * newest first. A long press selects shots for deleting.
 */
public class RemoteScreenActivity extends BaseActivity {
    private RecyclerView screenRv;
    private TextView emptyTv;
    private TextView shotTv;
    private TextView deleteTv;
    private TextView cancelTv;

    private RemoteScreenBeanDao screenDao;
    private List<ScreenTimeBean> timeList = new ArrayList<>();
    private ScreenTimeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_screen;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbar_title)).setText("远程截屏");
        screenRv = (RecyclerView) findViewById(R.id.remote_screen_rv);
        emptyTv = (TextView) findViewById(R.id.remote_empty_tv);
        shotTv = (TextView) findViewById(R.id.remote_shot_tv);
        deleteTv = (TextView) findViewById(R.id.remote_delete_tv);
        cancelTv = (TextView) findViewById(R.id.remote_cancel_tv);
        screenRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScreenTimeAdapter(timeList);
        screenRv.setAdapter(adapter);
        adapter.setOnSelectListener(new ScreenTimeAdapter.OnSelectListener() {
            @Override
            public void onItemSelected(int pos) {
            }

            @Override
            public void onItemLongSelected(int pos) {
                // The first long press puts the list into select mode.
                showSelectMode(true);
            }

            @Override
            public void onSelectAll() {
            }
        });
        shotTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot();
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveSelectMode();
            }
        });
    }

    @Override
    protected void initData() {
        screenDao = DatabaseManager.getInstance().getDaoSession().getRemoteScreenBeanDao();
        loadScreens();
    }

    private void takeScreenshot() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        showLoadingMessage("正在截屏...");
        // false: not sent, so no reply will come to hide the dialog.
        if (!OtherSetManager.getInstance().sendScreenshot()) {
            hideLoading();
        }
    }

    /** A new shot: kept, listed and shown at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenshotCallback(ScreenshotResponse response) {
        hideLoading();
        if (response.getCode() != 0) {
            showToast(response.getMessage());
            return;
        }
        screenDao.insert(new RemoteScreenBean(response.getPath(), response.getShotTime()));
        loadScreens();
        Intent intent = new Intent(this, ViewPagerActivity.class);
        intent.putExtra("path", response.getPath());
        startActivity(intent);
    }

    /** Groups the stored shots by date ("yyyy-MM-dd", the start of their time), newest first. */
    private void loadScreens() {
        timeList.clear();
        List<RemoteScreenBean> screens = screenDao.queryBuilder().orderDesc(RemoteScreenBeanDao.Properties.time).list();
        ScreenTimeBean day = null;
        for (RemoteScreenBean screen : screens) {
            String date = screen.getTime().length() >= 10 ? screen.getTime().substring(0, 10) : screen.getTime();
            if (day == null || !date.equals(day.getDate())) {
                day = new ScreenTimeBean();
                day.setDate(date);
                day.setScreenBeanList(new ArrayList<RemoteScreenBean>());
                timeList.add(day);
            }
            day.getScreenBeanList().add(screen);
        }
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(timeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Select mode swaps the screenshot button for delete and shows cancel. */
    private void showSelectMode(boolean selectMode) {
        shotTv.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        deleteTv.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        cancelTv.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    private void leaveSelectMode() {
        adapter.setSelectMode(false);
        adapter.setSelectAll(false);
        adapter.clearSelection();
        showSelectMode(false);
        adapter.notifyDataSetChanged();
    }

    /** Deletes the chosen shots from this phone (the list keeps no copy on the server). */
    private void deleteSelected() {
        List<RemoteScreenBean> selected = adapter.getSelectedItems();
        if (selected.isEmpty()) {
            showToast("请选择要删除的截屏");
            return;
        }
        for (RemoteScreenBean screen : selected) {
            // The table has no key, so rows are deleted by their path.
            screenDao.queryBuilder().where(RemoteScreenBeanDao.Properties.path.eq(screen.getPath()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        leaveSelectMode();
        loadScreens();
    }
}
