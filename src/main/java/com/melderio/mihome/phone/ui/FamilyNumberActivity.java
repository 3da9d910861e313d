/*
 * Shows the family phone numbers kept for the current device: the main account's number sits in a
 * list header, and the other numbers appear below it in a sorted list with a letter side bar.
 * initData takes the device from CurrentDeviceHolder, builds both lists through loadFamilyData,
 * then asks FamilyNumService for a fresh list. EventBus replies and results from
 * AddFamilyNumActivity all rebuild the lists through loadFamilyData. Only the owner, whose login
 * user id equals the bind user's app id, may add, edit or delete. A delete is sent through
 * saveFamilyMobile and is applied locally only when its FamilySaveResponse arrives.
 */
package com.melderio.mihome.phone.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.bean.FamilyMobileBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.event.DeviceBindUserListRsp;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.greendao.gen.FamilyMobileBeanDao;
import com.melderio.mihome.phone.SideBar;
import com.melderio.mihome.phone.ContactBean;
import com.melderio.mihome.phone.familymsg.FamilyListResponse;
import com.melderio.mihome.phone.familymsg.FamilySaveResponse;
import com.melderio.mihome.phone.familysync.FamilyNumManager;
import com.melderio.mihome.phone.familysync.FamilyNumService;
import com.melderio.mihome.ui.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭号码管理.
 */

public class FamilyNumberActivity extends BaseActivity implements ContactAdapter.ContactMenuListener {
    /**
     * These view fields are package-private so that FamilyNumberActivity_ViewBinding can assign
     * them; they are null until that binding runs.
     */
    Toolbar toolbar;
    TextView mTitle;

    ListView mFamilyLv;
    TextView mAddPhoneBtn;
    TextView mFamilyPhoneTipsTv;
    TextView sideBarTipsTv;
    SideBar sideBar;

