package com.melderio.mihome.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.melderio.mihome.login.request.NoopReply;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), binds its views, registers the
 * screen on EventBus (the server replies reach the screens' @Subscribe methods that way; again
 * in onStart when it was unregistered while covered), then
 * runs initView() and initData(). Also offers the toolbar back button, toasts, a loading dialog,
 * the status bar colour and a gallery picker whose result can go to a listener.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Request code of the gallery pick started by showImagePicker. */
    public static final int REQUEST_PICK_IMAGE = 102;

    /** This screen, for the subclasses that pass a Context around. */
    protected Context context;
    /**
     * Null on a fresh start.
     */
    private Bundle savedState;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * Held for one gallery result only; onActivityResult clears it before calling it.
     */
    private ActivityResultListener activityResultListener;

    /** Receives the result of an activity started for a caller such as a fragment. */
    public interface ActivityResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        savedState = savedInstanceState;
        // The layout must be set before ButterKnife binds its views, and both before initView.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // register throws for an object already registered, hence the check. It also throws for a
        // class without @Subscribe methods, which userLogOut prevents.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registration comes first, so replies to requests sent in initData are received.
        initView();
        initData();
    }

    /**
     * Registers again when the screen comes back: some screens unregister when covered (onPause or
     * onStop) and would otherwise miss the replies to what they send afterwards.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed while the window still exists, so it does not outlive the
        // screen.
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * Logout reply (110). Every screen is registered, so this gives each one a subscriber method;
     * AccountInfoActivity, which asks for the logout, overrides it to go back to the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogOut(NoopReply reply) {
    }

    /** The state onCreate got, for views that take it in their own onCreate (MapView). */
    protected Bundle getSavedState() {
        return savedState;
    }

    /** The toolbar's navigation button closes the screen. */
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showToast(String msg) {
        ToastUtil.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // Dismisses any earlier dialog, so at most one is showing.
        hideLoading();
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
    }

    public void showLoadingMessage(String msg) {
        hideLoading();
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /** Colours the status bar (API 21 and up) with a colour resource. */
    public void setStatusBarColor(int colorRes) {
        // Window.setStatusBarColor exists only from API 21; older devices keep their colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * Opens the gallery to pick one image. The result (request 102, the image Uri in
     * data.getData()) goes to this screen's onActivityResult and to the listener.
     */
    public void showImagePicker(ActivityResultListener listener) {
        // A second call before the result replaces the first listener.
        activityResultListener = listener;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is passed on as well, with a cancelled resultCode and possibly null
        // data.
        if (requestCode == REQUEST_PICK_IMAGE && activityResultListener != null) {
            // Cleared before the call, so a listener that starts another pick can set its own
            // listener.
            ActivityResultListener listener = activityResultListener;
            activityResultListener = null;
            listener.onResult(requestCode, resultCode, data);
        }
    }
}
