/*
 * A screen for adding or editing a lock time period. In edit mode it reads the existing period
 * from the intent extras, then shows its title, time range and weekday selection. The title
 * dialog, the time picker and the frequency tabs write into shared fields (lockName, startTime,
 * endTime, fre) and into view text; pickImage reads them back into a DevTimeBean. Saving checks
 * the input, asks for confirmation, then sends the bean through DeviceModel. The reply arrives
 * later as a DeviceIdRsp event in recv, which updates the local row in edit mode and closes the
 * screen.
 */
package com.melderio.mihome.time;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DevTimeBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.event.DeviceIdRsp;
import com.melderio.mihome.greendao.gen.DevTimeBeanDao;
import com.melderio.mihome.ui.adapter.WeekPagerAdapter;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.pickdatetime.PickTimeDialog;
import com.melderio.mihome.ui.view.pickdatetime.RangeSelectListener;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.FreqUtils;
import com.mylhyl.circledialog.CircleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddLockTimeActivity extends BaseActivity
{

    /**
     * AddLockTimeActivity_ViewBinding assigns these view fields, and its unbind sets them back to
     * null.
     */
    TabLayout mSoftFreTab;
    ViewPager mViewPager;
    RelativeLayout lockPickTimeLl;
    TextView lockTimeTv;
    RelativeLayout lockTimeTitleLl;
    TextView lockTimeTitleTv;

    private List<String> freqLabels;
    private WeekPagerAdapter freqAdapter;

    /**
     * lockId, status and rid are read from the extras only in edit mode; pickImage copies them
     * unchanged into the saved bean.
     */
    private long lockId;
    private String lockName;
    /**
     * These defaults apply in add mode. initView cuts both to their first five characters, and
     * after that only a picker result replaces them.
     */
    private String startTime = DateUtils.getCurrentTime();
    private String endTime = "23:59";
    private long devId;
    /**
     * Weekday bitmask. takePhoto sets it to 127 in add mode, and every pickImage call recomputes
     * it from the adapter's selected days.
     */
    private int fre;
    private int status;
    private long rid;
    /**
     * 0 means edit and 1 means add; it selects the title, the opType, the bean fields pickImage
     * sets, and whether recv writes to the database.
     */
    private int fromType;

    private DevTimeBeanDao devTimeBeanDao;
    /**
     * showEditLockTimeTitle replaces both on each call, and dialogClickListener reads them.
     */
    CustomDialog timeDialog;
    ClearEditText lockTitleEt;
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_add_lock;
    }

    @Override
    protected void initView()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView done = (TextView) toolbar.findViewById(R.id.add_done_btn);
        setupToolbar(toolbar);
        done.setVisibility(View.VISIBLE);
        Bundle data = getIntent().getExtras();
        // A missing extra gives -1, which gets the add title but matches neither mode in takePhoto
        // or pickImage, so fre stays 0.
        fromType = data.getInt("FROM_TYPE", -1);
        if (fromType == 0)
        {
            title.setText(getResources().getString(R.string.edit_lock_time_title));
            lockId = data.getLong("LOCK_ID");
            lockName = data.getString("LOCK_TIME_TITLE");
            startTime = data.getString("LOCK_START_TIME");
            endTime = data.getString("LOCK_END_TIME");
            rid = data.getLong("LOCK_RID");
            fre = data.getInt("LOCK_FRE");
            status = data.getInt("LOCK_STATUS");
        } else
        {
            title.setText(getResources().getString(R.string.lock_time_add_title));
        }

        lockTimeTitleTv.setText(lockName);
        // Example: 22:00 and 06:00 parse with the start after the end, so the text becomes
        // 22:00-次日06:00, marking the end as the next day. Equal times also take this form.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime))
        {
            Date start = DateUtils.parseTime(startTime);
            Date end = DateUtils.parseTime(endTime);
            // Trimming to HH:mm happens after parsing, so an extra such as 08:30:00 is shown and
            // saved as 08:30.
            startTime = startTime.substring(0, 5);
            endTime = endTime.substring(0, 5);
            if (start.getTime() >= end.getTime())
                lockTimeTv.setText(startTime + "-次日" + endTime);
            else
                lockTimeTv.setText(startTime + "-" + endTime);
        }
        // This must run after fromType and fre are set above, because it chooses the initial tab
        // from fre.
        takePhoto();
    }

    /**
     * description 弹出确认修改时段信息框
     */
    public void showSaveDialog()
    {
        // The checks run in order and each stops with a toast: empty title, then emoji in the
        // title, then no day selected, which gives fre 0.
        lockName = lockTimeTitleTv.getText().toString().trim();
        if (TextUtils.isEmpty(lockName))
        {
            showToast("请填写时段名称");
            return;
        }
        if (ClickUtil.containsEmoji(lockName))
        {
            showToast("不支持表情,请重新输入");
            return;
        }
        // pickImage runs here and again on confirm, and each call rebuilds the bean from the
        // current title, times and day selection.
        if (pickImage().getFre() == 0)
        {
            showToast("请设置管理频率");
            return;
        }

        SweetAlertDialog sweetDialog = new SweetAlertDialog(this);
        sweetDialog.setTitleText("温馨提示");
        sweetDialog.setConfirmText("确定");
        sweetDialog.setCancelText("取消");
        sweetDialog.setContentText(getResources().getString(R.string.lock_time_tip));
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener()
        {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                sweetAlertDialog.dismiss();
                // 2 = modify, 0 = add
                int opType = (fromType == 0) ? 2 : 0;
                // A false return is shown as a connection failure; otherwise the outcome arrives
                // later in recv.
                if (!DeviceModel.getInstance().requestDevTime(opType, pickImage()))
                {
                    showToast("连接服务器失败");
                }
            }
        });
        sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener()
        {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                sweetAlertDialog.dismiss();
            }
        });
        // Because the dialog cannot be cancelled, it closes only through its two buttons.
        sweetDialog.setCancelable(false);
        sweetDialog.show();
    }

    /**
     * description 设置时段的其实和结束时间
     */
    public void editStartLockTime()
    {
        showPickTimeDialog(3);

    }
    /**
     * description 设置时段名称
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.dialog_time_cancel_btn:
                    // The isShowing checks make a stray click after dismissal do nothing.
                    if (timeDialog != null && timeDialog.isShowing())
                    {
                        timeDialog.dismiss();
                    }
                    break;
                case R.id.dialog_time_confirm_btn:
                    if (timeDialog != null && timeDialog.isShowing())
                    {
                        // The text is only copied into the title view here; showSaveDialog checks
                        // it later.
                        lockTimeTitleTv.setText(lockTitleEt.getText()
                                                       .toString());
                        timeDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void showEditLockTimeTitle()
    {
        // Each call builds a new dialog and replaces the previous reference in timeDialog.
        timeDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setView(R.layout.dialog_lock_time_title)
                .addViewOnClick(R.id.dialog_time_cancel_btn, dialogClickListener)
                .addViewOnClick(R.id.dialog_time_confirm_btn, dialogClickListener)
                .build();
        timeDialog.show();
        // The edit field is looked up only after show(). It is prefilled with the current title,
        // and the cursor is placed at the end.
        lockTitleEt = (ClearEditText) timeDialog
                                              .findViewById(R.id.dialog_time_title_et);
        String lockTitle = lockTimeTitleTv.getText().toString().trim();
        if (!TextUtils.isEmpty(lockTitle))
        {
            lockTitleEt.setText(lockTitle);
            lockTitleEt.setSelection(lockTitleEt.getText().toString().length());
        }

    }

    private void showPickTimeDialog(int pickStartOrEnd)
    {
        new PickTimeDialog.Builder(pickStartOrEnd)
                .setStartDate(DateUtils.parseTime(startTime))
                .setEndDate(DateUtils.parseTime(endTime))
                .setRangeListener(new RangeSelectListener()
                {
                    @Override
                    public void onRangeSelected(Date startDate, Date endDate)
                    {
                        String startTimeTmp = new SimpleDateFormat("HH:mm")
                                                      .format(startDate);// 设置锁屏开始时间
                        String endTimeTmp = new SimpleDateFormat("HH:mm")
                                                    .format(endDate);// 设置锁屏结束时间
                        // If both ends format to the same HH:mm, the pick is rejected and the
                        // previous startTime and endTime are kept.
                        if (startTimeTmp.equals(endTimeTmp))
                        {
                            showToast("开始时间与结束时间不能相同");
                            return;
                        }
                        startTime = startTimeTmp;
                        endTime = endTimeTmp;
                        // This is the same next-day display rule as in initView, here applied to
                        // the picker's Date values.
                        if (startDate.getTime() >= endDate.getTime())
                        {
                            lockTimeTv.setText(startTime + "-次日" + endTime);
                        } else
                        {
                            lockTimeTv.setText(startTime + "-" + endTime);
                        }
                    }
                })
                .show2(this);

    }

    @Override
    protected void initData()
    {
        // pickImage copies devId into every bean it builds; the DAO is used only by recv in edit
        // mode.
        devId = DaemonApplication.getInstance().getDevId();
        devTimeBeanDao = DatabaseManager.getInstance().getDaoSession()
                                 .getDevTimeBeanDao();

    }

    private void takePhoto()
    {
        // The order of these three labels fixes tab positions 0, 1 and 2, which the mask checks
        // and onModeChanged rely on.
        freqLabels = new ArrayList<String>();
        freqLabels.add(getResources().getString(R.string.every_day_str));
        freqLabels.add(getResources().getString(R.string.school_day_str));
        freqLabels.add(getResources().getString(R.string.week_end_str));
        mSoftFreTab.addTab(mSoftFreTab.newTab().setText(freqLabels.get(0)));
        mSoftFreTab.addTab(mSoftFreTab.newTab().setText(freqLabels.get(1)));
        mSoftFreTab.addTab(mSoftFreTab.newTab().setText(freqLabels.get(2)));
        if (fromType == 1)
        {
            // 1+2+4+8+16+32+64 = 127, so every day bit is set and a new period starts on tab 0.
            fre = 1 | 1 << 1 | 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 6;
        }
        freqAdapter = new WeekPagerAdapter(this, freqLabels, fre);
        // With three pages, a limit of 3 keeps every page attached instead of rebuilding it during
        // swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(freqAdapter);
        mSoftFreTab.setupWithViewPager(mViewPager);
        // Day bitmask: all days -> tab 0, bits 0 and 6 -> tab 2, bits 1..5 -> tab 1
        if (fre == (1 | 1 << 1 | 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 6))
        {
            // Mask 127, with all seven bits set.
            mSoftFreTab.getTabAt(0).select();
        } else if (fre == (1 | 1 << 6))
        {
            // Mask 1+64 = 65.
            mSoftFreTab.getTabAt(2).select();
        } else if (fre == (1 << 1 | 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5))
        {
            // Mask 2+4+8+16+32 = 62.
            mSoftFreTab.getTabAt(1).select();
        } else
        {
            // Any other mask, including 0, hides the indicator and greys both text states, so no
            // tab looks chosen.
            mSoftFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            mSoftFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
        }
        // The listener is added after the initial selection above, so that selection does not
        // reach refreshWeekState. Selecting or reselecting a tab passes its position to
        // refreshWeekState and brings back the blue indicator that a custom mask hid.
        mSoftFreTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                freqAdapter.refreshWeekState(tab.getPosition());
                mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat
                                                                 .getColor(AddLockTimeActivity.this, R.color.colorSkyBlue));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                freqAdapter.refreshWeekState(tab.getPosition());
                mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat
                                                                 .getColor(AddLockTimeActivity.this, R.color.colorSkyBlue));
            }
        });
        freqAdapter.setListener(new WeekPagerAdapter.WeekModeListener()
        {
            @Override
            public void onModeChanged(int mode)
            {
                // Mode -1 greys the tabs as in the custom-mask case. Modes 0 to 2 restore the
                // indicator and select that tab, which also reaches the tab listener above.
                switch (mode)
                {
                    case -1:
                        mSoftFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                        mSoftFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
                        break;
                    case 0:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(AddLockTimeActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(0).select();
                        break;
                    case 1:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(AddLockTimeActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(1).select();
                        break;
                    case 2:
                        mSoftFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(AddLockTimeActivity.this, R.color.colorSkyBlue));
                        mSoftFreTab.getTabAt(2).select();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private DevTimeBean pickImage()
    {
        // The title is read directly from the view and overwrites lockName. An empty title only
        // shows a notice; the bean is still built and returned.
        lockName = (String) lockTimeTitleTv.getText();
        if (null == lockName || lockName.equals(""))
        {
            new CircleDialog.Builder(this).setCanceledOnTouchOutside(true)
                    .setTitle("提示框")
                    .setText("名称不能为空")
                    .setPositive("确认", (View.OnClickListener) null)
                    .show();
        }
        // fre is recomputed on each call, so after pickImage the field matches the adapter's
        // current selection.
        fre = FreqUtils.sumPowers(freqAdapter.getSelectedDays());
        DevTimeBean tmpDevTime = new DevTimeBean();
        Logger.d(startTime + endTime);
        tmpDevTime.setLockName(lockName);
        tmpDevTime.setDevId(devId);
        tmpDevTime.setStartTime(startTime);
        tmpDevTime.setEndTime(endTime);
        tmpDevTime.setFre(fre);
        // Edit mode keeps id, status and rid from the extras, so the DAO update in recv targets
        // that row. Add mode starts with status 1 and rid 0. Any other fromType leaves these
        // fields unset.
        if (fromType == 0)
        {
            tmpDevTime.setId(lockId);
            tmpDevTime.setStatus(status);
            tmpDevTime.setRid(rid);
        } else if (fromType == 1)
        {
            tmpDevTime.setStatus(1);
            tmpDevTime.setRid(0l);
        }
        return tmpDevTime;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DeviceIdRsp recvMsg)
    {
        int errcode = recvMsg.getErrorCode();
        // Error code 0 means success. Any other code shows the response's result message and
        // leaves the screen open.
        if (errcode == 0)
        {
            Logger.d("---------设置锁屏时间成功---------");
            if (fromType == 0)
            {
                // The bean is rebuilt from the screen's current state instead of being taken from
                // the request. Add mode writes nothing locally here.
                devTimeBeanDao.update(pickImage());
            }
            finish();
        }
        else
        {
            showToast(recvMsg.getResultMsg());
        }

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // onStart can run several times during the activity's life. The check avoids a second
        // register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This pairs with the registration in onStart, so replies are no longer delivered once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
