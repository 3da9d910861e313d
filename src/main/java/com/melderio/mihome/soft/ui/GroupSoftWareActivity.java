/*
 * Shows the current device's app groups in a swipe-enabled list. From it the user can add or edit
 * a group in EditSoftGroupActivity, turn a group on or off, or delete one. Rows come from the
 * local database: rebuildList puts a text header at index 0 and then every stored group, so each
 * adapter position is one ahead of its groupBeans index. A toggle or a delete sends a rule through
 * the repository and records operationType, the touched row and the old status. The SoftIdResponse
 * handler later reads that shared state to finish or undo the change, so only the latest request
 * is tracked.
 */
package com.melderio.mihome.soft.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.bean.SoftUnavailableItem;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.SoftGroupBeanDao;
import com.melderio.mihome.soft.protocol.SoftGroupResponse;
import com.melderio.mihome.soft.protocol.SoftIdResponse;
import com.melderio.mihome.soft.repository.SoftRepository;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;
import com.melderio.mihome.swipe.SwipeItemLayout;
import com.melderio.mihome.ui.adapter.SoftListAdapter;
import com.melderio.mihome.ui.view.GuideView;
import com.melderio.mihome.ui.view.WrapContentLinearLayoutManager;
import com.melderio.mihome.util.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用群组列表
 */

public class GroupSoftWareActivity extends BaseActivity {

    /**
     * The four view fields are filled by GroupSoftWareActivity_ViewBinding, so they are
     * package-private and stay null until binding runs.
     */
    Toolbar toolbar;
    TextView mTitle;
    RecyclerView groupSoftRv;
    TextView mAddBtn;
    private SoftListAdapter adapter;
    /**
     * Mixed rows for the adapter: the header string at index 0, then SoftGroupBean rows. The list
     * is empty when no groups exist.
     */
    private List<Object> items;
    private List<SoftGroupBean> groupBeans;
    private long deviceId;
    private ArrayList<SoftUnavailableItem> pendingItems;
    /**
     * Status sent for the last toggle: 1 when the switch reported isParent, otherwise 0.
     */
    private int switchStatus;
    /**
     * previousStatus and switchedBean keep the old status and the changed bean so a failed reply
     * can put the status back; switchedBean is cleared on success.
     */
    private int previousStatus;
    private SoftGroupBean switchedBean;
    private int selectedPosition;
    /**
     * Tells the reply handler which request a SoftIdResponse belongs to: 1 is delete, 2 is a
     * status toggle, and -1 is set when the editor opens, a value the handler has no branch for.
     */
    private int operationType;
    private SoftGroupBeanDao groupBeanDao;
    private SoftRepository softManager;
    private GuideView guideView;

    @Override protected int getLayoutId() {
        return R.layout.activity_group_soft;
    }