    private DeviceBean device;
    private long deviceId;
    private String appNum;
    private DeviceBindUserBean bindUser;
    /**
     * ownerId and appNum are set only when a bind user is found, so they keep their earlier values
     * (0 and null at first) when getBindUser returns null.
     */
    private long ownerId;
    private long currentUserId;
    /**
     * familyMobiles holds every number for the device, while displayItems holds the same numbers
     * without the main account's own number, in sorted order; the adapter shows displayItems.
     */
    private List<FamilyMobileBean> familyMobiles;
    private List<ContactBean> displayItems;
    private ContactAdapter adapter;
    private FamilyMobileBeanDao familyMobileDao;
    private FamilyNumService presenter;
    /**
     * This is an index into displayItems, with no offset for the list header.
     */
    private int selectedPosition;
    private FamilyMobileBean selectedBean;
    /** A delete was sent and its reply has not come yet. */
    private boolean deleting;
    private TextView headerNameTv;
    private TextView headerPhoneTv;

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.family_number_title);
        familyMobiles = new ArrayList<>();
        displayItems = new ArrayList<>();
        View headerView = LayoutInflater.from(context).inflate(R.layout.family_manage_layout, null);
        headerNameTv = (TextView) headerView.findViewById(R.id.family_manage_name);
        headerPhoneTv = (TextView) headerView.findViewById(R.id.family_manage_phone);
        mFamilyLv.addHeaderView(headerView);
        adapter = new ContactAdapter(context, displayItems, this);
        mFamilyLv.setAdapter(adapter);
        setupListeners();
    }

    private void setupListeners() {
        mAddPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddFamilyNumActivity.class);
                intent.putExtra("DEVICE_ID", deviceId);
                intent.putExtra("phone_num", true);
                // Request codes 11 (add) and 12 (edit) are handled alike in onActivityResult,
                // where both reload the list.
                startActivityForResult(intent, 11);
            }
        });
        mFamilyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view added in initView takes list position 0, so tapping it does
                // nothing, and the other positions are shifted down by one to index displayItems.
                if (position == 0) {
                    return;
                }
                position = position - 1;
                // The row is highlighted before the owner check, so a non-owner still sees it
                // selected before the toast appears.
                adapter.setSelectedItem(position);
                selectedPosition = position;
                String num = displayItems.get(position).getNumber();
                if (currentUserId != ownerId) {
                    showToast("主帐户帐号才能修改");
                    return;
                }
                // The row is matched back to its FamilyMobileBean by number, so the first bean
                // with that number wins; if none matches, no editor opens.
                for (FamilyMobileBean mobileBean : familyMobiles) {
                    if (num.equals(mobileBean.getMobileNum())) {
                        selectedBean = mobileBean;
                        Intent intent = new Intent(context, AddFamilyNumActivity.class);
                        intent.putExtra("family_mobile_bean", mobileBean);
                        intent.putExtra("DEVICE_ID", deviceId);
                        startActivityForResult(intent, 12);
                        break;
                    }
                }

            }
        });
        sideBar.setTextView(sideBarTipsTv);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no item matches that letter, so the list stays where it is.
                if (position != -1) {
                    mFamilyLv.setSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The DAO, presenter and device must be set before loadFamilyData, which uses them.
        // loadFamilyData is also what sets deviceId, so requestFamilyList must come after it or it
        // would receive 0.
        familyMobileDao = DatabaseManager.getInstance().getDaoSession().getFamilyMobileBeanDao();
        presenter = new FamilyNumManager();
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        loadFamilyData();
        presenter.requestFamilyList(deviceId);
        DeviceModel.getInstance().requestDeviceRemove(deviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_layout;
    }

    @Override
    public void onContactDelete(int position) {
        if (presenter == null) {
            return;
        }
        selectedPosition = position;
        String num = displayItems.get(position).getNumber();
        if (currentUserId != ownerId) {
            showToast("主帐户才能删除号码");
            return;
        }
        for (FamilyMobileBean mobileBean : familyMobiles) {
            if (num.equals(mobileBean.getMobileNum())) {
                selectedBean = mobileBean;
                // deleting becomes true only when saveFamilyMobile returns true. A false return
                // shows a retry toast and leaves no reply expected, so a later FamilySaveResponse
                // is ignored.
                deleting = presenter.saveFamilyMobile(1, mobileBean);
                if (!deleting) {
                    showToast("删除失败,请重试");
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryDevBindUserCallBack(DeviceBindUserListRsp rsp) {
        // A reload happens only when both the error code and the sub code are zero; any other
        // reply leaves the screen as it is.
        if (rsp.getErrorCode() == 0 && rsp.getSubCode() == 0) {
            loadFamilyData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMobileCallback(FamilyListResponse response) {
        if (response.getErrorCode() == 0 && response.getResultCode() == 0) {
            loadFamilyData();
        }
    }

    /**
     * The reply to this screen's last delete removes whatever selectedBean and selectedPosition
     * hold at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMobileCallback(FamilySaveResponse response) {
        // Only the reply to this screen's delete is handled: an add or edit saved in
        // AddFamilyNumActivity is answered with the same 351 while this screen listens.
        if (!deleting) {
            return;
        }
        deleting = false;
        // The database row and both lists are removed only on a zero error code; any other reply
        // keeps the entry and shows the server's message.
        if (response.getErrorCode() == 0) {
            familyMobileDao.delete(selectedBean);
            familyMobiles.remove(selectedBean);
            displayItems.remove(selectedPosition);
            updateTipsVisibility();
            adapter.notifyDataSetChanged();

        } else {
            showToast(response.getMessage());
        }
    }

    private void loadFamilyData() {
        // Both lists are cleared and rebuilt on every call, so repeated loads never duplicate
        // entries.
        displayItems.clear();
        familyMobiles.clear();
        if (device != null) {
            deviceId = device.getDeviceId();
            currentUserId = DaemonApplication.getInstance().getLoginUserId();
            bindUser = presenter.getBindUser(deviceId);
            if (bindUser != null) {
                appNum = bindUser.getAppNum();
                ownerId = bindUser.getAppId();
                headerNameTv.setText(bindUser.getAppRelation());
                headerPhoneTv.setText("主帐户号码" + appNum);
                if (currentUserId == ownerId) {
                    mAddPhoneBtn.setVisibility(View.VISIBLE);
                } else {
                    mAddPhoneBtn.setVisibility(View.GONE);
                }
            }
        }
        familyMobiles.addAll(presenter.getFamilyMobiles(deviceId));
        for (FamilyMobileBean familyMobileBean : familyMobiles) {
            // the main account's own number is shown in the header, not in the list
            if (!familyMobileBean.getMobileNum().equals(appNum)) {
                ContactBean contactBean = new ContactBean(familyMobileBean.getName());
                contactBean.setNumber(familyMobileBean.getMobileNum());
                displayItems.add(contactBean);
            }
        }
        updateTipsVisibility();
        // The sort uses ContactBean's own Comparable ordering, and it runs before the adapter is
        // notified so the list never draws unsorted.
        Collections.sort(displayItems);
        adapter.notifyDataSetChanged();
    }

    private void updateTipsVisibility() {
        // The tip replaces the list only when there are no numbers and no bind user; a bind user
        // alone keeps the list visible, because its header carries the main number.
        if (displayItems.size() == 0 && bindUser == null) {
            mFamilyPhoneTipsTv.setVisibility(View.VISIBLE);
            mFamilyLv.setVisibility(View.GONE);
        } else {
            mFamilyPhoneTipsTv.setVisibility(View.GONE);
            mFamilyLv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. An OK result reloads from FamilyNumService without
        // sending a new list request.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 11:
            case 12:
                loadFamilyData();
                break;
        }
    }
}
