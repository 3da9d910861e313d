package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResultType;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.util.PhoneUtils;
import com.mylhyl.zxing.scanner.encode.QREncode;

/**
 * 设备二维码: the current child device's code for another parent to scan. DevListInfoActivity
 * passes the device as "Current_Dev_Bean". The code carries the device's IMEI in the form
 * ScannerActivity reads ("imei" on the do_main host), built as GroupQrCodeActivity builds the
 * group and class codes, so scanning it leads to BindDevActivity.
 */
public class DevQRCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_qr_code;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbar_title)).setText("设备二维码");
    }

    @Override
    protected void initData() {
        DeviceBean device = getIntent().getParcelableExtra("Current_Dev_Bean");
        // Without the "Current_Dev_Bean" extra, the name and the code are left as the layout has
        // them.
        if (device == null) {
            return;
        }
        ((TextView) findViewById(R.id.dev_qr_name_tv)).setText(device.getMobileAlias());
        // The do_main resource is used as the prefix as it stands, so "imei=" must be able to
        // follow it directly as a query parameter; the app version is added after it.
        String contents = getResources().getString(R.string.do_main) + "imei=" + device.getMobileIMEI()
                + "&version=" + PhoneUtils.getAppVersion(this);
        ImageView qrCodeIv = (ImageView) findViewById(R.id.dev_qr_code_iv);
        // The URI type makes scanners treat the content as a link.
        qrCodeIv.setImageBitmap(new QREncode.Builder(this)
                .setParsedResultType(ParsedResultType.URI)
                .setContents(contents)
                .build()
                .encodeAsBitmap());
    }
}
