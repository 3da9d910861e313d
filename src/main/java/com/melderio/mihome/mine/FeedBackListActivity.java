/*
 * Lists every feedback record stored locally by FeedBackAciviy and opens FeedBackDetailAcitvity
 * for the row the user taps. initView creates the adapter over feedBackList, and initData loads
 * every row from the DAO into that same list and notifies the adapter. Because initData calls
 * feedBackAdapter, it must run after initView.
 */
package com.melderio.mihome.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.FeedBackBean;
import com.melderio.mihome.greendao.gen.FeedBackBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈记录列表
 */
public class FeedBackListActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    ListView mListView;
    /**
     * The adapter is given this list instance, so rows are added to it in place and the list is
     * never reassigned.
     */
    private List<FeedBackBean> feedBackList = new ArrayList<>();
    private FeedBackAdapter feedBackAdapter;
    private FeedBackBeanDao feedBackDao;

    public FeedBackListActivity() {
        // Uses the same FeedBackBean DAO from the DatabaseManager singleton that FeedBackAciviy
        // writes to.
        feedBackDao = DatabaseManager.getInstance().getDaoSession().getFeedBackBeanDao();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_list_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.feedback_record);
        feedBackAdapter = new FeedBackAdapter(context, feedBackList);
        mListView.setAdapter(feedBackAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is taken from the adapter and passed as a Parcelable under
                // "feedbackBean", the key the detail screen reads.
                FeedBackBean feedBackBean = (FeedBackBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, FeedBackDetailAcitvity.class);
                intent.putExtra("feedbackBean", feedBackBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // loadAll returns every stored row in one call, and they are shown in the order it
        // returns.
        List<FeedBackBean> feedBackBeanList = feedBackDao.loadAll();
        // An empty table shows a toast and leaves the list empty.
        if (feedBackBeanList.size() > 0) {
            feedBackList.addAll(feedBackBeanList);
            feedBackAdapter.notifyDataSetChanged();
        } else {
            showToast("暂无反馈记录");
        }
    }
}
