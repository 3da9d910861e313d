/*
 * Shows the current class's home screen: a title and a grid of eight function entries, each
 * opening the activity that matches its position. initView builds the grid adapter through
 * takePhoto. initData then loads the current class from CurrentClassHolder and stores its id in
 * shared preferences. It also sets a badge from the local leave table, requests the member list
 * and offers to join when the logged-in user is not a stored member. With no current class, the
 * title falls back to a generic string, the stored id is reset to 0 and grid taps only show a
 * toast.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.greendao.gen.ClassBeanDao;
import com.melderio.mihome.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.command.ClassManager;
import com.melderio.mihome.school.command.ClassSender;
import com.melderio.mihome.school.schoolbehave.ui.SchoolBehaveActivity;
import com.melderio.mihome.school.schoolwork.ui.SchoolWorkActivity;
import com.melderio.mihome.school.score.ui.ScoreListActivity;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.MainFunGirdView;
import com.melderio.mihome.util.SharedPrefsHelper;

public class ClassOperateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by ClassOperateActivity_ViewBinding.
     */
    TextView mClassName;
    TextView mAddClassTv;
    MainFunGirdView mClassOpGv;

    private long userId;
    /**
     * Stays 0 when there is no current class; otherwise set from classBean in initData and passed
     * as the "class_id" extra to grid positions 0 to 4.
     */
    private long classId;

    private ClassSender classService;
    private ClassLeaveBeanDao leaveDao;
    private ClassBeanDao classDao;
    private ClassMemberBeanDao memberDao;
    /**
     * Null means there is no current class; the grid click handler checks this before opening any
     * screen.
     */
    private ClassBean classBean;

    private GridMenuAdapter functionAdapter;
    private String[] functionTitles = null;
    /**
     * Icons match titles by index, and the click switch uses the same positions 0 to 7, so
     * reordering one means reordering the others.
     */
    private int[] functionIcons = {R.mipmap.ic_schedule, R.mipmap.ic_attendance, R.mipmap.ic_homework, R.mipmap.ic_notice, R.mipmap.ic_files, R.mipmap.ic_score, R.mipmap.ic_performance, R.mipmap.ic_work};

    private CustomDialog applyDialog;

    private Context context;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initView() {
        // Kept for the anonymous listeners, where this refers to the listener rather than the
        // activity.
        context = this;
        setStatusBarColor(R.color.white);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        // takePhoto creates functionAdapter, which pickImage in initData later updates, so it must
        // run first.
        takePhoto();
    }

    public void takePhoto() {
        functionTitles = getResources().getStringArray(R.array.class_title_items);
        functionAdapter = new GridMenuAdapter(this, functionTitles, functionIcons);
        mClassOpGv.setAdapter(functionAdapter);


        // A color of 0 is transparent, which removes the default tap highlight.
        mClassOpGv.setSelector(new ColorDrawable(0));
        mClassOpGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // classBean is read at click time, so the value set in initData applies to every
                // later tap.
                if (classBean == null) {
                    showToast("该孩子设备未加入班级，无法进入相关菜单！");
                } else {
                    Intent intent;
                    // Positions 5 to 7 open their screens without a class id; any other position
                    // does nothing.
                    switch (position) {
                        case 0:
                            intent = new Intent(context, ScheduleActivity.class);
                            intent.putExtra("class_id", classId);
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(context, LeaveActivity.class);
                            intent.putExtra("class_id", classId);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(context, HomeworkListActivity.class);
                            intent.putExtra("class_id", classId);
                            startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(context, NoticeListActivity.class);
                            intent.putExtra("class_id", classId);
                            startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent(context, DocumentListActivity.class);
                            intent.putExtra("class_id", classId);
                            startActivity(intent);
                            break;
                        case 5:
                            intent = new Intent(context, ScoreListActivity.class);
                            startActivity(intent);
                            break;
                        case 6:
                            intent = new Intent(context, SchoolBehaveActivity.class);
                            startActivity(intent);
                            break;
                        case 7:
                            intent = new Intent(context, SchoolWorkActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

        userId = DaemonApplication.getInstance().getLoginUserId();

        classService = ClassManager.getInstance();

        classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        leaveDao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();
        memberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();

        classBean = CurrentClassHolder.getInstance().findCurrentClass();
        if (classBean != null) {
            classId = classBean.getClassId();
            // Writing the id here, and 0 in the else branch, keeps the "class_id" preference in
            // step with the current class.
            SharedPrefsHelper.putPreference(this, "class_id", classId);
            mClassName.setText(classBean.getClassName());
            // Called after classId is set because the badge query filters on it.
            pickImage();
            /** 获取班级成员 */
            ClassManager.getInstance().sendClassMemberList(classId, 0);

            // unique() returns null when no row matches and throws if more than one row matches
            // this class and user.
            ClassMemberBean memberBean = memberDao.queryBuilder().
                    where(ClassMemberBeanDao.Properties.cid.eq(classId), ClassMemberBeanDao.Properties.memId.eq(userId)).
                    unique();
            // A user missing from the local member table is treated as not yet joined: the apply
            // dialog opens and the add-class link becomes visible.
            if (memberBean == null) {
                showApplyDialog();
                mAddClassTv.setVisibility(View.VISIBLE);
            }
        } else {
            mClassName.setText(getResources().getString(R.string.school_info));
            SharedPrefsHelper.putPreference(this, "class_id", 0L);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 获取班级动态数据
     */
    private void pickImage() {
        // Counts leave rows for this class with status 0 and shows the number as the grid badge;
        // for example, three such rows give a badge of 3.
        int leaveCount = (int) leaveDao.queryBuilder().
                where(ClassLeaveBeanDao.Properties.status.eq(0), ClassLeaveBeanDao.Properties.cid.eq(classId)).
                count();

        functionAdapter.setBadgeCount(leaveCount);
        functionAdapter.notifyDataSetChanged();

    }

    /**
     * Opens the same join screen as the apply button in the dialog.
     */
    public void joinClassOnClick() {
        Intent intent = new Intent(context, JoinClassDialogActivity.class);
        startActivity(intent);
    }



    private void showApplyDialog() {
        // Cancel only dismisses the dialog, while apply dismisses it and opens
        // JoinClassDialogActivity. The listeners read applyDialog only when clicked, after build()
        // has assigned it.
        applyDialog = new CustomDialog.Builder(context).setStyle(R.style.Dialog)
                .setCancelable(true)
                .setView(R.layout.dialog_apply_class_layout)
                .addViewOnClick(R.id.dialog_cancel_class_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyDialog.dismiss();
                    }
                })
                .addViewOnClick(R.id.dialog_apply_class_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyDialog.dismiss();
                        Intent intent = new Intent(context, JoinClassDialogActivity.class);
                        startActivity(intent);
                    }
                })
                .build();
        applyDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_operate;
    }

}
