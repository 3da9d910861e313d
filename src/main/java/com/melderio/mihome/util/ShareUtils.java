package com.melderio.mihome.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melderio.mihome.ui.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a link or a picture to WeChat (through the WeChat SDK) or to QQ (through the system
 * share sheet aimed at the QQ app). With a picture the picture is shared, otherwise the link.
 */
public class ShareUtils {
    /** WeChat scene of a chat share. */
    public static final int SCENE_SESSION = SendMessageToWX.Req.WXSceneSession;
    /** Where a share goes when the caller names nothing else: a WeChat chat. */
    public static final int DEFAULT_CONTENT = SCENE_SESSION;
    /**
     * DEFAULT_CONTENT, WECHAT and SCENE_SESSION hold the same scene value, so any of them sends to
     * a WeChat chat.
     */
    public static final int WECHAT = SCENE_SESSION;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final IWXAPI wxApi;

    public ShareUtils(Context context) {
        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /** Shares to a WeChat chat (scene SCENE_SESSION) the picture, or else the link titled title. */
    public void shareToWeChat(String title, String url, int scene, Bitmap bitmap) {
        // sendReq needs the WeChat app; without it the user only gets the install hint.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage message;
        if (bitmap != null) {
            message = new WXMediaMessage(new WXImageObject(bitmap));
            // The thumbnail is forced to 150x150 whatever the picture's shape and sent as JPEG
            // bytes at quality 80. The full bitmap travels in the image object.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            message.thumbData = out.toByteArray();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message = new WXMediaMessage(webpage);
        }
        message.title = title;
        // The title doubles as the description.
        message.description = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A distinct transaction per call lets the answer WeChat sends back be told apart.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /** Same as shareToWeChat, posted to WeChat Moments. */
    public void shareToFriendCircle(String title, String url, Bitmap bitmap) {
        shareToWeChat(title, url, SendMessageToWX.Req.WXSceneTimeline, bitmap);
    }

    /**
     * Opens QQ's share page with the picture (put into the gallery first, QQ reads it from there)
     * or with the title and link as text. QQ has one target, so type does not change it.
     */
    public void shareToQQ(String title, String url, int type, Bitmap bitmap) {
        if (!ClickUtil.isAppInstalled(context, QQ_PACKAGE)) {
            ToastUtil.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        if (bitmap != null) {
            // QQ gets the picture through the gallery entry's content Uri, so each picture share
            // adds a gallery item.
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        }
        // This flag is needed because context may not be an Activity, and starting an activity
        // from another context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
