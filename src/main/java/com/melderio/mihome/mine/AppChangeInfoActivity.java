/*
 * Shows the user's name and lets them change it. initView reads an avatar URL and a name from the
 * launching intent's extras and shows the name. Tapping the name row opens a dialog whose confirm
 * button updates the label and sends the new name through LoginManager. A ProfileUpdateReply
 * arriving over EventBus is matched by its sequence in the shared ValueMapCache int map, which
 * tells whether the cached user's name or avatar should be updated; the entry is then removed. The
 * activity registers with EventBus in onStart and unregisters in onDestroy.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.cache.ValueMapCache;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.ProfileUpdateReply;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.util.UserManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppChangeInfoActivity extends BaseActivity {
    /**
     * Only ever read from the IMG_URL extra; it is written into the cached user when a type-2
     * reply succeeds.
     */
    private String imgUrl; //用于更新头像url
    private LoginManager accountManager;
    private ClearEditText nameEditText;
    private CustomDialog nameDialog;
    private String userName;
    CircleImageView mUserIv;
    TextView mUserTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_info;
    }


    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        accountManager = LoginManager.getInstance();
        // The launching intent must carry extras, because getExtras() is dereferenced without a
        // null check.
        imgUrl = getIntent().getExtras().getString("IMG_URL");
        userName = getIntent().getExtras().getString("USER_NAME");
        mUserTv.setText(userName);

    }

    @Override
    protected void initData() {

    }

    /**
     * Without a threadMode, EventBus runs this on the posting thread, so the handler only touches
     * cached data and the log, not views.
     */
    @Subscribe
    public void uploadImgCallback(ProfileUpdateReply reply) {
        if (reply.getResultCode() == 0) {
            HashMap<Integer, Integer> map = ValueMapCache.getInstance().getIntMap();
            // The reply's sequence must already be in the map, because unboxing a missing entry
            // throws a NullPointerException.
            int updateType = map.get(reply.getSequence());
            // Value 1 means a name change and 2 an avatar change. Any other value does nothing
            // here, but its entry is still removed below.
            switch (updateType) {
                case 1:
                    // Stores the name that the dialog's confirm branch last put in userName, not a
                    // value taken from the reply.
                    UserManager.getInstance().getUser().setUserName(userName);
                    Logger.d("------用户昵称修改成功----");
                    break;
                case 2:
                    UserManager.getInstance().getUser().setImgUrl(imgUrl);
                    Logger.d("------用户头像上传成功----");

                    break;
            }
            // Removing the entry means each sequence is handled once and the shared map does not
            // grow with every reply.
            map.remove(reply.getSequence());

        }
    }

    /**
     * 点击编辑昵称
     */
    public void showChangNameDialog() {
        // A new dialog is built on every tap and replaces the previous nameDialog reference. Both
        // buttons share dialogClickListener.
        nameDialog = new CustomDialog.Builder(this).setStyle(R.style.Dialog).setCancelable(true)
                .setView(R.layout.dialog_name_layout).addViewOnClick(R.id.name_cancel_btn, dialogClickListener)
                .addViewOnClick(R.id.name_ok_btn, dialogClickListener).build();
        nameDialog.show();
        // The confirm branch of dialogClickListener later reads the typed name from this field.
        nameEditText = (ClearEditText) nameDialog.findViewById(R.id.dialog_name_et);
    }

    /**
     * 点击确认修改用户昵称
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.name_cancel_btn:
                    if (nameDialog != null && nameDialog.isShowing()) {
                        nameDialog.dismiss();
                    }

                    break;
                // The label changes at once. The cached user is updated only when a successful
                // reply for the request arrives.
                case R.id.name_ok_btn:
                    if (nameDialog != null && nameDialog.isShowing()) {
                        userName = nameEditText.getText().toString();
                        mUserTv.setText(userName);
                        accountManager.sendNameUpdate(userName);
                        nameDialog.cancel();
                    }

                // The confirm case falls through into default, which only breaks, so the
                // fall-through has no effect.
                default:
                    break;
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice. onStart can run several
        // times before onDestroy, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart so that the destroyed activity no longer gets
        // events.
        EventBus.getDefault().unregister(this);
    }


}