    @Override protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.group_soft_ware_title);
        softManager = SoftRepositoryImpl.getInstance();
        items = new ArrayList<>();
        pendingItems = new ArrayList<>();
        groupBeanDao = DatabaseManager.getInstance().getDaoSession().getSoftGroupBeanDao();

        adapter = new SoftListAdapter(items,null, context);
        groupSoftRv.setLayoutManager(
                new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        groupSoftRv.addItemDecoration(new SwipeItemLayout.SwipeItemDecoration(context));
        ((SimpleItemAnimator) groupSoftRv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setExpanded(true);
        groupSoftRv.setAdapter(adapter);

        //添加应用群组
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, EditSoftGroupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("FROM_TYPE", 1);
                intent.putExtras(bundle);
                // Request code 2 with FROM_TYPE 1 opens the editor for a new group;
                // onActivityResult reloads for this code or for the edit code 1.
                GroupSoftWareActivity.this.startActivityForResult(intent, 2);
            }
        });

        //列表点击事件
        adapter.setActionListener(new SoftListAdapter.SoftActionListener() {
            @Override public void onSwitchChanged(boolean isParent, int switchPosition, int position) {
                if (ClickUtil.isFastClick()) return;//防止快速点击
                // position is an adapter position, and the header takes index 0.
                if (position < 0) return;
                switch (switchPosition) {
                    case 2:
                        operationType = -1;
                        Intent intent = new Intent(context, EditSoftGroupActivity.class);
                        // One is subtracted for the header row, so adapter position 3 reads
                        // groupBeans.get(2).
                        SoftGroupBean bean = groupBeans.get(position - 1);
                        Bundle bundle = new Bundle();
                        bundle.putInt("FROM_TYPE", 0);
                        bundle.putString("SOFT_GROUP_TITLE", bean.getGroupName());
                        bundle.putInt("SOFT_FRE", bean.getFrequency());
                        bundle.putInt("SOFT_TIME", bean.getAliaMinutes());
                        String packName = bean.getPackageName();
                        // The editor gets the packages as a list, split from the stored
                        // comma-joined string.
                        ArrayList<String> apps = splitPackageNames(packName);
                        bundle.putStringArrayList("SOFT_PAG", apps);
                        bundle.putInt("SOFT_STATUS", bean.getStatus());
                        bundle.putLong("SOFT_RID", bean.getRid());
                        String start = bean.getStartTime();
                        String end = bean.getEndTime();
                        bundle.putString("START_TIME", start);
                        bundle.putString("END_TIME", end);
                        intent.putExtras(bundle);
                        GroupSoftWareActivity.this.startActivityForResult(intent, 1);
                        break;
                }
            }

            @Override public void onTouchSwitch(boolean isParent, int position, int switchPosition) {
                pendingItems.clear();
                // Only switchPosition 2 is handled; for any other value the only effect is that
                // pendingItems is cleared.
                if (switchPosition == 2) {
                    SoftUnavailableItem item = new SoftUnavailableItem();
                    SoftGroupBean bean = (SoftGroupBean) items.get(position);
                    if (isParent) {
                        switchStatus = 1;
                    } else {
                        switchStatus = 0;
                    }
                    // The bean shared with items is changed in place, so the row shows the new
                    // status whenever it is redrawn, until a failure restores the previous one.
                    previousStatus = bean.getStatus();
                    switchedBean = bean;
                    // buildParams reads DID from the bean, so the device id is stamped on it
                    // before the params are built.
                    bean.setDeviceId(deviceId);
                    bean.setStatus(switchStatus);
                    operationType = 2;
                    HashMap<String, Object> params = buildParams(operationType, bean);
                    pendingItems.add(item);
                    showLoadingMessage(getResources().getString(R.string.operation));
                    // A false return is undone here at once: the old status goes back on the bean
                    // and the row is redrawn.
                    if (!softManager.saveSoftRule(params)) {
                        bean.setStatus(previousStatus);
                        hideLoading();
                        adapter.notifyItemChanged(position);
                        showToast("操作失败,请重试");
                    }
                }
            }

            @Override public void onMenuClick(int position, int switchPosition) {
                // Saved so the reply handler knows which items row to remove; the value is an
                // adapter position, header included.
                selectedPosition = position;
                if (switchPosition == 2) {
                    SoftGroupBean bean = (SoftGroupBean) items.get(position);
                    operationType = 1;
                    HashMap<String, Object> params = buildParams(operationType, bean);
                    showLoadingMessage(getResources().getString(R.string.operation));
                    // Nothing is removed yet, because removal waits for a successful
                    // SoftIdResponse; a false return only redraws the row.
                    if (!softManager.saveSoftRule(params)) {
                        adapter.notifyItemChanged(position);
                        hideLoading();
                        showToast("操作失败,请重试");
                    }
                }
            }
        });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 23 from the editor triggers a reload, so any other result, including a
        // cancelled one, leaves the list as it is.
        if (resultCode != 23) return;
        if (requestCode == 1 || requestCode == 2) {
            requestSoftData();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // A new guide overlay is built and shown on every resume, pointing at the add button with
        // the hint placed at offset (screen width / 2, -100).
        TextView textView = new TextView(context);
        textView.setText("<<左滑删除或卸载");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(25);
        textView.setGravity(Gravity.CENTER);
        guideView = GuideView.GuideViewBuilder.newInstance(context).setTargetView(mAddBtn)
                .setOffset(DaemonApplication.getScreenWidth() / 2, -100)
                .setCustomGuideView(textView)
                .setDirection(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.ELLIPSE)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnGuideViewClickListener(new GuideView.GuideViewListener() {
                    @Override public void onClickedGuideView() {
                        guideView.hide();
                        guideView.restoreState();
                    }
                })
                .build();
        guideView.show();
    }

    @Override public void initData() {
        DeviceBean bean = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // Without a current device nothing loads and deviceId stays 0.
        if (bean != null) {
            deviceId = bean.getDeviceId();
            // The list is first filled from the local database, then the server is asked; a later
            // SoftGroupResponse rebuilds it again.
            rebuildList();
            requestSoftData();
        }
    }

    /**
     * 封装参数
     */
    private HashMap<String, Object> buildParams(int operationType, SoftGroupBean bean) {
        // The map is built from the bean's current fields, so callers change the bean (status,
        // device id) before calling. OP carries the same code as operationType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("DID", bean.getDeviceId());
        params.put("OP", operationType);
        params.put("RID", bean.getRid());
        params.put("NAME", bean.getGroupName());
        params.put("PAG_NAME", bean.getPackageName());
        params.put("START_TIME", bean.getStartTime());
        params.put("END_TIME", bean.getEndTime());
        params.put("ALIA_MINUTES", bean.getAliaMinutes());
        params.put("FRE", bean.getFrequency());
        params.put("STATUS", bean.getStatus());
        return params;
    }

    /**
     * 分离应用包名
     */
    private ArrayList<String> splitPackageNames(String softNames) {
        ArrayList<String> results = new ArrayList<>();
        // "a,b" gives [a, b], and because String.split drops trailing empty parts, "a,b," also
        // gives [a, b]. An empty string gives one empty entry, and a null string throws.
        String[] packageNames = softNames.split(",");
        for (String packageName : packageNames) {
            results.add(packageName);
        }
        return results;
    }

    /**
     * 查询分组
     */
    private void loadGroups() {
        if (groupBeans != null && groupBeans.size() != 0) {
            groupBeans.clear();
        }
        // Filters by the application's device id, not by the deviceId field set in initData.
        long targetDeviceId = DaemonApplication.getInstance().getDevId();
        groupBeans = groupBeanDao.queryBuilder()
                .where(SoftGroupBeanDao.Properties.DeviceId.eq(targetDeviceId))
                .list();
        Logger.d("----group: " + groupBeans.size());
    }

    /**
     * 请求所有应用信息数据
     */
    private void requestSoftData() {
        softManager.requestSoftDetail(deviceId);
    }

    /**
     * 加载列表数据
     */
    private void rebuildList() {
        loadGroups();
        items.clear();
        // The header is added only when at least one group exists, so a device with no groups
        // shows an empty list.
        if (groupBeans.size() > 0) {
            items.add("分类分时段管控");
            items.addAll(groupBeans);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询分组
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void getGroupListSoft(SoftGroupResponse softGroupResponse) {
        // Rebuilds from the database only when the reply succeeded and getVersion3() is 0; other
        // replies are ignored.
        if (softGroupResponse.getResultCode() == 0 && softGroupResponse.getVersion3() == 0) rebuildList();
    }

    /**
     * 更新分组状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void editSoftGroupCallback(SoftIdResponse response) {
        // Loading is hidden for every reply, success or not, before operationType is checked.
        hideLoading();
        if (response.getResultCode() == 0) {
            Logger.d("修改分组成功");
            switch (operationType) {
                case 1://删除分类
                    // The bean is read before removal so the same object can then be deleted from
                    // the database and from groupBeans.
                    SoftGroupBean bean = (SoftGroupBean) items.get(selectedPosition);
                    items.remove(selectedPosition);
                    adapter.notifyItemRemoved(selectedPosition);
                    groupBeanDao.delete(bean);
                    groupBeans.remove(bean);
                    // Once the last group is gone only the header remains, and it is removed too:
                    // [header, A] becomes empty after deleting A.
                    if (groupBeans.size() == 0) {
                        items.remove(0);
                        adapter.notifyItemRemoved(0);
                    }
                    break;
                case 2:
                    switchedBean = null;
                    showToast(switchStatus == 1 ? "已启用" : "已停用");
                    break;
            }
        } else {
            // Only a failed toggle is rolled back; after a failed delete the row stays, since it
            // was never removed.
            if (operationType == 2 && switchedBean != null) {
                switchedBean.setStatus(previousStatus);
                // notifyDataSetChanged is used here because the toggled row's position is not
                // stored.
                adapter.notifyDataSetChanged();
            }
            showToast(response.getResultMsg());
        }
    }
}
