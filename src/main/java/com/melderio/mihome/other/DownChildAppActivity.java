/*
 * Shows how to get the child app onto a phone or tablet. The screen offers a QR code of the
 * download address, blue underlined links to several install tutorials, a share sheet for the link
 * and a jump to the scanner for binding. initView builds the QR bitmap and styles the link texts.
 * The tutorial handlers open QuickStartActivity with a title and an address, and shareDownLink
 * opens a bottom dialog whose buttons call ShareUtils. DownChildAppActivity_ViewBinding connects
 * the views and clicks to these methods.
 */
package com.melderio.mihome.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.mine.QuickStartActivity;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.ShareUtils;
import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.encode.QREncode;

import me.shaohui.bottomdialog.BottomDialog;

public class DownChildAppActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    ImageView mDownChildQRCodeIv;
    TextView mIntallAppTv;
    TextView mShareTv;
    /**
     * Holds the dialog from the most recent shareDownLink call; each call replaces it.
     */
    private BottomDialog bottomDialog;
    /**
     * Created in initView and used by the share buttons inside the bottom dialog.
     */
    private ShareUtils shareHelper;
    private Bitmap qrCodeBitmap;
    TextView mChildLookBindTv;
    TextView mHwInstallAppTv;
    TextView mMiInstallAppTv;
    TextView mGeneralInstallAppTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_child_layout;
    }
    @Override
    protected void initView() {
        setupToolbar(toolbar);
        shareHelper = new ShareUtils(context);
        mTitle.setText("孩子设备下载安装手机、平板APP");
        // Encodes the download address as a URI-type QR code, keeps the bitmap in qrCodeBitmap and
        // shows it in mDownChildQRCodeIv.
        qrCodeBitmap = new QREncode.Builder(this)
                .setParsedResultType(ParsedResultType.URI)
                .setContents("http://help.example/wechat/childdownapp.html")
                .build()
                .encodeAsBitmap();
        mDownChildQRCodeIv.setImageBitmap(qrCodeBitmap);
        //查看绑定教程
        Spannable sp = new SpannableString("已安装学生端,去扫一扫绑定(查看绑定教程)");
        Spannable sp1 = new SpannableString("小米和红米专用版安装绑定教程（必须激活企业模式）");
        Spannable sp2 = new SpannableString("华为和荣耀专用版安装绑定教程");
        Spannable sp3 = new SpannableString("安卓版安装绑定教程");
        // The span ranges follow the string lengths. In the 21-character sp, indices 13 to 21
        // cover only the bracketed tail, while sp1, sp2 and sp3 are styled over their full 24, 14
        // and 9 characters. Editing a text without updating its indices misplaces the style, and
        // if the text becomes shorter than the end index, setSpan throws
        // IndexOutOfBoundsException.
        sp.setSpan(new ForegroundColorSpan(Color.BLUE),13, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new ForegroundColorSpan(Color.BLUE),0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(Color.BLUE),0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp3.setSpan(new ForegroundColorSpan(Color.BLUE),0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 13, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new UnderlineSpan(), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new UnderlineSpan(), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp3.setSpan(new UnderlineSpan(), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mChildLookBindTv.setText(sp);
        mMiInstallAppTv.setText(sp1);
        mHwInstallAppTv.setText(sp2);
        mGeneralInstallAppTv.setText(sp3);

    }

    @Override
    protected void initData() {

    }
    /**
     * The binding calls this from mHwInstallAppTv, not from a general link.
     */
    public void intentIntallTutor() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title","华为和荣耀版安装绑定教程");
        intent.putExtra("common_url","http://help.example/documents/help/binding1.html");
        startActivity(intent);
    }
    public void intentMiInstallTutor() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title","小米和红米版安装绑定教程");
        intent.putExtra("common_url","http://help.example/documents/help/binding2.html");
        startActivity(intent);
    }
    /**
     * Called from mGeneralInstallAppTv; it opens the same download address that the QR code
     * encodes.
     */
    public void intentGnInstallTutor() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title","安卓通用版安装绑定教程");
        intent.putExtra("common_url","http://help.example/wechat/childdownapp.html");
        startActivity(intent);
    }
    public void intentBindHelp() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, QuickStartActivity.class);
        intent.putExtra("common_url_title","绑定教程");
        intent.putExtra("common_url","http://help.example/documents/bindHelp.html");
        startActivity(intent);
    }

    /**
     * Each call builds and shows a new bottom dialog from view_bottom_menu with the background
     * dimmed to 0.6. bindView receives the dialog's inflated view, and that view is where the
     * share buttons get their listeners.
     */
    public void shareDownLink() {
        bottomDialog = (BottomDialog) BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        setShareClickListeners(view,"http://help.example/wechat/childdownapp.html");
                    }
                })
                .setLayoutRes(R.layout.view_bottom_menu)
                .setDimAmount(0.6f)
                .setTag("BottomDialog")
                .show();
    }


    /**
     * Finds the two share buttons in the dialog view. Each button calls a ShareUtils share method
     * with a fixed title, the given address, ShareUtils.DEFAULT_CONTENT and null as the last
     * argument. shareUrl is final so the anonymous listeners can capture it. If view_bottom_menu
     * lacks either id, findViewById returns null and setting the listener throws
     * NullPointerException.
     */
    private void setShareClickListeners(View view, final String shareUrl) {
        TextView shareWxView = (TextView) view.findViewById(R.id.iv_share_wx);
        TextView shareQqView = (TextView) view.findViewById(R.id.iv_share_qq);
        shareWxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareHelper.shareToWeChat("分享下载链接",shareUrl, ShareUtils.DEFAULT_CONTENT,null);
            }
        });
        shareQqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareHelper.shareToQQ("分享下载链接",shareUrl, ShareUtils.DEFAULT_CONTENT,null);
            }
        });
    }
    /**
     * Opens the scanner and finishes this screen, so pressing back from the scanner does not
     * return here.
     */
    public void bindDevOnClick() {
        Intent intent = new Intent(context, ScannerActivity.class);
        startActivity(intent);
        finish();
    }
}
