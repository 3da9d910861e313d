/*
 * A paged emoji picker: onCreateView inflates the layout once and caches it, then initListeners
 * attaches a page listener that keeps the IndicatorView in step and calls loadEmotionPages.
 * loadEmotionPages splits the keys of EmotionUtil.emotionIconsAlt into chunks of 31 and turns each
 * chunk into an 8-column GridView through createEmotionGrid. It then hands the grids to the
 * ViewPager. The views must be found before initListeners runs, because both the listener and the
 * page loading use them.
 */
package com.melderio.mihome.ui.chatui.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.ui.chatui.adapter.EmojiAdapter;
import com.melderio.mihome.ui.chatui.adapter.ViewPagerAdapter;
import com.melderio.mihome.ui.chatui.base.BaseFragment;
import com.melderio.mihome.ui.chatui.util.EmotionClickManager;
import com.melderio.mihome.ui.chatui.util.EmotionUtil;
import com.melderio.mihome.util.DensityUtil;
import com.melderio.mihome.ui.chatui.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天表情fragment
 */
public class ChatEmotionFragment extends BaseFragment {

    ViewPager viewPager;

    IndicatorView indicatorView;

    private ViewPagerAdapter pagerAdapter;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its pages are built only on the first call; later calls return the cached
        // rootView, so the pages are not rebuilt.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_chat_emotion,container,false);
            viewPager = (ViewPager) rootView.findViewById(R.id.fragment_chat_vp);
            indicatorView = (IndicatorView) rootView.findViewById(R.id.fragment_chat_group);
            initListeners();
        }
        return rootView;
    }

    private void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Held inside the listener and starting at 0, the page the pager shows first, so the
            // first move starts from the right dot.
            int lastPosition = 0;

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.moveIndicator(lastPosition,position);
                lastPosition = position;
            }
        });
        loadEmotionPages();
    }

    //每页最多31个表情，8列
    private void loadEmotionPages(){
        // Sizes the grid from the screen width. With a 1080 px screen and 12 dp equal to 36 px,
        // edge = 1080 - 288 = 792, everyWidth = 792 / 7 = 113, everyHeight = 452 and height = 452
        // + 288 = 740.
        int screenWidth = DaemonApplication.getScreenWidth();
        int padding = DensityUtil.dpToPx(getActivity(),12);
        int edge = screenWidth - padding * 8;
        int everyWidth = edge / 7;
        int everyHeight = everyWidth * 4;
        int height = everyHeight + padding * 8;
        List<GridView> pages = new ArrayList<>();
        List<String> row = new ArrayList<>();
        for (String key : EmotionUtil.emotionIconsAlt.keySet()){
            row.add(key);
            // Each full chunk of 31 keys becomes a page. For example, 70 keys give pages of 31, 31
            // and 8.
            if (row.size() == 31){
                pages.add(createEmotionGrid(row,screenWidth,padding,everyWidth,height));
                row = new ArrayList<>();
            }
        }
        // Adds the leftover partial page. With no keys at all there are no pages and the indicator
        // count is 0.
        if (row.size() > 0 ){
            pages.add(createEmotionGrid(row,screenWidth,padding,everyWidth,height));
        }
        indicatorView.setIndicatorCount(pages.size());
        pagerAdapter = new ViewPagerAdapter<>(pages);
        viewPager.setAdapter(pagerAdapter);
        // Fixes the pager to the same height as each grid so that the pages are not clipped.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,height);
        viewPager.setLayoutParams(params);
    }

    /**
     * Builds one page. everyWidth is passed to EmojiAdapter to size each cell, and height matches
     * the pager height.
     */
    private GridView createEmotionGrid(List<String> row,int screenWidth, int padding, int everyWidth,int height){
        GridView gridView = new GridView(getActivity());
        // A transparent selector hides the default highlight when a cell is pressed.
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(8);
        gridView.setPadding(padding,padding,padding,padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing((int) (padding *1.5));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, height);
        gridView.setLayoutParams(params);
        gridView.setAdapter(new EmojiAdapter(getActivity(),row,everyWidth));
        // Every page shares the click listener from EmotionClickManager, so emoji taps are handled
        // outside this fragment.
        gridView.setOnItemClickListener(EmotionClickManager.getInstance(getActivity()).getOnItemClickListener());
        return gridView;
    }



}
