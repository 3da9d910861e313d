/*
 * Opens a full-screen pager of images that closes when any photo is tapped. The intent may carry
 * one "path", which is added first with a toast. It may also carry a "list" of RemoteScreenBean
 * whose paths follow, with "pos" choosing the starting page. The adapter reads the paths list
 * directly, so adding to it and notifying the adapter is enough to show new pages.
 */
package com.melderio.mihome.othersetting.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.RemoteScreenBean;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends BaseActivity {
    ViewPager mViewPager;

    private PhotoPagerAdapter adapter;
    /**
     * The same list object that the adapter reads; every change here is followed by
     * adapter.notifyDataSetChanged.
     */
    private List<String> paths = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initView() {
        adapter = new PhotoPagerAdapter(context, paths);
        mViewPager.setAdapter(adapter);

        adapter.setOnPhotoClickListener(new PhotoPagerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("path");
        // -1 means no page was requested, and the pager then stays on its first page.
        int pos = getIntent().getIntExtra("pos", -1);
        // This local hides the field; this.paths below refers to the adapter's list.
        List<RemoteScreenBean> paths = getIntent().getParcelableArrayListExtra("list");

        if(!TextUtils.isEmpty(path)) {
            showToast("截屏成功");
            this.paths.add(path);
            adapter.notifyDataSetChanged();
        }
        if(paths != null) {
            for(RemoteScreenBean away : paths) {
                this.paths.add(away.getPath());
            }
            adapter.notifyDataSetChanged();
            if(pos != -1)
                mViewPager.setCurrentItem(pos);
        }
    }
}
