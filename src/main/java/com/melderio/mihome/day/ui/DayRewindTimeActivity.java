/*
 * Lets the user pick how many minutes ahead a reminder fires, from the fixed options 0, 2, 5 and
 * 10, and hands the choice back to the caller. The current value arrives in the "REWIND_TIME"
 * extra and preselects its row. A tap stores the value in "RESULT_TIME", sets result code 2 and
 * finishes.
 */
package com.melderio.mihome.day.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;

import java.util.ArrayList;

/**
 * 提醒时间设置界面
 */
public class DayRewindTimeActivity extends BaseActivity {
    /**
     * Assigned by DayRewindTimeActivity_ViewBinding.
     */
    ListView mDayRewindLv;
    private ArrayList<Integer> timeOptions;
    private RewindTimeAdapter rewindTimeAdapter;
    private int rewindTime;
    private int selectedPosition;
    private Intent resultIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rewind_time;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        resultIntent=new Intent();
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Must run before the adapter is built, because the adapter keeps this list.
        takePhoto();
        Intent intent=getIntent();
        rewindTime=intent.getIntExtra("REWIND_TIME",0);
        rewindTimeAdapter=new RewindTimeAdapter(timeOptions,this);
        // Picks the index whose minutes equal the incoming value; for example, REWIND_TIME 5
        // selects index 2. If nothing matches, selectedPosition keeps its default 0, the first
        // row.
        for(int i=0;i<timeOptions.size();i++){
            if(rewindTime==timeOptions.get(i)){
                selectedPosition=i;
            }
        }
        rewindTimeAdapter.setSelectedPosition(selectedPosition);
        mDayRewindLv.setAdapter(rewindTimeAdapter);
        mDayRewindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rewindTime=timeOptions.get(position);
                selectedPosition=position;
                rewindTimeAdapter.setSelectedPosition(selectedPosition);
                rewindTimeAdapter.notifyDataSetChanged();
                resultIntent.putExtra("RESULT_TIME",rewindTime);
                setResult(2,resultIntent);
                finish();
            }
        });
    }

    private void takePhoto() {
        timeOptions = new ArrayList<>();
        timeOptions.add(0);
        timeOptions.add(2);
        timeOptions.add(5);
        timeOptions.add(10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
