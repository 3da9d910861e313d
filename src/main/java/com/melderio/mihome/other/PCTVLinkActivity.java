/*
 * Screen for getting the computer or TV edition of an app: the PC_TV_TYPE extra picks the titles
 * and the download URL, and the rest of the screen offers ways to use that URL. initData builds
 * blue underlined spans for the link and the install hint; copyLink, shareOnClick, intentLink,
 * intentInstall and PCTVBindDev then copy the URL, share it to WeChat or QQ, open it with a
 * viewing app, show the install guide, or move on to the scanner.
 */
package com.melderio.mihome.other;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.mine.QuickStartActivity;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.ShareUtils;

import me.shaohui.bottomdialog.BottomDialog;

public class PCTVLinkActivity extends BaseActivity {
	Toolbar toolbar;
	TextView mTitle;
	TextView mPCTVTitle;
	TextView mInstallLinkTv;
	TextView mShareLinkTv;
	TextView mGuardTv;
	TextView mScanTitle;
	TextView mCopyTv;
	TextView mLinkTv;
	/**
	 * Null until initData matches one of the two types; both types set the same URL, and every
	 * share, copy and open action reads it.
	 */
	private String downloadUrl;
	private String linkType;
	private BottomDialog shareDialog;
	private ShareUtils shareHelper;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pc_tv_layout;
	}

	@Override
	protected void initView() {
		setupToolbar(toolbar);
		shareHelper = new ShareUtils(context);
	}

	@Override
	protected void initData() {
		linkType = getIntent().getStringExtra("PC_TV_TYPE");

		if (!TextUtils.isEmpty(linkType)) {
			String downloadLink = "APP下载链接：";
			// Any other value leaves downloadUrl null and the texts unchanged, but the spans below
			// still run.
			switch (linkType) {
				case "PC_TYPE":
					downloadUrl = "http://app.example/wechat/childdownapp.html";
					mTitle.setText("下载学生端电脑版");
					mPCTVTitle.setText("乐学园学生端电脑版");
					downloadLink += downloadUrl;
					mShareLinkTv.setText("分享电脑端APP下载链接");
					mGuardTv.setText("电脑已安装乐学园学生端电脑版");
					mScanTitle.setText("已安装电脑版,去扫一扫绑定");
					break;
				case "TV_TYPE":
					downloadUrl = "http://app.example/wechat/childdownapp.html";
					mTitle.setText("下载学生端电视版");
					mPCTVTitle.setText("乐学园学生端电视版");
					downloadLink += downloadUrl;
					mShareLinkTv.setText("分享电视端APP下载链接");
					mGuardTv.setText("电视已安装乐学园学生端电视版");
					mScanTitle.setText("已安装电视版,去扫一扫绑定");
					break;
			}
			Spannable spannableLink = new SpannableString(downloadLink);
			// The label before the URL is 8 characters, so 8 to the end covers exactly the URL;
			// for an unmatched type the string is only the label and the span is empty.
			spannableLink.setSpan(new ForegroundColorSpan(Color.BLUE), 8, downloadLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableLink.setSpan(new UnderlineSpan(), 8, downloadLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mLinkTv.setText(spannableLink);

			Spannable spannableInstall = new SpannableString("不懂得怎么安装?点击查看安装教程");
			// The hint has 8 characters up to and including the question mark and 8 after it, so 8
			// to 16 marks the second half.
			spannableInstall.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableInstall.setSpan(new UnderlineSpan(), 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mInstallLinkTv.setText(spannableInstall);
		}

	}

	public void copyLink() {
		// Copies whatever downloadUrl holds, which depends on initData having matched a type.
		ClickUtil.copyToClipboard(context, downloadUrl);
		showToast("已复制到剪贴板");
	}

	public void intentInstall() {
		// QuickStartActivity receives the page title and a fixed install-guide URL as extras.
		Intent installIntent = new Intent(context, QuickStartActivity.class);
		installIntent.putExtra("common_url_title", "安装教程");
		installIntent.putExtra("common_url", "http://app.example/documents/install_pc.html");
		startActivity(installIntent);
	}

	public void shareOnClick() {
		// The view listener receives the dialog's view, and that is where the share buttons get
		// their handlers.
		shareDialog = (BottomDialog) BottomDialog.create(getSupportFragmentManager())
								  .setViewListener(new BottomDialog.ViewListener() {
									  @Override
									  public void bindView(View view) {
										  setupShareButtons(view, downloadUrl);
									  }
								  })
								  .setLayoutRes(R.layout.view_bottom_menu)
								  .setDimAmount(0.6f)
								  .setTag("BottomDialog")
								  .show();
	}

	/**
	 * shareUrl is final so the click handlers can capture it; both channels use the same title and
	 * default content.
	 */
	private void setupShareButtons(View view, final String shareUrl) {
		TextView shareWx = (TextView) view.findViewById(R.id.iv_share_wx);
		TextView shareQQ = (TextView) view.findViewById(R.id.iv_share_qq);
		shareWx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareHelper.shareToWeChat("分享下载链接", shareUrl, ShareUtils.DEFAULT_CONTENT, null);
			}
		});
		shareQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareHelper.shareToQQ("分享下载链接", shareUrl, ShareUtils.DEFAULT_CONTENT, null);
			}
		});
	}

	public void PCTVBindDev() {
		// Finishing here means back from the scanner does not return to this screen.
		startActivity(new Intent(context, ScannerActivity.class));
		finish();
	}

	public void intentLink() {
		Uri uri = Uri.parse(downloadUrl);
		Intent intent;
		// startActivity throws when no installed app handles the URL; that case is logged and
		// reported with a toast.
		try {
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("不支持打开此类型网址");
		}
	}
}
