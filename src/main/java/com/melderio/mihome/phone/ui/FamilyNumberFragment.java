/*
 * Lists the family phone numbers stored for the current device and shows the main account's
 * relation and number in a list header. Only the main account may add, edit or delete entries.
 * loadData fills the list from local data through refreshData, then asks the server for the family
 * list; each successful reply arriving over EventBus calls refreshData again. Adds and edits open
 * AddFamilyNumActivity and refresh when it returns RESULT_OK. A delete is sent here and finished
 * in deleteMobileCallback, which updates the local database and both lists. familyMobiles holds
 * the stored entries and mobileItems the sorted rows, and the two are matched by phone number.
 */
package com.melderio.mihome.phone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.bean.FamilyMobileBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.event.DeviceBindUserListRsp;
import com.melderio.mihome.greendao.gen.FamilyMobileBeanDao;
import com.melderio.mihome.phone.ContactBean;
import com.melderio.mihome.phone.SideBar;
import com.melderio.mihome.phone.familymsg.FamilyListResponse;
import com.melderio.mihome.phone.familymsg.FamilySaveResponse;
import com.melderio.mihome.phone.familysync.FamilyNumManager;
import com.melderio.mihome.phone.familysync.FamilyNumService;
import com.melderio.mihome.ui.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyNumberFragment extends LazyFragment implements ContactAdapter.ContactMenuListener {

    ListView mFamilyLv;
    TextView mAddPhoneBtn;
    TextView mFamilyPhoneTipsTv;
    TextView sideBarTipsTv;
    SideBar sideBar;
    Unbinder binder;
    private Context context;

    private ContactAdapter adapter;

    private FamilyNumService familyPhoneManager;

    private List<FamilyMobileBean> familyMobiles;

    /**
     * Rows behind the adapter. This is the same list object handed to ContactAdapter, so it is
     * changed in place and followed by notifyDataSetChanged, never replaced.
     */
    private List<ContactBean> mobileItems;

    private DeviceBindUserBean bindUser;

    /**
     * The logged-in user and the bind user's app id. Their equality is the only permission check
     * for add, edit and delete.
     */
    private long currentUserId;
    private long bindUserAppId;

    private long deviceId;

    /**
     * Index into mobileItems, not the ListView position, of the row last tapped or deleted.
     * deleteMobileCallback removes the row at this index.
     */
    private int clickedPosition;

    private FamilyMobileBeanDao familyMobileDao;

    private TextView familyNameTv;
    private TextView familyPhoneTv;

    /**
     * Main account number. refreshData leaves entries with this number out of mobileItems because
     * the header already shows it.
     */
    private String appNum;

    /**
     * Stored entry matched by number to the tapped or deleted row. deleteMobileCallback removes
     * exactly this object from the DAO and from familyMobiles.
     */
    private FamilyMobileBean selectedMobile;
    /** A delete was sent and its reply has not come yet. */
    private boolean deleting;

    private DeviceBean deviceBean;

    public static FamilyNumberFragment newInstance() {
        return new FamilyNumberFragment();
    }

    @Override
    protected void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_family_layout, container, false);
        binder = ButterKnife.bind(this, rootView);
        // Both lists are created before the adapter that shares mobileItems.
        familyMobiles = new ArrayList<>();
        mobileItems = new ArrayList<>();
        // context is set in onAttach, which runs before onCreateView.
        View topView = LayoutInflater.from(context).inflate(R.layout.family_manage_layout, null);
        familyNameTv = topView.findViewById(R.id.family_manage_name);
        familyPhoneTv = topView.findViewById(R.id.family_manage_phone);
        // The header is added before setAdapter, as ListView requires on older Android versions,
        // and it shifts every row position by one.
        mFamilyLv.addHeaderView(topView);
        adapter = new ContactAdapter(context, mobileItems, this);
        mFamilyLv.setAdapter(adapter);
        setListeners();
        return rootView;
    }

    private void setListeners() {
        mAddPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addFamilyIntent = new Intent(context, AddFamilyNumActivity.class);
                addFamilyIntent.putExtra("DEVICE_ID", deviceId);
                addFamilyIntent.putExtra("phone_num", true);
                // Request code 11 marks an add in onActivityResult, and an edit uses 12.
                startActivityForResult(addFamilyIntent, 11);
            }
        });

        mFamilyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //第一个是头
                if (position == 0)
                    return;
                //因为有个header view，故点击的position与item position存在1个偏差
                int clickedPosition = position - 1;
                // The row is highlighted before the permission check, so a non-owner still sees
                // the selection.
                adapter.setSelectedItem(clickedPosition);
                FamilyNumberFragment.this.clickedPosition = clickedPosition;
                String mobileNum = mobileItems.get(clickedPosition).getNumber();

                if (currentUserId != bindUserAppId) {
                    showToast("主帐户帐号才能修改");
                    return;
                }

                // The entry is found by phone number and only the first match is used. If none
                // matches, nothing opens.
                for (FamilyMobileBean familyMobile : familyMobiles) {
                    if (mobileNum.equals(familyMobile.getMobileNum())) {
                        selectedMobile = familyMobile;
                        Intent updateFamilyMobileIntent = new Intent(context, AddFamilyNumActivity.class);
                        updateFamilyMobileIntent.putExtra("family_mobile_bean", familyMobile);
                        updateFamilyMobileIntent.putExtra("DEVICE_ID", deviceId);
                        startActivityForResult(updateFamilyMobileIntent, 12);
                        break;
                    }
                }

            }
        });

        sideBar.setTextView(sideBarTipsTv);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up. A result of -1
                // means no row in that section, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mFamilyLv.setSelection(position);
                }
            }
        });

    }

    @Override
    public void loadData() {
        // refreshData reads through familyPhoneManager and deviceBean, so both are set before it.
        // It also sets deviceId, which the two requests after it send.
        familyMobileDao = DatabaseManager.getInstance().getDaoSession().getFamilyMobileBeanDao();
        familyPhoneManager = new FamilyNumManager();
        deviceBean = CurrentDeviceHolder.getInstance().getCurrentDevice();
        refreshData();
        familyPhoneManager.requestFamilyList(deviceId);
        DeviceModel.getInstance().requestDeviceRemove(deviceId);
    }

    @Override
    public void onContactDelete(int position) {
        // This is null until loadData has run, so a delete tapped before then is ignored.
        if (familyPhoneManager == null)
            return;
        clickedPosition = position;
        String mobileNum = mobileItems.get(clickedPosition).getNumber();

        if (currentUserId != bindUserAppId) {
            showToast("主帐户才能删除号码");
            return;
        }

        for (FamilyMobileBean familyMobile : familyMobiles) {
            if (mobileNum.equals(familyMobile.getMobileNum())) {
                selectedMobile = familyMobile;
                boolean isOk = familyPhoneManager.saveFamilyMobile(1, familyMobile);
                // The flag is raised only when the send succeeded. A failed send therefore leaves
                // no reply expected, and later save replies are ignored.
                deleting = isOk;
                if (!isOk) {
                    showToast("删除失败,请重试");
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryDevBindUserCallBack(DeviceBindUserListRsp event) {
        // Only a reply with code 0 and sub-code 0 refreshes; any other reply is dropped without a
        // message.
        if (event.getCode() == 0) {
            if (event.getSubCode() == 0) {
                refreshData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMobileCallback(FamilyListResponse response) {
        if (response.getCode() == 0 && response.getResultCode() == 0) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMobileCallback(FamilySaveResponse response) {
        // Only the reply to this screen's delete is handled: an add or edit saved in
        // AddFamilyNumActivity is answered with the same 351 while this screen listens.
        if (!deleting) {
            return;
        }
        // Cleared before the result is checked, so a single reply, success or failure, ends the
        // pending delete.
        deleting = false;
        if (response.getCode() == 0) {
            // selectedMobile and clickedPosition must still name the row onContactDelete picked.
            // refreshData re-sorts mobileItems, so clickedPosition holds only until the next
            // refresh.
            familyMobileDao.delete(selectedMobile);
            familyMobiles.remove(selectedMobile);
            mobileItems.remove(clickedPosition);
            updateTipsVisibility();
            adapter.notifyDataSetChanged();
        } else {
            showToast(response.getMessage());
        }
    }

    private void refreshData() {
        // Both lists are cleared first so repeated refreshes never duplicate rows.
        mobileItems.clear();
        familyMobiles.clear();

        if (deviceBean != null) {
            deviceId = deviceBean.getDeviceId();
            currentUserId = DaemonApplication.getInstance().getLoginUserId();
            // With no bind user, the header and add button keep their earlier state and appNum
            // keeps its earlier value. appNum is null before any bind user was found, so in that
            // case no number is filtered out.
            bindUser = familyPhoneManager.getBindUser(deviceId);
            if (bindUser != null) {
                appNum = bindUser.getAppNum();
                bindUserAppId = bindUser.getAppId();
                familyNameTv.setText(bindUser.getAppRelation());
                familyPhoneTv.setText("主帐户号码" + appNum);
                if (currentUserId == bindUserAppId) {
                    mAddPhoneBtn.setVisibility(View.VISIBLE);
                } else {
                    mAddPhoneBtn.setVisibility(View.GONE);
                }
            }
        }

        // If deviceBean is null, deviceId keeps its last value, which is 0 on the first call.
        familyMobiles.addAll(familyPhoneManager.getFamilyMobiles(deviceId));
        for (FamilyMobileBean familyMobile : familyMobiles) {
            // Example: with appNum "A" and stored numbers A, B and C, only B and C become rows.
            if (!familyMobile.getMobileNum().equals(appNum)) {
                ContactBean contactBean = new ContactBean(familyMobile.getName());
                contactBean.setNumber(familyMobile.getMobileNum());
                mobileItems.add(contactBean);
            }
        }
        updateTipsVisibility();
        // Rows are put in ContactBean's natural order after filtering, and the adapter shows them
        // in that order.
        Collections.sort(mobileItems);
        adapter.notifyDataSetChanged();
    }

    private void updateTipsVisibility() {
        // The tip replaces the list only when there are no rows and no bind user. A bind user
        // alone keeps the list visible for its header.
        if (mobileItems.size() == 0 && bindUser == null) {
            mFamilyPhoneTipsTv.setVisibility(View.VISIBLE);
            mFamilyLv.setVisibility(View.GONE);
        } else {
            mFamilyPhoneTipsTv.setVisibility(View.GONE);
            mFamilyLv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, hence the check. Events are
        // received only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the bound view fields. The binding throws if it is unbound a second time.
        binder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both an add (11) and an edit (12) reload from local data on RESULT_OK. A cancelled
        // screen changes nothing.
        if (resultCode == Activity.RESULT_OK && (requestCode == 11 || requestCode == 12))
            refreshData();
    }
}
