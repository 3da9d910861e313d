/*
 * Fragment form of the call level screen, shown as a page of PhoneManagerActivity. It lists the
 * levels from a string array, asks the device for switch 1 when loaded, marks the reported row and
 * sends a new value on tap. Row 1 stands for value 3 and every other row for its own index, both
 * on send and on receipt. Replies come over EventBus; the fragment registers in onStart and stays
 * registered until onDestroy. The list is bound in onCreateView, but its adapter is created only
 * in loadData.
 */
package com.melderio.mihome.phone.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mihome.R;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.othersetting.event.OtherSetAckResponse;
import com.melderio.mihome.othersetting.event.OtherSetListResponse;
import com.melderio.mihome.othersetting.manager.OtherSetManager;
import com.melderio.mihome.othersetting.manager.OtherSetSender;
import com.melderio.mihome.othersetting.ui.LevelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetCallLevelFragment extends LazyFragment {

    ListView mListView;
    Unbinder binder;
    private Context context;
    private List<String> levelNames;

    private OtherSetSender settingManager = OtherSetManager.getInstance();
    private LevelAdapter levelAdapter;
    private int selectedLevel;

    /**
     * Rebuilt on every tap, so each send carries exactly one setting.
     */
    private List<OtherSetBean> pendingSettings = new ArrayList<>();

    public static SetCallLevelFragment newInstance() {
        return new SetCallLevelFragment();
    }

    @Override
    protected void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_call_level_layout, container, false);
        binder = ButterKnife.bind(this, rootView);
        // The listener is set before the adapter exists. A ListView without an adapter has no
        // rows, so taps arrive only after loadData has set one.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                pendingSettings.clear();
                selectedLevel = position;
                // Example: row 1 sends value 3 and row 2 sends value 2.
                if (position == 1)
                    selectedLevel = 3;
                OtherSetBean switchBean = new OtherSetBean();
                switchBean.setSwitchId(1);
                switchBean.setValue(selectedLevel);
                pendingSettings.add(switchBean);
                showProgress(getResources().getString(R.string.operation));
                boolean isSuccess = settingManager.sendSwitchList(pendingSettings);
                // No ack follows a failed send, so progress is dismissed here and the marked row
                // is left as it was.
                if (!isSuccess) {
                    dismissProgress();
                    return;
                }
                levelAdapter.setSelectedPosition(position);
                levelAdapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }

    @Override
    public void loadData() {
        levelNames = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.call_level);
        levelNames.addAll(Arrays.asList(names));
        // Asks for the current value of switch 1. Until the list reply arrives, row 0 is marked.
        settingManager.sendSwitchState(1);
        levelAdapter = new LevelAdapter(levelNames, context);
        levelAdapter.setSelectedPosition(0);
        mListView.setAdapter(levelAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment returns to the foreground, and EventBus throws on a
        // second registration, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so replies are still handled while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        binder.unbind();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceSwitchCallBack(OtherSetAckResponse response) {
        dismissProgress();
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
                    // Value 3 maps back to row 1, and any other value is used as the row index.
                    int position = selectedLevel == 3 ? 1 : selectedLevel;
                    // A list reply can arrive after onStart registers but before loadData creates
                    // the adapter. In that case only selectedLevel is updated.
                    if (levelAdapter != null) {
                        levelAdapter.setSelectedPosition(position);
                        levelAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            showToast(response.getMessage());
        }
    }
}
