/*
 * Shows a group's QR card. It reads the group id, name, type, owner and icon from the launching
 * intent, fills the header, and encodes a join link into a QR bitmap. The icon is either one
 * remote image or a nine-cell grid built from member avatars held in the local database. The two
 * share methods are called from the share buttons. They rely on initData having built qrBitmap,
 * and they send a capture of the whole qr_ll panel rather than just the QR image. Storage
 * permission results come back through onRequestPermissionsResult.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.ui.view.nineview.NineGridAdapter;
import com.melderio.mihome.ui.view.nineview.NineGridImageView;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.PhoneUtils;
import com.melderio.mihome.util.ShareUtils;
import com.melderio.mihome.util.image.ImageLoader;
import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.encode.QREncode;

import java.util.ArrayList;
import java.util.List;

public class GroupQrCodeActivity extends BaseActivity {
    private final String TAG = "GroupQrCodeActivity";
    /**
     * Request code sent with the storage-permission request and handed back to
     * onRequestPermissionsResult.
     */
    private final int requestCode = 31;
    /**
     * These views are package-private and have no initializers because
     * GroupQrCodeActivity_ViewBinding assigns them directly, so they are null until that binding
     * runs.
     */
    Toolbar toolbar;
    TextView mTitle;
    ImageView mGroupIconIv;
    TextView mGroupNameTV;
    TextView mGroupIdTv;
    TextView mHeadmasterTV;
    ImageView mQrCodeIV;
    NineGridImageView<String> mGroupNineIcon;
    LinearLayout share_LL;
    TextView mFamilyCodeTv;
    /**
     * Set only when initData receives a groupType other than -1; while it is null, both share
     * methods do nothing.
     */
    private Bitmap qrBitmap;
    private ShareUtils shareHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_qr_code;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.group_chat_code);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        shareHelper = new ShareUtils(this);
        // groupType defaults to -1 when the extra is missing. That value skips QR generation
        // below, yet the labels still take the class branch, because only 0 selects the group
        // labels.
        Long groupId = (Long) intent.getSerializableExtra("groupId");
        String groupName = intent.getStringExtra("groupName");
        int groupType = intent.getIntExtra("groupType", -1);
        String ownerName = intent.getStringExtra("ownerName");
        String mGroupIcon = intent.getStringExtra("mGroupIcon");
        // A non-empty icon path wins and hides the grid. Otherwise the grid shows avatars of the
        // members stored for this groupId, skipping members whose head image is null, so a group
        // with no stored avatars gets an empty grid.
        if (!TextUtils.isEmpty(mGroupIcon)) {
            mGroupIconIv.setVisibility(View.VISIBLE);
            mGroupNineIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().loadCircle(this, mGroupIconIv, "http://files.example" + mGroupIcon);
        } else {
            mGroupIconIv.setVisibility(View.GONE);
            mGroupNineIcon.setVisibility(View.VISIBLE);
            List<String> imageSet = new ArrayList<>();
            List<GroupMemBean> groupMemBeans = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao().queryBuilder()
                    .where(GroupMemBeanDao.Properties.groupId.eq(groupId)).list();
            for (GroupMemBean groupMemBean : groupMemBeans) {
                if (groupMemBean.getHeadImage() != null) {
                    imageSet.add(FileUploader.buildUrl(groupMemBean.getHeadImage()));
                }
            }
            // imageAdapter is a field initializer, so it already exists here even though it is
            // declared after the methods.
            mGroupNineIcon.setAdapter(imageAdapter);
            mGroupNineIcon.setImagesData(imageSet);
        }
        mGroupNameTV.setText(groupName);
        // Type 0 shows the owner label, the group id and the family-code hint, and hides sharing;
        // every other type shows the headmaster label, the class id and the share row.
        if (groupType == 0) {
            mHeadmasterTV.setText(getResources().getString(R.string.group_owner) + ownerName);
            mGroupIdTv.setText("群ID:" + groupId);
            share_LL.setVisibility(View.GONE);
            mFamilyCodeTv.setVisibility(View.VISIBLE);
        } else {
            mHeadmasterTV.setText(getResources().getString(R.string.headmaster) + ownerName);
            mGroupIdTv.setText("班级ID:" + groupId);
            share_LL.setVisibility(View.VISIBLE);
            mFamilyCodeTv.setVisibility(View.GONE);
        }
        String version = PhoneUtils.getAppVersion(this);
        if (groupType != -1) {
            String type;
            if (groupType == 0) {
                type = "groupID";
            } else {
                type = "classID";
            }
            // Example: groupType 1 and groupId 42 give the do_main string followed by
            // "classID=42&version=" and then the app version.
            String result = getResources().getString(R.string.do_main) + type + "=" + groupId + "&version=" + version;
            qrBitmap = new QREncode.Builder(this)
                    .setParsedResultType(ParsedResultType.URI)
                    .setContents(result)
                    .build()
                    .encodeAsBitmap();
            mQrCodeIV.setImageBitmap(qrBitmap);
        }
    }

    /**
     * 二维码分享到QQ
     */
    public void qqShare() {
        // Shares only when requestStoragePermission returns true. Otherwise this tap sends
        // nothing, and because onGranted below is empty, the user must tap again after granting.
        if (PermissionUtils.requestStoragePermission(this, requestCode)) {
            if (qrBitmap != null) {
                View relativeLayout = findViewById(R.id.qr_ll);
                // Captures the whole qr_ll view, so the group name, owner and icon are sent along
                // with the code.
                Bitmap bitmap = takeScreenshot(relativeLayout);
                shareHelper.shareToQQ("分享班级二维码", null, 1, bitmap);
            }
        }
    }

    /**
     * 分享图片到微信
     */
    public void wxShare() {
        if (PermissionUtils.requestStoragePermission(this, requestCode)) {
            if (qrBitmap != null) {
                View relativeLayout = findViewById(R.id.qr_ll);
                Bitmap bitmap = takeScreenshot(relativeLayout);
                shareHelper.shareToWeChat("分享班级二维码", null, ShareUtils.WECHAT, bitmap);
            }
        }
    }

    /**
     * The cache is enabled and built first so getDrawingCache has content to return, and the
     * bitmap is made from it before the cache is disabled and destroyed.
     */
    public Bitmap takeScreenshot(View view) {
        // 设置是否可以进行绘图缓存
        view.setDrawingCacheEnabled(true);
        // 如果绘图缓存无法，强制构建绘图缓存
        view.buildDrawingCache();
        // 返回这个缓存视图
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // 清除绘图缓存
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    private NineGridAdapter<String> imageAdapter = new NineGridAdapter<String>() {
        @Override
        protected void loadImage(Context context, ImageView imageView, String item) {
            ImageLoader.getInstance().loadRoundedWithBackground(context, imageView, item);
        }
    };

    /**
     * 申请存储板权限回调的方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtils, whose callback reacts only to a denial, by
        // showing a toast.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> grantedPermission, boolean all) {
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedPermission, boolean never) {
                showToast(getResources().getString(R.string.no_storage_permissions_tips));
            }
        });
    }
}
