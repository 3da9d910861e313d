/*
 * Shows the call level choices from a string array and sends the chosen one to the device as
 * switch 1 through OtherSetManager. initData asks for switch 1's current state; when the
 * OtherSetListResponse arrives, the matching row is marked. A tap sends the new value and then
 * waits for an OtherSetAckResponse, which hides the loading message and, on success, sets the
 * activity result. Row position and device value differ only for the second row: position 1 is
 * sent as 3, and a stored 3 is shown as position 1. Events reach the handlers on the main thread
 * from onStart until onDestroy.
 */
package com.melderio.mihome.othersetting.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.othersetting.event.OtherSetAckResponse;
import com.melderio.mihome.othersetting.event.OtherSetListResponse;
import com.melderio.mihome.othersetting.manager.OtherSetManager;
import com.melderio.mihome.othersetting.manager.OtherSetSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetCallLevelActivity extends BaseActivity {
    /**
     * These view fields are set by SetCallLevelActivity_ViewBinding.
     */
    Toolbar toolbar;
    TextView mTitle;
    ListView mListView;

    private List<String> levelNames;
    private LevelAdapter levelAdapter;
    private OtherSetSender otherSetManager = OtherSetManager.getInstance();
    /**
     * Holds the device value, not the row position: row 1 gives 3, and every other row gives its
     * own index.
     */
    private int selectedLevel;
    /**
     * Cleared on each tap, so a send carries only the newest choice.
     */
    private List<OtherSetBean> pendingSets = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_level_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        mTitle.setText(R.string.call_control);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingSets.clear();

                selectedLevel = position;
                if(position == 1) {//第二项要传3
                    selectedLevel = 3;
                }
                OtherSetBean bean = new OtherSetBean();
                bean.setSwitchId(1);
                bean.setValue(selectedLevel);
                pendingSets.add(bean);

                showLoadingMessage(getResources().getString(R.string.operation));
                // A false result means nothing was sent, so the loading message is hidden and the
                // row mark stays as it was.
                boolean easyMode = otherSetManager.sendSwitchList(pendingSets);
                if(!easyMode) {
                    hideLoading();
                    return;
                }

                // The row is marked once the send is accepted, before the device acknowledges it.
                levelAdapter.setSelectedPosition(position);
                levelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        levelNames = new ArrayList<>();
        String[] levelNameArray = getResources().getStringArray(R.array.call_level);
        levelNames.addAll(Arrays.asList(levelNameArray));

        // The reply comes later as an OtherSetListResponse; row 0 stays marked until that reply
        // moves the mark.
        otherSetManager.sendSwitchState(1);
        levelAdapter = new LevelAdapter(levelNames,this);
        levelAdapter.setSelectedPosition(0);
        mListView.setAdapter(levelAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceSwitchCallBack(OtherSetAckResponse response) {
        // Hides the loading message shown by the tap, whether or not the device accepted the
        // value.
        hideLoading();
        if (response.getCode() == 0) {
            showToast(getResources().getString(R.string.operation_sucess));
            // OtherSettingActivity (request 21) shows the new level from this result.
            setResult(RESULT_OK, new Intent().putExtra("call_level", selectedLevel));
        } else {
            showToast(response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceSwitchCallBack(OtherSetListResponse response) {
        if (response.getCode() == 0) {
            List<OtherSetBean> list = response.getList();
            // Only the entry for switch 1 moves the mark. For example, value 3 marks row 1, while
            // selectedLevel keeps 3 for a later result.
            for (OtherSetBean bean : list) {
                if (bean.getSwitchId() == 1) {//呼叫控制
                    selectedLevel = bean.getValue();
                    int select = selectedLevel;
                    if(select == 3) {
                        select = 1;
                    }
                    levelAdapter.setSelectedPosition(select);
                    levelAdapter.notifyDataSetChanged();
                }
            }
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check prevents a second registration when onStart runs again after the activity
        // returns from the background.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity through finish before the default back handling runs.
        takePhoto();
        super.onBackPressed();
    }

    private void takePhoto() {
        finish();
    }
}
