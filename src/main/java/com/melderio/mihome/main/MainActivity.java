package com.melderio.mihome.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioGroup;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.event.DevMemberInfoRsp;
import com.melderio.mihome.event.DevNotifyBindReq;
import com.melderio.mihome.login.request.LogoutReply;
import com.melderio.mihome.mine.MineFragment;
import com.melderio.mihome.other.SplashActivity;
import com.melderio.mihome.ui.chatui.adapter.FragmentListAdapter;
import com.melderio.mihome.ui.chatui.ui.fragment.ChatFragment;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 主界面: hosts the four tabs (home, chat, discover, mine) in a ViewPager above a tab bar. A
 * vertical drag on the home tab hides the bar; lifting the finger shows it again and tells the home
 * tab that scrolling is idle. Touches are also handed to the chat tab so it can close open swipes.
 * When the account signs in elsewhere (push 119) the app goes back to the splash screen, which
 * tells the user and leads to the login screen. Another parent's request to bind a device this
 * user is main parent of (push 205) is put to the user here, and the answer sent back (206).
 */
public class MainActivity extends BaseActivity {

    /** Told when a scroll on the home tab has ended; showTab is whether the tab bar is shown. */
    public interface ScrollIdleListener {
        void onScrollIdle(boolean showTab);
    }

    /** Gets each new touch on the main screen (ACTION_DOWN). */
    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private ScrollIdleListener scrollIdleListener;
    private TouchListener touchListener;
    /**
     * Y of the last ACTION_DOWN seen while the home tab was current; each MOVE is measured from
     * it, not from the previous MOVE.
     */
    private float downY;
    /**
     * Distance in pixels a finger must travel before a drag counts, scaled for screen density by
     * ViewConfiguration.
     */
    private int touchSlop;
    /**
     * True at start because the bar is visible when the screen opens; trackHomeScroll only
     * re-shows and notifies when this is false.
     */
    private boolean tabShown = true;

    /** Tab buttons in page order. */
    private static final int[] TAB_IDS = {R.id.tab_home_rb, R.id.tab_chat_rb, R.id.tab_discover_rb, R.id.tab_mine_rb};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_rg);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new ChatFragment());
        fragments.add(new DisCoverFragment());
        fragments.add(new MineFragment());
        // All four pages stay alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that is not in TAB_IDS leaves the page as it is; false switches pages
                // without a slide animation.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        // When onPageSelected checks a tab, this runs with the page already
                        // current, so the two listeners do not call each other in a loop.
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position indexes TAB_IDS, so the fragments must be added in the same order as
                // the tab ids.
                tabGroup.check(TAB_IDS[position]);
                // Any page change shows the bar again, so a bar hidden on home never stays hidden
                // on another tab.
                setTabShown(true);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Push 119: LoginManager has already ended the session (login id -1); every screen closes and
     * SplashActivity shows the "logged in elsewhere" notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kickedOff(LogoutReply reply) {
        // Set before the screens close so SplashActivity can tell a kick-off from a normal start.
        DaemonApplication.getInstance().kickedOff = true;
        DaemonApplication.getInstance().finishAllActivities();
        startActivity(new Intent(this, SplashActivity.class));
    }

    /**
     * Push 205: another parent asks to bind a device whose main parent (manageId) is this user.
     * 同意 answers code 0, 拒绝 code 1; the answer echoes the push's time and carries the device,
     * the asker and the relation asked for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindRequest(final DevMemberInfoRsp rsp) {
        DeviceBean device = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().load(rsp.getDevId());
        // Only the device's main parent is asked; an unknown device or another user's device is
        // ignored.
        if (device == null || device.getManageId() != DaemonApplication.getInstance().getLoginUserId()) {
            return;
        }
        new SweetAlertDialog(this)
                .setTitleText("绑定申请")
                .setContentText(rsp.getName() + "(" + rsp.getMobileNum() + ")申请以" + rsp.getRelation()
                        + "的身份绑定" + rsp.getAlias() + "的设备,是否同意?")
                .setCancelText("拒绝")
                .setConfirmText("同意")
                .setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        answerBindRequest(sweetAlertDialog, rsp, 1);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        answerBindRequest(sweetAlertDialog, rsp, 0);
                    }
                })
                .show();
    }

    private void answerBindRequest(SweetAlertDialog dialog, DevMemberInfoRsp rsp, int code) {
        dialog.dismiss();
        // The push's time is echoed back and the message text is left empty.
        DevNotifyBindReq answer = new DevNotifyBindReq(rsp.getTime(), code, "");
        answer.setDevId(rsp.getDevId());
        // The asker's memberId goes in the appId field.
        answer.setAppId(rsp.getMemberId());
        answer.setRelation(rsp.getRelation());
        // A false result means nothing was sent; the dialog is already gone and there is no retry.
        if (!DeviceModel.getInstance().sendRequest(answer)) {
            showToast("网络未连接，请稍后再试");
        }
    }

    public void setScrollIdleListener(ScrollIdleListener listener) {
        this.scrollIdleListener = listener;
    }

    public void registerTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is handed on, and to a single listener; registering again replaces the
        // earlier one.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onTouch(ev);
        }
        // viewPager is null until initView runs; tracking applies only to page 0.
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            trackHomeScroll(ev);
        }
        // Tracking never consumes the event, so the views below still get every touch.
        return super.dispatchTouchEvent(ev);
    }

    /** Hides the tab bar while the home tab is dragged vertically, shows it when the finger lifts. */
    private void trackHomeScroll(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, every MOVE hides the bar again, which has no further effect.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    setTabShown(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap that never passed the slop left the bar shown, so the listener is not
                // told.
                if (!tabShown) {
                    setTabShown(true);
                    if (scrollIdleListener != null) {
                        scrollIdleListener.onScrollIdle(true);
                    }
                }
                break;
        }
    }

    private void setTabShown(boolean shown) {
        tabShown = shown;
        // GONE rather than INVISIBLE, so the bar stops taking up layout space.
        tabGroup.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
