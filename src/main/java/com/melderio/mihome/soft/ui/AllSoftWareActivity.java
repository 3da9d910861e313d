/*
 * Lists the current device's apps under a header row and lets the user pin apps, switch them on or
 * off, uninstall them by swipe menu, and show or hide mini-program entries under one host app.
 * initData loads rows from the database through refreshList and takePhoto. The adapter's listeners
 * send requests through SoftRepository. Results come back as EventBus events handled on the main
 * thread by the three @Subscribe methods, which read selectedItem, actionType and clickedIndex as
 * the listeners left them. listItems is the adapter's backing list, so each change to it is
 * followed by a notify call.
 */
package com.melderio.mihome.soft.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.bean.SoftLockavailableItem;
import com.melderio.mihome.bean.SoftUnavailableItem;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllSoftWareActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    RecyclerView groupSoftRv;

    /**
     * Set only in initData from CurrentDeviceHolder and stays 0 when there is no current device;
     * uninstall and pickImage send it, while takePhoto and submitLockDisable read the id from
     * DaemonApplication.
     */
    long deviceId;

    /**
     * Non-mini-program apps in display order; listItems holds these same objects after its header.
     */
    private List<SoftItemBean> softItems = new ArrayList<>();
    List<SoftItemBean> miniProgramItems = new ArrayList<>();   //小程序集合
    /**
     * Holds a String header at index 0 when any app exists, then SoftItemBean rows and possibly
     * mini-program rows, so adapter positions index this list directly.
     */
    List<Object> listItems;
    SoftListAdapter softAdapter;    //应用列表适配器
    /**
     * Set in onTouchSwitch and read later by the submit methods and onSoftUnavailableCallback.
     */
    SoftItemBean selectedItem;    //所选的应用
    /**
     * 0 means enable and 1 means disable; it also picks the toast text in
     * onSoftUnavailableCallback.
     */
    int actionType;  //点击是否可用的传入类型
    SoftRepository softOperator;   //软件操作对象
    /**
     * Both lists are cleared before each new toggle, so a request carries only that one app's
     * entry.
     */
    List<SoftLockavailableItem> lockItems;
    ArrayList<SoftUnavailableItem> unavailableItems;

    private SoftItemBeanDao softItemDao;
    /**
     * unInstallCallBack removes the row at this index, so it assumes the row has not moved since
     * the uninstall request.
     */
    int clickedIndex;
    private GuideView guideView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_soft;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new guide overlay is built and shown on each resume; its text is offset half the
        // screen width across and 100 pixels up.
        TextView textView = new TextView(context);
        textView.setText("<<左滑删除或卸载");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(25);
        textView.setGravity(Gravity.CENTER);
        guideView = GuideView.GuideViewBuilder
                .newInstance(context)
                .setTargetView(groupSoftRv)     // 设置目标view
                .setOffset(DaemonApplication.getScreenWidth() / 2, -100)    // 设置文本内容view的偏移
                .setCustomGuideView(textView)      // 设置文本内容view
                .setDirection(GuideView.Direction.BOTTOM)   // 设置文本显示在目标view的方位
                .setShape(GuideView.MyShape.ELLIPSE)    // 设置目标view轮廓的形状
                .setBgColor(getResources().getColor(R.color.shadow))   //设置背景的颜色
                .setOnGuideViewClickListener(new GuideView.GuideViewListener() {    //  设置监听器对象
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        guideView.restoreState();
                    }
                })   // 所有属性设置完成后，用这个方法生成GuideView对象
                .build();
        guideView.show();
    }

    @Override
    public void initData() {
        DeviceBean deviceBean = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (deviceBean != null) {
            // When no device is current, nothing is loaded and deviceId keeps 0.
            deviceId = deviceBean.getDeviceId();
            refreshList();
            pickImage();

        }
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.soft_ware_title);
        softOperator = SoftRepositoryImpl.getInstance();   //软件操作对象
        listItems = new ArrayList<>();
        lockItems = new ArrayList<>();
        unavailableItems = new ArrayList<>();
        softItemDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();   //获取应用的数据库接口

        // The adapter gets both lists by reference, so the add and remove calls below act on its
        // data.
        softAdapter = new SoftListAdapter(listItems,miniProgramItems,context);   //第一个参数是全部应用列表,第二个为小程序
        groupSoftRv.setLayoutManager(
                new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        groupSoftRv.addItemDecoration(new SwipeItemLayout.SwipeItemDecoration(context));
        ((SimpleItemAnimator) groupSoftRv.getItemAnimator()).setSupportsChangeAnimations(false);   //动画效果
        softAdapter.setHasStableIds(true);
        groupSoftRv.setAdapter(softAdapter);
        softAdapter.setLongClickListener(new SoftListAdapter.OnItemLongClickListener() {   //长按设置置顶
            @Override
            public void onItemLongClick(View v, final int position) {
                final SoftItemBean tempSoft = (SoftItemBean) listItems.get(position);  //获取长按的该应用
                final boolean isTop = tempSoft.getIsTop();  //获取此应用是否置顶

                String str = isTop? "取消置顶" : "置顶";
                new AlertView("",
                        tempSoft.getSoftName(),
                        "取消",
                        new String[]{str},
                        null,
                        context, AlertView.Style.Alert,
                        new AlertViewItemListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0){
                                    // The adapter flag true is the state in which no mini-programs
                                    // are in the list (see onSwitchChanged); clearing them first
                                    // lets the remove and re-add below leave listItems as the
                                    // header plus softItems.
                                    listItems.removeAll(miniProgramItems);   //全部列表去除小程序
                                    softAdapter.setExpanded(true);
                                    if (isTop) {  //如果此应用是置顶,则取消置顶
                                        tempSoft.setIsTop(false);
                                        tempSoft.setTopTime(0L);
                                        softItemDao.update(tempSoft);  //更新应用
                                        listItems.removeAll(softItems);     //从总集合中去除所有应用
                                        softItems.remove(tempSoft);     //从应用列表中移除该应用
                                        // Unpinning moves the app to just after the pinned ones:
                                        // for [A*, B*, C, D] unpinning B gives [A*, C, D], one
                                        // pinned app, so B goes in at 1 to give [A*, B, C, D].
                                        int topIndex = 0;
                                        for (SoftItemBean item : softItems){
                                            if (item.getIsTop()){
                                                ++topIndex;    //获取当前置顶应用的个数
                                            }
                                        }
                                        softItems.add(topIndex,tempSoft);       //将该应用插入置顶列表非置顶的最前面
                                        // Removing all of softItems and adding them back keeps the
                                        // header at index 0 and the rows in the new softItems
                                        // order.
                                        listItems.addAll(softItems);
                                    } else {     //如果不是置顶状态，则置顶
                                        tempSoft.setIsTop(true);
                                        // Pinning stores the current time, so the most recently
                                        // pinned app sorts first in refreshList.
                                        tempSoft.setTopTime(System.currentTimeMillis());     //获取当前时间戳
                                        softItemDao.update(tempSoft);
                                        listItems.removeAll(softItems);   //去除全部列表应用
                                        softItems.remove(tempSoft);     //移除所选应用
                                        softItems.add(0, tempSoft);     //将所选应用插入置顶列表第一位
                                        listItems.addAll(softItems);     //加入全部列表
                                }
                                    softAdapter.notifyDataSetChanged();       //刷新列表
                                }
                            }
                        }).show();
            }
        });


        softAdapter.setActionListener(new SoftListAdapter.SoftActionListener() {   ///监听器
            @Override
            public void onMenuClick(int position, int type) {   //卸载应用
                clickedIndex = position;
                // Only type 1 is handled. A non-system app starts an uninstall whose success
                // arrives in unInstallCallBack; if the request cannot be sent, the loading view is
                // hidden and the row redrawn.
                if (type == 1) {
                    SoftItemBean softItem = (SoftItemBean) listItems.get(position);   //根据位置获取应用
                    if (softItem.getIsSystem() == 0) {     //判断应用是否为系统应用
                        showLoadingMessage(getResources().getString(R.string.operation));
                        if (!softOperator.setSoftPackage(deviceId, softItem.getSoftPagName())) {     //调用卸载软件
                            showToast("操作失败,请重试!");
                            hideLoading();
                            softAdapter.notifyItemChanged(position);
                        }
                    } else { //此应用为系统应用，不可卸载
                        showToast("系统应用,不可卸载");
                        softAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onSwitchChanged(boolean isExpanded, int onLongClick,int pos) {   //设置是否展开分组列表
                // Returns early when ClickUtil.isFastClick reports true; a negative position is
                // also ignored.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (pos < 0){
                    return;
                } else if (onLongClick == 1){
                    SoftItemBean tempItem = (SoftItemBean)listItems.get(pos);
                    String packageName = tempItem.getSoftPagName();   //获取软件的包名
                    // Only the host package compared here by exact name shows or hides
                    // mini-programs.
                    if (packageName.equals("com.tencent.mm")){   //判断是否为微信,如果不是微信不执行操作
                        if (isExpanded){
                            boolean isTop = softAdapter.isExpanded();  //判断该位置应用的状态
                            listItems.removeAll(miniProgramItems);   //将所有应用列表中的小程序去除
                            // When the flag is true the mini-programs go right after the host row:
                            // a host at position 3 with two mini-programs puts them at 4 and 5,
                            // and the flag becomes false; otherwise they were just removed and
                            // only the flag flips.
                            if (isTop){
                                listItems.addAll(pos+1,miniProgramItems);   //并添加小程序到应用后面
                                softAdapter.setExpanded(false);
                            } else {
                                softAdapter.setExpanded(true);   //此时不用添加小程序
                            }
                            softAdapter.notifyDataSetChanged();    //刷新列表
                        }
                    }
                }
            }

            @Override
            public void onTouchSwitch(boolean click, int position,int onLongClick) {
                unavailableItems.clear();
                if (onLongClick == 1){
                    lockItems.clear();
                    selectedItem = (SoftItemBean) listItems.get(position);     //获取所选择的应用
                    int lockAvailable = selectedItem.getAvaliableLock();   //锁屏可用下是否可用
                    if (click){ //开关的状态
                        actionType = 0;  //设置可用
                    }else{
                        actionType = 1;  //设置不可用
                    }

                    // Only turning off an app whose lock-screen availability is 1 needs the
                    // dialog; confirming sends the lock-screen change first and then the
                    // availability change, and cancelling redraws the row to its old state.
                    if (!click && lockAvailable == 1) {   //软件由可用切换到不可用,需要弹窗提示
                        final SweetAlertDialog alertDialog = new SweetAlertDialog(context);
                        alertDialog.setContentText("该应用在锁屏可用下为可用，此处禁用时锁屏可用下该应用变成不可用");
                        alertDialog.setTitleText("温馨提醒");
                        alertDialog.setCancelText("取消");
                        alertDialog.setConfirmText("确定");
                        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog alertDialog) {   //此应用提交锁屏不可用和可用列表
                                alertDialog.dismiss();   //关闭弹窗
                                submitLockDisable();   //提交锁屏不可用
                                submitAvailableChange(position,actionType);   //提交可用不可用改变
                            }
                        });
                        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {  //设置取消界面
                            @Override
                            public void onClick(SweetAlertDialog alertDialog) {
                                alertDialog.dismiss();
                                softAdapter.notifyItemChanged(position);
                            }
                        });
                        // Not cancelable, so the user must pick one of the two buttons and the row
                        // is always either submitted or redrawn.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }else{
                        submitAvailableChange(position,actionType);   //提交可用不可用改变
                    }
                }
            }

            /**
             * 提交可用不可用改变函数
             * @param position 改变的包名位置
             * @param actionType 可用不可用
             */
            final void submitAvailableChange(final int position,final int actionType){
                if (selectedItem.getSoftPagName().equals("com.tencent.mm")){   //此时为微信,应将小程序去除
                    listItems.removeAll(miniProgramItems);   //将所有应用列表中的小程序去除
                    softAdapter.setExpanded(true);
                    softAdapter.notifyDataSetChanged();    //刷新列表
                }

                // The new value is set before the request and set back to previousAvailable if
                // saveUnavailableItems returns false; on success it is written to the database in
                // onSoftUnavailableCallback.
                int previousAvailable = selectedItem.getAvailable();
                selectedItem.setAvailable(actionType);
                SoftUnavailableItem disableItem = new SoftUnavailableItem();
                disableItem.setPackageName(selectedItem.getSoftPagName());
                disableItem.setAvaliable(actionType);

                unavailableItems.add(disableItem);
                showLoadingMessage(getResources().getString(R.string.operation));
                if (!softOperator.saveUnavailableItems(unavailableItems)) {
                    hideLoading();
                    selectedItem.setAvailable(previousAvailable);
                    softAdapter.notifyItemChanged(position);
                    showToast("操作失败,请重试");
                }
            }

            /**
             * 提交锁屏不可用函数
             */
            final void submitLockDisable(){
                // Changed only in memory here; the bean reaches the database through
                // softItemDao.update in onSoftUnavailableCallback.
                selectedItem.setAvaliableLock(0);   //锁屏可用设置为0 表示锁屏不可用
                SoftLockavailableItem item = new SoftLockavailableItem();
                item.setOp(0);
                item.setPackageName(selectedItem.getSoftPagName());
                lockItems.add(item);  //向list添加成员
                showLoadingMessage(getResources().getString(R.string.operation));
                if (! softOperator.setLockAvailableItems(
                        DaemonApplication.getInstance().getDevId(),lockItems)){   //锁屏不可用提交
                    hideLoading();
                }
            }
        });

    }


    private void takePhoto(){
        if (softItems != null){
            softItems.clear();
        }
        if (miniProgramItems != null){
            miniProgramItems.clear();
        }

        long curDeviceId = DaemonApplication.getInstance().getDevId();
        List<SoftItemBean> mSoftItems ;

        // Non-system apps other than Available 2, ordered by Available ascending, then TopTime and
        // Id descending; system apps of any availability follow with the same TopTime and Id
        // order.
        mSoftItems = softItemDao.queryBuilder().where(SoftItemBeanDao.Properties.DeviceId.eq(curDeviceId)
                ,SoftItemBeanDao.Properties.IsSystem.notEq(1)
                ,SoftItemBeanDao.Properties.Available.notEq(2)).orderAsc(SoftItemBeanDao.Properties.Available)   //获取全部软件应用列表
                .orderDesc(SoftItemBeanDao.Properties.TopTime).orderDesc(SoftItemBeanDao.Properties.Id).list();
        List<SoftItemBean> mSoftItems1 = softItemDao.queryBuilder().where(SoftItemBeanDao.Properties.DeviceId.eq(curDeviceId)
                ,SoftItemBeanDao.Properties.IsSystem.eq(1)).orderDesc(SoftItemBeanDao.Properties.TopTime).orderDesc(SoftItemBeanDao.Properties.Id).list();
        softItems.addAll(mSoftItems);   //softItems表示全部应用列表
        softItems.addAll(mSoftItems1);      //将系统应用 添加到全部列表
        // Mini-programs are moved from softItems into miniProgramItems, so the two lists share no
        // item.
        for (int i = 0;i<softItems.size();++i) {
            if (softItems.get(i).getSoftPagName().contains("com.tencent.mm.appbrand")) {    //判断是否为小程序
                // The index is into softItems, and the item is taken from softItems too.
                miniProgramItems.add(softItems.get(i));      //将该应用添加到小程序列表
            }
        }
        softItems.removeAll(miniProgramItems);   //去除所有的小程序

        Logger.d("allsoft: " + softItems.size());

    }

    private void pickImage(){
        softOperator.setAvailable(deviceId,1);
    }

    /**
     * 刷新列表
     */
    private void refreshList() {

        takePhoto();
        listItems.clear();   //全部应用列表数据初始化
        // An empty softItems leaves listItems empty, with no header row.
        if (softItems.size() > 0){
            listItems.add("全部应用(包括小程序)");
            // Collections.sort is stable, so apps with equal TopTime, such as unpinned ones set to
            // 0, keep the query order from takePhoto.
            Collections.sort(softItems, new Comparator() {     //按置顶时间重排列表
            @Override
            public int compare(Object o1, Object o2) {
                SoftItemBean pie1 = (SoftItemBean) o1;
                SoftItemBean pie2 = (SoftItemBean) o2;
                return compareByTopTime(pie1,pie2);
            }

            /**
             * 置顶比较函数，置顶时间大的排在前面
             */
            public int compareByTopTime(SoftItemBean pie1,SoftItemBean pie2){
                // Larger TopTime first: 200 against 100 gives -1, so the 200 app comes before the
                // 100 app.
                if (pie1.getTopTime() > pie2.getTopTime())
                    return -1;
                if (pie1.getTopTime() == pie2.getTopTime())
                    return 0;
                return 1;
            }
        });
            listItems.addAll(softItems);
    }
        // Runs whether or not any rows were added, so an emptied list is also shown.
        softAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAllListSoft(SoftItemListResponse response) {
        if (response.getResultCode() == 0) {
            // The list is reloaded only when the result code is 0 and getVersion5() is 0; other
            // replies are ignored.
            if (response.getVersion5() == 0){
                response.getItemList().size();
                refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftUnavailableCallback(SoftReplyResponse response){
        hideLoading();
        if(response.getResultCode() == 0){
            Logger.d("设置软件可用不可用成功");
            showToast(actionType == 0 ? "已启用" : "已停用");
            // On success the whole selectedItem bean is written, including the availability and
            // lock-screen values changed in memory before the request.
            softItemDao.update(selectedItem);     //更新应用的可用状态
        }else{
            showToast(response.getResultMsg());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unInstallCallBack(SoftUpdateResponse response){
        hideLoading();
        if (response.getResultCode() == 0) {
            Logger.d("软件卸载成功");
            // The bean is read before its row is removed so it can still be taken out of
            // softItems, miniProgramItems and the database.
            SoftItemBean deletedItem = (SoftItemBean)listItems.get(clickedIndex);     //获取卸载的应用
            listItems.remove(clickedIndex);     //列表移除卸载的应用
            softItems.remove(deletedItem);
            miniProgramItems.remove(deletedItem);
            softAdapter.notifyItemRemoved(clickedIndex);       //通知数据改变
            softItemDao.delete(deletedItem);   //应用数据中删除此应用
            showToast(deletedItem.getSoftName()+"卸载成功");
        } else {
            showToast(response.getResultMsg());
        }
    }



}
