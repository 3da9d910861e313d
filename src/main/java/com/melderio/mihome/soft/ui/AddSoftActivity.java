/*
 * Shows a checkable list of the current device's non-system apps so the user can choose which
 * belong to a group, and returns the chosen package names to the caller. initView gets the DAOs
 * and calls takePhoto, which reads the apps from the database and builds one map per app,
 * pre-checking those named in the "SOFT_PAG_LIST" extra. A row click flips that row's "CHECK"
 * value in place. The done button calls pickImage to gather the checked packages, then finishes
 * with result code 1 and the list under "SOFT_ADD_LIST".
 */
package com.melderio.mihome.soft.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.greendao.gen.SoftGroupBeanDao;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AddSoftActivity extends BaseActivity {

    /**
     * Package-visible so AddSoftActivity_ViewBinding can assign it from R.id.soft_add_lv; it must
     * be bound before initView sets its adapter.
     */
    ListView addSoftLv;

    /**
     * Each map holds the app bean under "SOFT" and a Boolean under "CHECK"; the adapter is given
     * this same list, so edits show after notifyDataSetChanged.
     */
    private List<HashMap<String,Object>> itemMaps;   // 应用列表集合
    /**
     * Cleared and refilled by pickImage on each done click, so repeated clicks do not add
     * duplicates.
     */
    private ArrayList<String> checkedPackages; //选中应用的包名
    private SoftItemBeanDao softItemDao;
    private SoftGroupBeanDao softGroupDao ;
    private List<SoftItemBean> allSoftItems;
    private List<SoftGroupBean> softGroups;   //当前设备的分组

    /**
     * Null when the caller sends no "SOFT_PAG_LIST" extra.
     */
    private List<String> selectedPackages;

    private AddSoftAdapter adapter;

    private TextView doneButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_soft;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        doneButton = toolbar.findViewById(R.id.toolbar_add_done);
        setupToolbar(toolbar);
        checkedPackages = new ArrayList<>();
        softItemDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        softGroupDao = DatabaseManager.getInstance().getDaoSession().getSoftGroupBeanDao();
        itemMaps = new ArrayList<>();
        // Must run after both DAOs are set above and before the adapter is built, since it queries
        // through the DAOs and fills itemMaps.
        takePhoto();
        adapter = new AddSoftAdapter(itemMaps,this);
        addSoftLv.setAdapter(adapter);
        addSoftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {   ///如果项目被点击，勾选状态取反
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map =itemMaps.get(position);
                // Every map is created with a Boolean under "CHECK", so the cast and unboxing
                // hold; a false row becomes true.
                map.put("CHECK",!(Boolean)map.get("CHECK"));
                adapter.notifyDataSetChanged();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs first so checkedPackages matches the current checks before it is put in the
                // intent.
                pickImage();
                Intent data = new Intent();
                data.putStringArrayListExtra("SOFT_ADD_LIST",checkedPackages);  ///传递选中应用的包名
                // Uses 1 rather than RESULT_OK (-1), so the caller must test for 1.
                setResult(1,data);
                finish();
            }
        });
    }


    private void takePhoto(){
        long devId = DaemonApplication.getInstance().getDevId();
        selectedPackages = getIntent().getStringArrayListExtra("SOFT_PAG_LIST");  //从上一个页面得到该组所有应用的包名
        String groupName = getIntent().getStringExtra("SOFT_GROUP_NAME");
        allSoftItems = new ArrayList<>();
        List<SoftItemBean> temSoftItems;
        // greenDAO joins several where conditions with AND: only this device's rows whose
        // Available is not 2.
        temSoftItems = softItemDao.queryBuilder().where(SoftItemBeanDao.Properties.DeviceId.eq(devId)
                ,SoftItemBeanDao.Properties.Available.notEq(2)).list();
        for (SoftItemBean item : temSoftItems){
            // A substring test, so any package whose name contains this text is dropped, not only
            // an exact match.
            if (!item.getSoftPagName().contains("com.tencent.mm.appbrand")){   //排除小程序
                allSoftItems.add(item);
            }
        }
        //groupName为空时查询当前设备全部分组，否则排除该分组
        if (TextUtils.isEmpty(groupName)){
            softGroups = softGroupDao.queryBuilder().where(SoftGroupBeanDao.Properties.DeviceId.eq(devId)).list();
        }else{
            softGroups = softGroupDao.queryBuilder().where(SoftGroupBeanDao.Properties.DeviceId.eq(devId)
             ,SoftGroupBeanDao.Properties.GroupName.notEq(groupName)).list();
        }
        List<String> groupItemsPackage = new ArrayList<>();
        for (SoftGroupBean bean : softGroups){
            groupItemsPackage.addAll(Arrays.asList(bean.getPackageName().split(",")));
        }
        groupItemsPackage.removeAll(selectedPackages);  //获取当前设备除选择组的所属的所有应用包名

        if (allSoftItems == null){
            return;
        }

        for (SoftItemBean item : allSoftItems){   //item表示每个应用
            // Only an IsSystem value of exactly 1 is skipped; any other value is listed.
            if (item.getIsSystem() == 1){  //表示系统应用,不添加到分组应用
                continue;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("SOFT",item);
            map.put("CHECK",false);    //是否被选中分组
            // Each app is compared with every preselected name; a name that occurs twice just sets
            // true again.
            if (selectedPackages!= null && selectedPackages.size() > 0){
                for (String packageName : selectedPackages){
                    if (packageName.equals(item.getSoftPagName())){
                        map.put("CHECK",true);
                    }
                }
            }
            itemMaps.add(map);
        }

    }

    private void pickImage(){
        checkedPackages.clear();
        for (int i=0;i<itemMaps.size();i++){
            HashMap<String, Object> map = itemMaps.get(i);
            boolean check = (Boolean)map.get("CHECK");  //获取应用是否被选中
            if (check){
                SoftItemBean item = (SoftItemBean)map.get("SOFT");
                checkedPackages.add(item.getSoftPagName());  //将包名传入集合
            }
        }
    }
}
