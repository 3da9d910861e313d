/*
 * Shows one device's software list as a mixed RecyclerView of section headers, time-control groups
 * and app rows, loaded from greenDAO tables and rebuilt when the visible fragment receives list or
 * group events. rebuildList reads the database through loadSoftData, fills the shared items list
 * and notifies SoftListAdapter. The adapter's callbacks change a row at once, send a request
 * through SoftRepository and show a progress dialog. The result comes back as an EventBus event on
 * the main thread, and the subscriber finishes or reports it using fields saved by the action
 * (clickedPosition, selectedSoft, lockState, operationType, groupStatus), so a second action
 * started before the reply overwrites them.
 */
package com.melderio.mihome.soft.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.bean.SoftLockavailableItem;
import com.melderio.mihome.bean.SoftUnavailableItem;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.SoftGroupBeanDao;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.soft.protocol.SoftGroupResponse;
import com.melderio.mihome.soft.protocol.SoftIdResponse;
import com.melderio.mihome.soft.protocol.SoftItemListResponse;
import com.melderio.mihome.soft.protocol.SoftReplyResponse;
import com.melderio.mihome.soft.protocol.SoftUpdateResponse;
import com.melderio.mihome.soft.repository.SoftRepository;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;
import com.melderio.mihome.swipe.SwipeItemLayout;
import com.melderio.mihome.ui.adapter.SoftListAdapter;
import com.melderio.mihome.ui.view.GuideView;
import com.melderio.mihome.ui.view.WrapContentLinearLayoutManager;
import com.melderio.mihome.ui.view.alertview.AlertView;
import com.melderio.mihome.ui.view.alertview.AlertViewItemListener;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllSoftWareFragment extends LazyFragment {


    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.soft_group_rv)
    RecyclerView groupSoftRv;

    SoftWareManagerActivity activity2;
    @BindView(R.id.add_soft_btn)
    TextView mAddBtn;
    private SoftGroupBeanDao softGroupDao;
    private SoftItemBeanDao softItemDao;
    /**
     * Replaced by a fresh query in loadSoftData; group rows sit at items positions 1..n right
     * after the group header, which onSwitchChanged relies on when it reads
     * groupBeans.get(position-1).
     */
    List<SoftGroupBean> groupBeans;
    /**
     * App rows minus mini-program entries, with pinned entries first; the pin handler edits this
     * list and appends it back to items as a block.
     */
    private List<SoftItemBean> topSofts = new ArrayList<>();
    /**
     * Passed to the adapter by reference at construction, so clearing and refilling it in
     * loadSoftData changes what the adapter sees without a new adapter.
     */
    List<SoftItemBean> miniProgramSofts=new ArrayList<>();
    /**
     * Adapter data holding String headers, SoftGroupBean rows and SoftItemBean rows in one list;
     * every position passed back by adapter callbacks indexes this list.
     */
    List<Object> items;
    SoftListAdapter adapter;
    /**
     * Taken from CurrentDeviceHolder in loadData; stays 0 if no current device was ever set.
     */
    long deviceId;
    /**
     * Row of the last menu action; editSoftGroupCallback and unInstallCallBack remove that row
     * when the reply arrives.
     */
    int clickedPosition;
    SoftRepository softManager;
    List<SoftLockavailableItem> lockAvailableItems;
    ArrayList<SoftUnavailableItem> unavailableItems;
    SoftItemBean selectedSoft;
    /**
     * Availability value sent for selectedSoft, 0 when switched on and 1 when off; it also picks
     * the toast in onSoftUnavailableCallback.
     */
    int lockState;
    /**
     * Which group request is pending: -1 while the edit screen is open, 1 for delete, 2 for a
     * status change; editSoftGroupCallback branches on it.
     */
    int operationType;
    /**
     * 1 when a group was switched on, 0 when off; chooses the toast after a successful status
     * change.
     */
    int groupStatus;
    private GuideView guideView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor is launched with request code 1 (edit group) and 2 (add group); only result
        // code 23 from those triggers a refresh, any other result leaves the list as it is.
        if(resultCode==23
                && (requestCode==1||requestCode==2))
            refreshSoftState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity2=(SoftWareManagerActivity) context;


    }

    @Override
    public void onResume() {
        super.onResume();
        // A new guide overlay is built and shown on every resume, pointing at the add button with
        // a hint about swiping left to delete or uninstall.
        TextView textView = new TextView(activity2);
        textView.setText("<<左滑删除或卸载");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(25f);
        textView.setGravity(Gravity.CENTER);
         guideView = GuideView.GuideViewBuilder.newInstance(activity2)
                .setTargetView(mAddBtn)
                 .setOffset(DaemonApplication.getScreenWidth() / 2, -100)
                 .setCustomGuideView(textView)
                 .setDirection(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.ELLIPSE)
                 .setBgColor(getResources().getColor(R.color.shadow))
                 .setOnGuideViewClickListener(new GuideView.GuideViewListener() {
                     @Override
                     public void onClickedGuideView() {
                         guideView.hide();
                         guideView.restoreState();
                     }
                 })
                 .build();
        guideView.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here as well stops event handlers from touching views that have just been
        // unbound.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public static BaseFragment newInstance() {
        return new AllSoftWareFragment();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Events are received only while the page is visible; replies that arrive while hidden are
        // missed, so becoming visible rebuilds the list from the database and asks for a refresh.
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // adapter is null until onCreateView has run, so a visibility change before the view
            // exists only registers for events.
            if (adapter != null) {
                rebuildList();
                refreshSoftState();
            }
        } else {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void loadData() {

        // Without a current device nothing is loaded and deviceId keeps its earlier value.
        DeviceBean deviceBean = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (deviceBean != null) {
            this.deviceId = deviceBean.getDeviceId();
            rebuildList();
            refreshSoftState();
        }
    }


    @Override
    protected void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_soft, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Collections and DAOs are created before the adapter because the adapter is given items
        // and miniProgramSofts.
        softManager = SoftRepositoryImpl.getInstance();
        items = new ArrayList<>();
        lockAvailableItems = new ArrayList<>();
        unavailableItems = new ArrayList<>();
        softGroupDao = DatabaseManager.getInstance().getDaoSession().getSoftGroupBeanDao();
        softItemDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        adapter = new SoftListAdapter(items,miniProgramSofts, activity2);
        groupSoftRv.setLayoutManager(new WrapContentLinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        groupSoftRv.addItemDecoration(new SwipeItemLayout.SwipeItemDecoration(getContext()));
        ((SimpleItemAnimator) groupSoftRv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setHasStableIds(true);
        groupSoftRv.setAdapter(adapter);
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity2, EditSoftGroupActivity.class);
                Bundle bundle = new Bundle();
                // FROM_TYPE 1 opens the editor for a new group; the edit path below passes 0
                // together with the group's current values.
                bundle.putInt("FROM_TYPE", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });

       adapter.setLongClickListener(new SoftListAdapter.OnItemLongClickListener() {
           @Override
           public void onItemLongClick(View v, int position) {
               // Precondition: position must point at a SoftItemBean row, otherwise the cast
               // throws ClassCastException.
               final SoftItemBean item= (SoftItemBean) items.get(position);
               final boolean isTop=item.getIsTop();
               String del=isTop?"取消置顶":"置顶";
               new AlertView("", item.getSoftName(), "取消", new String[]{del}, null, activity2, AlertView.Style.Alert, new AlertViewItemListener() {
                   @Override
                   public void onItemClick(Object o, int pos) {
                        // Only the first button (index 0) changes anything.
                        if(pos==0){
                            items.removeAll(miniProgramSofts); //移除小程序列表，保证其不会出现在全部应用中
                            // setExpanded(true) goes with removing the mini-program rows, so the
                            // adapter's flag matches a list without them.
                            adapter.setExpanded(true);
                            if(isTop) {
                                item.setIsTop(false);
                                item.setTopTime(0);
                                softItemDao.update(item);
                                // topSofts is taken out of items as a block, edited, then appended
                                // again; this works because app rows form the tail of items, after
                                // headers and groups.
                                items.removeAll(topSofts);
                                topSofts.remove(item);
                                int i=0;     //取消置顶,按置顶时间排序应放到0 或者正确的位置
                                for(SoftItemBean softItemBean:topSofts){   //计算正确的位置
                                    if(softItemBean.getIsTop())  i++;
                                }
                                // Example: topSofts [A pinned, B pinned, C], unpinning B gives [A,
                                // C] after removal, i counts one pinned entry, so B goes back at
                                // index 1 as [A, B, C]; this assumes pinned entries still lead the
                                // list.
                                topSofts.add(i,item);
                                items.addAll(topSofts);
                            } else {
                                item.setIsTop(true);
                                // A new pin gets the current time, so it has the largest TopTime
                                // and also sorts first in the next rebuildList.
                                item.setTopTime(System.currentTimeMillis());
                                softItemDao.update(item);
                                items.removeAll(topSofts);
                                topSofts.remove(item);
                                topSofts.add(0,item);    //总是放到第一位
                                items.addAll(topSofts);
                            }
                            // A full refresh, because the block move shifts many positions at
                            // once.
                            adapter.notifyDataSetChanged();
                        }
                   }
               }).show();
           }
       });
        adapter.setActionListener(new SoftListAdapter.SoftActionListener() {
            @Override
            public void onSwitchChanged(boolean isOn,int type,int position) {
                // Repeated taps within ClickUtil's fast-click window are ignored.
                if (ClickUtil.isFastClick())
                    return;
                // A negative position cannot index items, so it ends the handler.
                if(position<0) return;

                switch (type){
                    case 1:
                           String pagename=((SoftItemBean)items.get(position)).getSoftPagName();
                           // One package's row acts as the toggle for the mini-program rows;
                           // switching it off does nothing here.
                           if(pagename.equals("com.tencent.mm")){  //微信
                               if(!isOn) return;
                               boolean isExpanded=adapter.isExpanded();
                               items.removeAll(miniProgramSofts);
                               // isExpanded() true means the mini-program rows are not in items:
                               // they are inserted right after this row and the flag set to false.
                               // Example: toggle row at 4 with three entries puts them at 5, 6 and
                               // 7. Otherwise they stay removed and the flag goes back to true.
                               if(isExpanded){
                                   items.addAll(position+1,miniProgramSofts);
                                   adapter.setExpanded(false);
                               }
                               else{
                                   adapter.setExpanded(true);
                               }
                               adapter.notifyDataSetChanged();
                           }
                        break;
                    case 2:

                        operationType=-1;  //更改分组信息

                        Intent intent = new Intent(activity2, EditSoftGroupActivity.class);
                        // Group rows start at position 1 after the header string at 0, so
                        // position-1 maps back into groupBeans; this holds only while groups come
                        // first in items.
                        final SoftGroupBean ruleBean = groupBeans.get(position-1);
                        Bundle bundle = new Bundle();
                        bundle.putInt("FROM_TYPE", 0);
                        bundle.putString("SOFT_GROUP_TITLE", ruleBean.getGroupName());
                        bundle.putInt("SOFT_FRE", ruleBean.getFrequency());
                        bundle.putInt("SOFT_TIME", ruleBean.getAliaMinutes());
                        // Package names are stored as one comma-separated string and split into a
                        // list for the editor.
                        bundle.putStringArrayList("SOFT_PAG", splitPackageNames(ruleBean.getPackageName()));
                        bundle.putInt("SOFT_STATUS", ruleBean.getStatus());
                        bundle.putLong("SOFT_RID", ruleBean.getRid());
                        bundle.putString("START_TIME", ruleBean.getStartTime());
                        bundle.putString("END_TIME", ruleBean.getEndTime());
                        intent.putExtras(bundle);


                        startActivityForResult(intent, 1);
                        break;

                }
            }
            @Override
            public void onTouchSwitch(boolean isOn,int position ,int type) {
                SoftGroupBean group;
                // Cleared on every touch so a request carries only this change.
                unavailableItems.clear();
                SoftUnavailableItem softUnavailableItem;
                switch (type){
                    case 1:
                        lockAvailableItems.clear();
                        selectedSoft= (SoftItemBean) items.get(position);
                        int state=selectedSoft.getAvaliableLock();
                        // Switch on sends 0 and off sends 1, the same encoding getAvailable
                        // returns on the item.
                        if(isOn) lockState=0;
                        else  lockState=1;

                        if(isOn||state!=1){ //启用，或锁屏可用未开启时直接修改
                            updateAvailable(position,lockState);
                            return;
                        }
                        // Disabling an app whose lock-available flag is 1 asks first; confirming
                        // clears that flag with a separate request and then disables the app.
                        SweetAlertDialog sweetDialog = new SweetAlertDialog(activity2);
                        sweetDialog.setContentText("该应用在锁屏可用下为可用，此处禁用时锁屏可用下该应用变成不可用");
                        sweetDialog.setTitleText("温馨提醒");
                        sweetDialog.setCancelText("取消");
                        sweetDialog.setConfirmText("确定");
                        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {  //确定
                                dialog.dismiss();
                                updateLockAvailable();
                                updateAvailable(position,lockState);

                            }
                        });
                        sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                // Cancel rebinds the row so its switch shows the stored state
                                // again.
                                adapter.notifyItemChanged(position);
                            }
                        });
                        sweetDialog.setCancelable(false);
                        sweetDialog.show();
                        return;
                    case 2:
                        softUnavailableItem=new SoftUnavailableItem();
                        // For type 2 the position points at a group row, not an app row.
                        group= (SoftGroupBean) items.get(position);
                        if(isOn) groupStatus=1;
                        else groupStatus=0;
                        // The old status is kept so a false return can restore it before the row
                        // is redrawn.
                        int previousStatus = group.getStatus();
                        group.setDeviceId(deviceId);
                        group.setStatus(groupStatus);
                        operationType=2;
                        // Params are built after the new status is set, so STATUS carries the
                        // requested value and OP 2 marks a status change.
                        HashMap<String,Object> param=buildGroupParams(operationType,group);
                        unavailableItems.add(softUnavailableItem);
                        showProgress(getResources().getString(R.string.operation));
                        // On a false return the change is undone at once; otherwise the progress
                        // dialog stays until editSoftGroupCallback runs.
                        if(!softManager.saveSoftRule(param)){
                           dismissProgress();
                           group.setStatus(previousStatus);
                           adapter.notifyItemChanged(position);
                           showToast("操作失败,请重试");
                        }
                        break;
                }
            }

            @Override
            public void onMenuClick(int position,int type) {
                // Saved for the reply handlers, which remove this row on success.
                clickedPosition=position;
                switch (type){
                    case 1:
                        SoftItemBean item=(SoftItemBean)items.get(position);
                        int isSys=item.getIsSystem();
                       // Only entries with isSystem 0 can be uninstalled; any other value shows a
                       // message and redraws the row.
                       if(isSys==0){
                           showProgress(getResources().getString(R.string.operation));
                           if(!softManager.setSoftPackage(deviceId,item.getSoftPagName())){
                               showToast("操作失败,请重试!");

                               dismissProgress();
                               adapter.notifyItemChanged(position);
                           }
                       }
                       else{
                           showToast("系统应用,不可卸载");
                           adapter.notifyItemChanged(position);
                       }
                        break;
                    case 2:
                        SoftGroupBean groupBean=(SoftGroupBean) items.get(position);
                        // OP 1 is the delete request; on success editSoftGroupCallback removes the
                        // row, the groupBeans entry and the database record.
                        operationType=1;
                        HashMap<String,Object> param=buildGroupParams(operationType,groupBean);
                        showProgress(getResources().getString(R.string.operation));
                        if(!softManager.saveSoftRule(param)){
                            adapter.notifyItemChanged(position);
                            dismissProgress();
                            showToast("操作失败,请重试");
                        }
                        break;
                }
            }
            void updateAvailable(int position,int lockState){
                // For this package the mini-program rows are removed first and the list marked as
                // collapsed.
                if(selectedSoft.getSoftPagName().equals("com.tencent.mm")){
                    items.removeAll(miniProgramSofts);
                    adapter.setExpanded(true);
                    adapter.notifyDataSetChanged();
                }
                // The new value is set now and the earlier one restored if saveUnavailableItems
                // returns false; on success onSoftUnavailableCallback writes selectedSoft to the
                // database.
                int previousAvailable = selectedSoft.getAvailable();
                selectedSoft.setAvailable(lockState);

                SoftUnavailableItem unavailableItem=new SoftUnavailableItem();
                unavailableItem.setPackageName(selectedSoft.getSoftPagName());
                unavailableItem.setAvaliable(lockState);

                unavailableItems.add(unavailableItem);

                showProgress(getResources().getString(R.string.operation));
                if(!softManager.saveUnavailableItems(unavailableItems)){
                    dismissProgress();
                    selectedSoft.setAvailable(previousAvailable);
                    adapter.notifyItemChanged(position);
                    showToast("操作失败,请重试");
                }
            }

            void updateLockAvailable(){
                // Clears the item's lock-available flag locally and sends an OP 0 entry for its
                // package; a false return only closes the progress dialog, the local flag stays 0.
                selectedSoft.setAvaliableLock(0);
                SoftLockavailableItem softLockavailableItem=new SoftLockavailableItem();
                softLockavailableItem.setOp(0);
                softLockavailableItem.setPackageName(selectedSoft.getSoftPagName());
                lockAvailableItems.add(softLockavailableItem);

                showProgress(getResources().getString(R.string.operation));
                // The device id here comes from DaemonApplication rather than the deviceId field.
                if(!softManager.setLockAvailableItems(DaemonApplication.getInstance().getDevId(),lockAvailableItems)){
                    dismissProgress();
                }
            }
        });
        // onDestroyView unregisters, so a view recreated while the page is visible must register
        // again here.
        if (getUserVisibleHint() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Builds the map saveSoftRule takes for a group; the caller's OP and the bean's current status
     * decide the request, and DID is read from the bean, which is why the toggle sets deviceId on
     * the group first.
     */
    final HashMap<String, Object> buildGroupParams(int operateType, SoftGroupBean groupBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("DID", groupBean.getDeviceId());
        params.put("OP", operateType);
        params.put("RID", groupBean.getRid());
        params.put("NAME", groupBean.getGroupName());
        params.put("PAG_NAME", groupBean.getPackageName());
        params.put("START_TIME", groupBean.getStartTime());
        params.put("END_TIME", groupBean.getEndTime());
        params.put("ALIA_MINUTES", groupBean.getAliaMinutes());
        params.put("FRE", groupBean.getFrequency());
        params.put("STATUS", groupBean.getStatus());
        return params;
    }

    /**
     * Example: "a,b,c" gives [a, b, c]; String.split drops trailing empty parts, so "a,b," gives
     * [a, b], an empty string gives one empty entry, and a null name throws NullPointerException.
     */
    final ArrayList<String> splitPackageNames(String name) {
        ArrayList<String> packages = new ArrayList<>();
        String[] strArr = name.split(",");
        for (String str : strArr) {
            packages.add(str);
        }
        return packages;
    }

    /**
     * Refills topSofts, miniProgramSofts and groupBeans from the database for the device id held
     * by DaemonApplication.
     */
    private void loadSoftData() {
        if (topSofts != null)
            topSofts.clear();
        if (groupBeans != null)
            groupBeans.clear();
        if (miniProgramSofts!=null)
            miniProgramSofts.clear();

        final long devId = DaemonApplication.getInstance().getDevId();

        // The first query takes rows with Available not 1 and IsSystem not 2, ordered by IsSystem,
        // pinned flag and pin time; the second takes rows with Available 1 in pin order, and both
        // are joined before rebuildList sorts them.
        List<SoftItemBean> sysList = softItemDao.queryBuilder().where(
                SoftItemBeanDao.Properties.DeviceId.eq(devId),
                SoftItemBeanDao.Properties.Available.notEq(1),
                SoftItemBeanDao.Properties.IsSystem.notEq(2)).orderAsc(SoftItemBeanDao.Properties.IsSystem)
                .orderDesc(SoftItemBeanDao.Properties.IsTop)
                .orderDesc(SoftItemBeanDao.Properties.TopTime)
                .list();

        List<SoftItemBean> userList = softItemDao.queryBuilder().where(
                SoftItemBeanDao.Properties.DeviceId.eq(devId),
                SoftItemBeanDao.Properties.Available.eq(1)
        ).orderDesc(SoftItemBeanDao.Properties.IsTop)
                .orderDesc(SoftItemBeanDao.Properties.TopTime)
                .list();



        topSofts.addAll(sysList);
        topSofts.addAll(userList);

        // Entries whose package name contains the mini-program prefix are copied out and then
        // removed from topSofts, so they appear only when inserted after their toggle row.
        for(int i=0;i<topSofts.size();i++){
          String pagName =  topSofts.get(i).getSoftPagName();
            if(pagName.contains("com.tencent.mm.appbrand")){
                miniProgramSofts.add(topSofts.get(i));
            }
        }

        topSofts.removeAll(miniProgramSofts);

        // A new list object replaces groupBeans on every load.
        groupBeans = softGroupDao.queryBuilder().where(
                SoftGroupBeanDao.Properties.DeviceId.eq(devId)
        ).list();

        Logger.d("allsoft: " + topSofts.size() + "----group: " + groupBeans.size());
    }

    /**
     * Sends two repository requests for deviceId; nothing here waits for them, and the list
     * changes only when a subscriber below rebuilds it.
     */
    private void refreshSoftState() {
        softManager.requestSoftDetail(deviceId);
        softManager.setAvailable(deviceId, 1);
    }

    /**
     * Layout of items: optional group header and groups, then optional app header and app rows; an
     * empty section gets no header, so with no groups the app header is at 0.
     */
    private void rebuildList() {
        loadSoftData();
        items.clear();
        if (groupBeans.size() > 0) {
            items.add("分类分时段管控");
            items.addAll(groupBeans);
        }
        if (topSofts.size() > 0) {
            items.add("全部应用(包括小程序)");
            // Sorts by TopTime descending; unpinned entries have TopTime 0, so pinned ones lead,
            // newest pin first. Example: 900, 0, 500 becomes 900, 500, 0. Collections.sort is
            // stable, so equal times keep the query order.
            Collections.sort(topSofts, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByTopTime((SoftItemBean)o1,(SoftItemBean)o2);
                }
                public  int compareByTopTime(SoftItemBean o1,SoftItemBean o2){
                    if(o1.getTopTime()>o2.getTopTime()) return -1;
                    else if(o1.getTopTime()==o2.getTopTime())
                        return 0;
                    else return 1;
                }
            });
            items.addAll(topSofts);
        }
        adapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAllListSoft(SoftItemListResponse response) {
        // Replies with a non-zero result code or non-zero version5 are ignored; the rebuild reads
        // the database rather than the response items.
        if (response.getResultCode() != 0 || response.getVersion5() != 0) {
            return;
        }
        response.getItemList().size();
        rebuildList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGroupListSoft(SoftGroupResponse response) {
        // Same filter as the list reply, using version3; the rebuild again reads from the
        // database.
        if (response.getResultCode() != 0 || response.getVersion3() != 0) {
            return;
        }
        rebuildList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftUnavailableCallback(SoftReplyResponse response) {
        // The progress dialog ends on any reply; a failure only shows the message, so the value
        // set on selectedSoft stays in memory without being saved.
        dismissProgress();
        if (response.getResultCode() != 0) {
            showToast(response.getResultMsg());
            return;
        }
        Logger.d("设置软件可用不可用成功");
        showToast(lockState==0?"已启用":"已停用");

        // The changed availability is written to the database only after a successful reply.
        softItemDao.update(selectedSoft);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editSoftGroupCallback(SoftIdResponse response) {
        dismissProgress();
        if (response.getResultCode() != 0) {
            showToast(response.getResultMsg());
            return;
        }
        Logger.d("修改分组成功");


        // operationType tells which group request this reply answers; -1 leaves the list as it is.
        switch (operationType){
            case 1:
                // Removes the row saved in clickedPosition, its database record and its groupBeans
                // entry.
                SoftGroupBean groupBean=(SoftGroupBean)items.get(clickedPosition);
                items.remove(clickedPosition);
                adapter.notifyItemRemoved(clickedPosition);
                softGroupDao.delete(groupBean);
                groupBeans.remove(groupBean);
                // With the last group gone the group header at index 0 is removed too, leaving the
                // app header first.
                if(groupBeans.size()==0){
                    items.remove(0);
                    adapter.notifyItemRemoved(0);
                }
                break;
            case 2:
                showToast(groupStatus==1?"已启用":"已停用");
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unInstallCallBack(SoftUpdateResponse mResponse) {
        dismissProgress();
        if (mResponse.getResultCode() == 0) {
            Logger.d("软件卸载成功");
            // The row saved in clickedPosition is removed from both app lists as well as items and
            // the database, since it may belong to either list.
            SoftItemBean index = (SoftItemBean)items.get(clickedPosition);
            items.remove(clickedPosition);
            topSofts.remove(index);
            miniProgramSofts.remove(index);
            adapter.notifyItemRemoved(clickedPosition);
            softItemDao.delete(index);
            showToast(index.getSoftName()+ "卸载成功");
            return;
        }
        showToast(mResponse.getResultMsg());
    }
}
