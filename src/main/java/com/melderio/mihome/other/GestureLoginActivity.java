/*
 * Gesture-pattern screen that either unlocks by checking a drawn pattern against the one stored
 * for the user, or, in modify mode, first checks the old pattern and then records a new one drawn
 * twice. onCreate reads the intent extras and settles userId, initData loads that user's row
 * through greenDAO and decodes its Base64 pattern, and patternListener decides every outcome from
 * the flags isModifyingGesture, isConfirmingPattern and firstPattern. updateGestureTip maps each
 * Status to tip text, colour and the pattern view's display mode. Three wrong patterns clear the
 * stored pattern and send the user to LoginActivity.
 */
package com.melderio.mihome.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.greendao.gen.UserBeanDao;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.UserInfoReply;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.LockPatternUtil;
import com.melderio.mihome.ui.view.LockPatternView;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.PhoneNumFormatter;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GestureLoginActivity extends AppCompatActivity {
	/**
	 * 剩余可尝试的次数
	 */
	private int remainingAttempts = 3;
	/** 是否开启手势密码 */
	private boolean gestureStatus = false;

	/**
	 * Filled by GestureLoginActivity_ViewBinding during ButterKnife.bind in onCreate and set back
	 * to null by unbind in onDestroy, so they are usable only between those two calls.
	 */
	CircleImageView mUserHeadIv;
	TextView mUserPhoneTv;
	LockPatternView mUserLockPattern;
	TextView mGestureTipTv;
	CheckedTextView mLocusCheckTv;
	TextView forgetGestureBtn;

	/**
	 * 是否正在设置新的手势密码（旧密码已验证通过）
	 */
	private boolean isConfirmingPattern;
	/**
	 * 是否是修改已设置好的密码（需要验证旧密码）
	 */
	private boolean isModifyingGesture;
	/**
	 * 是否屏蔽返回键
	 */
	private boolean isDisableBackPressed;
	/**
	 * 确认手势密码时保存之前的口令
	 */
	private List<LockPatternView.Cell> firstPattern = null;

	private Context context;
	private Unbinder unbinder;
	private UserBeanDao userBeanDao;
	private LoginManager accountPresenter;

	private long userId;
	private String userName;
	private UserBean userBean;

	/**
	 * Stored pattern decoded from Base64 in initData; stays null when no row matches userId, the
	 * stored string is empty, or decoding throws.
	 */
	private byte[] gesturePasswordBytes;
	/**
	 * Database row for userId; saveGesturePattern and forgetGesturePasswrod write to it, while the
	 * passed userBean only gets the open-gesture flag after an unlock.
	 */
	private UserBean currentUserBean;

	/**
	 * Order matters: views are bound before any text is set, and userId is settled before initData
	 * queries by it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_login);
		context = this;
		unbinder= ButterKnife.bind(this);
		userBeanDao = com.melderio.mihome.base.DatabaseManager.getInstance().getDaoSession().getUserBeanDao();

		// userId is 0 when the extra is absent.
		userId = getIntent().getLongExtra("USER_ID", 0);
		userName = getIntent().getStringExtra("USER_NAME");
		isModifyingGesture = getIntent().getBooleanExtra("modifyGesturepwd", false);
		userBean = getIntent().getParcelableExtra("UserBean");
		isDisableBackPressed = getIntent().getBooleanExtra("is_disable_backpressed", false);
		gestureStatus = getIntent().getBooleanExtra("GestureStatus", false);

		accountPresenter = LoginManager.getInstance();
		// sendUserId gets the extra's id, because the override from a passed UserBean happens
		// further down.
		accountPresenter.sendUserId(userId);

		if (!TextUtils.isEmpty(userName)) {
			mUserPhoneTv.setText(PhoneNumFormatter.format(userName));
		}
		// A passed UserBean wins over the USER_NAME text and replaces userId; initData may then
		// overwrite the text and picture again from the database row.
		if (userBean != null) {
			mUserPhoneTv.setText(PhoneNumFormatter.format(userBean.getPhoneNum()));
			Picasso.with(this)
					.load(FileUploader.buildUrl(userBean.getImgUrl()))
					.placeholder(R.mipmap.user_default_head)
					.error(R.mipmap.user_default_head)
					.into(mUserHeadIv);

			userId = userBean.getUserId();
		}

		initData();
	}

	private void initData() {
		// greenDAO's unique() gives null when no row has this userId, which leaves the pattern
		// bytes null and the header as set in onCreate.
		currentUserBean = userBeanDao.queryBuilder()
				.where(UserBeanDao.Properties.userId.eq(userId))
				.unique();
		// An exception here, such as a malformed Base64 string, is only logged; the listener and
		// locus setup after the catch still run.
		try {
			if (currentUserBean != null) {
				String gesturePassword = currentUserBean.getGesturePassword();
				if (!TextUtils.isEmpty(gesturePassword)) {
					gesturePasswordBytes = Base64.decode(gesturePassword, Base64.DEFAULT);
				}
				mUserPhoneTv.setText(PhoneNumFormatter.format(currentUserBean.getPhoneNum()));
				Picasso.with(this)
						.load(FileUploader.buildUrl(currentUserBean.getImgUrl()))
						.placeholder(R.mipmap.user_default_head)
						.error(R.mipmap.user_default_head)
						.into(mUserHeadIv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mUserLockPattern.setOnPatternListener(patternListener);
		//如果是登录后修改手势密码需要验证当前密码是否正确
		if (isModifyingGesture) {
			// Modify mode starts by asking for the current pattern; isConfirmingPattern stays
			// false until that pattern matches.
			updateGestureTip(Status.OLDPWD);
		}
		else {
			updateGestureTip(Status.DEFAULT);
		}

		// Locus display defaults to shown when the preference was never stored; the click handler
		// below flips the box, applies it to the view and saves it.
		boolean isShowLocus = (boolean) SharedPrefsHelper.getPreference(this, "is_show_locus", true);
		mLocusCheckTv.setChecked(isShowLocus);
		mUserLockPattern.setShowLocus(isShowLocus);
		mLocusCheckTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLocusCheckTv.setChecked(!mLocusCheckTv.isChecked());
				mUserLockPattern.setShowLocus(mLocusCheckTv.isChecked());
				SharedPrefsHelper.putPreference(context, "is_show_locus", mLocusCheckTv.isChecked());
			}
		});
	}

	/**
	 * 这里是个人信息
	 *
	 * @param userInfoReply
	 * */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void queryUserInfoCallback(UserInfoReply userInfoReply) {
		// Delivered by EventBus on the main thread while registered (onStart to onDestroy); only a
		// zero result code updates the header, and an empty picture URL or phone leaves the
		// current image or text in place.
		if (userInfoReply.getResultCode() == 0) {
			String imgUrl = userInfoReply.getPicUrl();
			String phone = userInfoReply.getPhone();
			if (imgUrl != null && !"".equals(imgUrl)) {
				Picasso.with(this)
					   .load(FileUploader.buildUrl(imgUrl))
					   .into(mUserHeadIv);
			}
			if (!TextUtils.isEmpty(phone)) {
				mUserPhoneTv.setText(PhoneNumFormatter.format(phone));
			}
		}
	}

	/** 手势密码预设提示段 */
	private enum Status {
		//默认
		DEFAULT(R.string.gesture_default, R.color.colorWhiteLight),
		//密码错误
		ERROR(R.string.gesture_error, R.color.red_f4333c),
		//绘制正确
		CORRECT(R.string.gesture_correct, R.color.colorWhiteLight),
		//原密码输入
		OLDPWD(R.string.gesture_old_pwd, R.color.colorWhiteLight),
		//原密码验证成功
		CHECKSUCESS(R.string.gesture_check_sucess, R.color.colorWhiteLight),
		//请再次输入手势密码
		AGAINCORRECT(R.string.create_gesture_correct, R.color.colorWhiteLight),
		//与上一次绘制不一致
		CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c),
		//密码至少为四个点
		LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c);

		/**
		 * Resource ids read by updateGestureTip; ERROR's string is also used as a format with the
		 * remaining-attempt count.
		 */
		private int strId;
		private int colorId;

		Status(int strId, int colorId) {
			this.strId = strId;
			this.colorId = colorId;
		}
	}

	private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {
			// Cancels the delayed clear that ERROR and CONFIRMERROR schedule, so it does not wipe
			// a pattern the user has started drawing.
			mUserLockPattern.cancelPendingClear();
		}

		@Override
		public void onPatternComplete(List<LockPatternView.Cell> pattern) {
			if (pattern == null) {
				return;
			}
			// A pattern of fewer than 4 cells is rejected before either path, so it leaves
			// firstPattern and the attempt count untouched.
			if (pattern.size() < 4) {
				//至少4个点
				updateGestureTip(Status.LESSERROR);
				return;
			}
			if (isConfirmingPattern) {
				// Confirm path: the first drawing is copied into firstPattern and the second is
				// compared with it by List.equals; a match saves and closes, a mismatch drops
				// firstPattern so the user must draw twice again.
				if (firstPattern == null) {
					//第一次记录手势密码
					firstPattern = new ArrayList<>(pattern);
					updateGestureTip(Status.AGAINCORRECT);
				}
				else if (firstPattern.equals(pattern)) {
					//两次确认为同一手势密码
					saveGesturePattern(pattern);
					finish();
				}
				else {
					updateGestureTip(Status.CONFIRMERROR);
					firstPattern = null;
				}
			}
			else {
				// Verify path against the stored bytes; in modify mode a match only switches later
				// drawings to the confirm path.
				if (LockPatternUtil.checkPattern(pattern, gesturePasswordBytes)) {
					//手势密码验证成功
					if (isModifyingGesture) {
						//是修改手势密码
						updateGestureTip(Status.CHECKSUCESS);
						isConfirmingPattern = true;
					}
					else {
						// A passed UserBean stores the GestureStatus extra as its open-gesture
						// flag and returns result code 2; without one the screen just closes.
						if (userBean != null) {
							// 是手势解锁
							userBean.setIsOpenGesture(gestureStatus);
							userBeanDao.update(userBean);
							setResult(2);
							finish();
						}
						else {
							closeActivity();
						}
					}
				}
				else {
					// remainingAttempts starts at 3 and drops only here, so the third miss reaches
					// 0 and runs forgetGesturePasswrod; decrementing before the tip makes it show
					// attempts left, 2 after the first miss.
					remainingAttempts--;
					updateGestureTip(Status.ERROR);
					if (remainingAttempts == 0) {
						forgetGesturePasswrod();
					}
				}
			}
		}
	};

	private void updateGestureTip(Status status) {
		// For ERROR this text is replaced below by the formatted attempt count.
		mGestureTipTv.setText(status.strId);
		mGestureTipTv.setTextColor(getResources().getColor(status.colorId));

		switch (status) {
			case DEFAULT:
			case OLDPWD:
			case LESSERROR:
			case CHECKSUCESS:
			case AGAINCORRECT:
				// Prompts and the too-short error show the view in normal mode; CORRECT falls to
				// default and leaves the mode as it is.
				mUserLockPattern.setPattern(LockPatternView.DisplayMode.DEFAULT);
				break;
			case ERROR:
			case CONFIRMERROR:
				mUserLockPattern.setPattern(LockPatternView.DisplayMode.ERROR);
				// Error states show the pattern in error mode and clear it after a delay of 600,
				// unless onPatternStart cancels that first.
				mUserLockPattern.clearPatternDelayed(600);
				if (status == Status.ERROR) {
					//密码错误时重新设置文本，多一个次数显示
					mGestureTipTv.setText(
							String.format(getResources().getString(R.string.gesture_error), remainingAttempts));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 保存手势密码
	 * @param pattern
	 */
	private void saveGesturePattern(List<LockPatternView.Cell> pattern) {
		// The local array shadows the field, so gesturePasswordBytes keeps its old value; the
		// caller finishes right after. The row gets Base64 text, the form initData decodes.
		byte[] gesturePasswordBytes = LockPatternUtil.patternToBytes(pattern);
		String gesturePassword = new String(Base64.encode(gesturePasswordBytes, Base64.DEFAULT));
		currentUserBean.setGesturePassword(gesturePassword);
		userBeanDao.update(currentUserBean);
	}

	private void closeActivity() {
		finish();
	}

	/**
	 * 忘记手势密码
	 */
	public void forgetGesturePasswrod() {
		//清空本地数据
		DaemonApplication.getInstance().finishAllActivities();
		// Other activities are finished first; an empty stored string means initData finds no
		// pattern to decode next time.
		if (currentUserBean != null) {
			currentUserBean.setGesturePassword("");
			userBeanDao.update(currentUserBean);
		}
		Intent intent = new Intent(GestureLoginActivity.this, LoginActivity.class);
		intent.putExtra("TYPE", 1); // 1 代表忘记手势密码重新登录
		startActivity(intent);
		this.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, and EventBus throws on a second
		// register of the same subscriber, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onBackPressed() {
		// With the is_disable_backpressed extra set, back does nothing and the user must unlock or
		// take the forget path.
		if (!isDisableBackPressed) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unbind nulls the view fields and throws if called a second time.
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
	}
}
