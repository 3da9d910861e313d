/*
 * Shows the current device's fences in a swipeable list and lets the user add, edit, delete or
 * enable and disable them. initData takes the device id and requests the list. The
 * FenceListResponse arrives over EventBus, replaces fences and starts one reverse geocode per
 * fence to fill in its address. Delete and toggle send the fence through saveFence with an action
 * code kept in pendingAction, and the matching FenceResultResponse applies that action. Add and
 * edit open AddMapLocationActivity, and coming back from it reloads the list.
 */
package com.melderio.mihome.fence.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.bean.GuardBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.fence.message.FenceListResponse;
import com.melderio.mihome.fence.message.FenceResultResponse;
import com.melderio.mihome.guard.protocol.GuardQueryResponse;
import com.melderio.mihome.guard.ui.AddMapLocationActivity;
import com.melderio.mihome.guard.ui.GuardActiviy;
import com.melderio.mihome.ui.adapter.FenceAdapter;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FenceActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView mTitle;
    TextView mToolBarRight;
    TextView addFenceBtn;
    ListView mFenceLv;
    TextView noFenceTv;
    TextView mIsOpenGuardTv;

    private com.melderio.mihome.guard.manager.GuardSender guardService;
    private FenceAdapter fenceAdapter;
    /**
     * Stays 0 when there is no current device, and fenceMap then stays null.
     */
    private long deviceId;
    private com.melderio.mihome.map.presenter.LocationHisSender fenceMap;
    private ArrayList<FenceBean> fences;
    /**
     * Index of the fence being deleted, read by setFenceCallback when the reply arrives.
     */
    private int selectedIndex;
    /**
     * 1 for delete, 2 for enable or disable. Only the latest action is kept, so a second action
     * before the first reply overwrites it, and that reply is applied as the newer action.
     */
    private int pendingAction;

    public FenceActivity() {
        guardService = com.melderio.mihome.guard.manager.GuardManager.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.fence_title);
        mToolBarRight.setVisibility(View.VISIBLE);
        mToolBarRight.setText("越界列表");
        addFenceBtn.setOnClickListener(this);
        fences = new ArrayList<>();
        fenceAdapter = new FenceAdapter(
                this,
                fences,
                new FenceAdapter.FenceActionListener() {
                    @Override
                    public void onDelete(int position) {
                        selectedIndex = position;
                        FenceBean fence = fences.get(position);
                        // The row leaves the list only after a successful reply, in
                        // setFenceCallback, not here.
                        pendingAction = 1;
                        HashMap<String, Object> params = buildParams(fence, pendingAction);
                        fenceMap.saveFence(params);
                        fenceAdapter.closeItem(position);
                    }

                    @Override
                    public void onCheckedChanged(int position, boolean isChecked) {
                        FenceBean fence = fences.get(position);
                        pendingAction = 2;
                        // The flag on the shown bean is set before the request is sent;
                        // setFenceCallback only redraws.
                        if (isChecked) {
                            fence.setAvailable(1);
                        } else {
                            fence.setAvailable(0);
                        }
                        HashMap<String, Object> params = buildParams(fence, pendingAction);
                        fenceMap.saveFence(params);
                    }
                }
        );
        mFenceLv.setAdapter(fenceAdapter);
        mFenceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes any swiped-open row, then opens the editor with TYPE 2 and the fence;
                // request code 1 makes onActivityResult reload the list.
                fenceAdapter.closeItem(position);
                FenceBean bean = fences.get(position);
                if (bean != null) {
                    Intent intent = new Intent(FenceActivity.this, AddMapLocationActivity.class);
                    intent.putExtra("FENCE_BEAN", bean);
                    intent.putExtra("tilte", getResources().getString(R.string.edit_fence_str));
                    intent.putExtra("TYPE", 2);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Flattens a fence into the map saveFence takes. The coordinate strings are parsed to double,
     * so a non-numeric longitude or latitude throws NumberFormatException here. The int radius is
     * widened to double, e.g. 300 becomes 300.0.
     */
    private HashMap<String, Object> buildParams(FenceBean fenceBean, int action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("FRE_OP", action);
        params.put("FRE_DID", deviceId);
        params.put("FRE_RID", fenceBean.getRid());
        params.put("FRE_NAME", fenceBean.getFenceName());
        params.put("FRE_LONGITUDE", Double.parseDouble(fenceBean.getLongitude()));
        params.put("FRE_LATITUDE", Double.parseDouble(fenceBean.getLatitude()));
        params.put("FRE_RADIUS", (double) fenceBean.getRadius());
        params.put("FRE_START_TIME", fenceBean.getStartTime());
        params.put("FRE_END_TIME", fenceBean.getEndTime());
        params.put("FRE_FRE", fenceBean.getFre());
        params.put("FRE_STATUS", fenceBean.getAvailable());
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFenceCallback(FenceResultResponse response) {
        // Nonzero codes are ignored. Case 1 removes by selectedIndex, which only points at the
        // right fence if the list was not reloaded between the delete and its reply.
        if (response.getCode() == 0) {
            switch (pendingAction) {
                case 1:
                    fences.remove(selectedIndex);
                    fenceAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    fenceAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, with 0 as the id if there was no current device.
        guardService.deleteGuard(deviceId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so events posted while the screen is stopped are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, used by both add and edit, reloads the list, whatever resultCode
        // is. A zero deviceId skips it because fenceMap was never created.
        if (requestCode == 1) {
            if (deviceId != 0) {
                fenceMap.requestFenceList(deviceId);
            }
        }
    }

    @Override
    protected void initData() {
        DeviceBean currentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            deviceId = currentDevice.getDeviceId();
            fenceMap = new com.melderio.mihome.map.presenter.LocationHisManager();
            fenceMap.requestFenceList(deviceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryFenceListCallback(FenceListResponse fenceListPacket) {
        if (fenceListPacket.getCode() == 0) {
            // Cleared and refilled in place, since the adapter was built with this same list.
            fences.clear();
            fences.addAll(fenceListPacket.getFences());
            for (int i = 0; i < fences.size(); i++) {
                // final so the geocode callback updates this very bean; if the list is reloaded
                // before the reply, the address lands on a bean no longer shown.
                final FenceBean fence = fences.get(i);
                final double longitude = Double.parseDouble(fence.getLongitude());
                final double latitude = Double.parseDouble(fence.getLatitude());

                //逆地址编码获取地址
                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                GeocodeSearch geocodeSearch = new GeocodeSearch(this);
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        String address = regeocodeAddress.getFormatAddress();
                        fence.setAddress(address);
                        fenceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });

                // Searches within 500 metres of the point; each fence gets its own GeocodeSearch
                // and its own redraw when its address returns.
                RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500.0f, "autonavi");
                geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            }
            // The empty hint shows only when the reply holds no fences.
            if (fences.size() > 0) {
                noFenceTv.setVisibility(View.GONE);
            } else {
                noFenceTv.setVisibility(View.VISIBLE);
            }
            fenceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.add_fence_btn:
                Intent fenceIntent = new Intent(FenceActivity.this, AddMapLocationActivity.class);
                fenceIntent.putExtra("tilte", getResources().getString(R.string.add_fence_str));
                // TYPE 0 with no fence extra opens the editor to add a new fence.
                fenceIntent.putExtra("TYPE", 0);
                startActivityForResult(fenceIntent, 1);
                break;
        }
    }

    public void startGuardActivity() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, GuardActiviy.class);
        startActivity(intent);
    }

    public void startFenceListActivity() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, FenceOverListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops a second register call when onStart runs while already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every new touch first closes all swiped-open rows, then is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            fenceAdapter.closeAllItems();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardInfoCallBack(GuardQueryResponse packet){
        if(packet.getCode()==0){
            GuardBean guardBean = packet.getGuard();
            if(guardBean!=null){
                // The first label shows when the guard flag is 1 and the second for any other
                // value; a failed query or a null guard leaves the text unchanged.
                mIsOpenGuardTv.setText(guardBean.getFlag()==1?"开启":"关闭");
            }
        }
    }
}
