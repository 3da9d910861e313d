/*
 * Lists the call levels from a string array and sends the chosen one to the device as switch 1,
 * with replies arriving over EventBus. initData asks for the current state of switch 1, and the
 * list reply marks the matching row. A tap sends the new value, and the ack reply hides the
 * loading message and shows a toast. Row and value differ only for row 1, which stands for value
 * 3.
 */
package com.melderio.mihome.phone.ui;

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
import com.melderio.mihome.othersetting.ui.SwitchLevelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetCallLevelActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    ListView mListView;

    private List<String> levelNames;

    /**
     * Shared OtherSetManager instance that sends the switch requests.
     */
    private OtherSetSender settingManager = OtherSetManager.getInstance();
    private SwitchLevelAdapter levelAdapter;
    /**
     * Holds the value last sent or received, not the row index.
     */
    private int selectedLevel;

    /**
     * Reused for every send and cleared on each tap, so only the newest setting goes out.
     */
    private List<OtherSetBean> pendingSettings = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_level_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.incoming_call_title);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                pendingSettings.clear();
                selectedLevel = position;
                // Example: row 0 sends 0, row 1 sends 3 and row 2 sends 2.
                if (position == 1)
                    selectedLevel = 3;
                OtherSetBean switchBean = new OtherSetBean();
                switchBean.setSwitchId(1);
                switchBean.setValue(selectedLevel);
                pendingSettings.add(switchBean);
                showLoadingMessage(getResources().getString(R.string.operation));
                boolean isSuccess = settingManager.sendSwitchList(pendingSettings);
                // A failed send gets no ack, so the loading message is hidden here and the
                // selection stays unchanged.
                if (!isSuccess) {
                    hideLoading();
                    return;
                }
                // The row is marked as soon as the send succeeds, before the device confirms it.
                levelAdapter.setSelectedLevel(position);
                levelAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void initData() {
        levelNames = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.call_level);
        levelNames.addAll(Arrays.asList(names));
        // This only asks for the current value. The row is set when the list reply arrives, and
        // row 0 is marked until then.
        settingManager.sendSwitchState(1);
        levelAdapter = new SwitchLevelAdapter(levelNames, context);
        levelAdapter.setSelectedLevel(0);
        mListView.setAdapter(levelAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceSwitchCallBack(OtherSetAckResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            showToast(getResources().getString(R.string.operation_sucess));
        } else {
            showToast(response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceSwitchCallBack(OtherSetListResponse response) {
        if (response.getCode() == 0) {
            for (OtherSetBean switchBean : response.getList()) {

                if (switchBean.getSwitchId() == 1) {
                    selectedLevel = switchBean.getValue();
                    // Reverses the tap mapping: value 3 marks row 1, and any other value marks the
                    // row with that index.
                    int position = selectedLevel == 3 ? 1 : selectedLevel;
                    levelAdapter.setSelectedLevel(position);
                    levelAdapter.notifyDataSetChanged();
                }
            }
        } else {
            showToast(response.getMessage());
        }
    }
}
