/*
 * Shows a horizontally scrolling, snapping gallery of share pictures fetched from the server, and
 * lets the user share the current picture to a chat or to the friend circle, or save it to the
 * gallery. takePhoto builds the list, adapter and snap helper, and the network response later
 * appends to picList and refreshes the adapter. The OkHttp callback runs off the main thread, so
 * the list, counter and toasts are updated inside runOnUiThread. Each of the three actions checks
 * storage permission, takes the snap helper's current position and loads that picture's bitmap
 * before acting on it.
 */
package com.melderio.mihome.mine;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.BaseResponse;
import com.melderio.mihome.bean.SharePicResult;
import com.melderio.mihome.ui.view.galleryrecyclerview.GallerySnapHelper;
import com.melderio.mihome.ui.view.galleryrecyclerview.PicGalleryAdapter;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.ShareUtils;
import com.melderio.mihome.util.image.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InviteFriendActivity extends BaseActivity {
    Toolbar toolbar;
    TextView mTitle;
    TextView mCurSelectPicTv;
    RecyclerView mRecyclerView;
    private PicGalleryAdapter picAdapter;
    private GallerySnapHelper galleryHelper;
    private ShareUtils shareHelper;
    /**
     * Passed to the adapter at construction, and also the source for the counter total and the URL
     * of the picture to share; the response only appends to it.
     */
    private List<String> picList = new ArrayList<>();
    private int selectedIndex = 1;
    private long userId;
    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText("邀请好友");
        takePhoto();
        shareHelper = new ShareUtils(context);

    }

    @Override
    protected void initData() {
        // requestSharePics builds its URL from this userId field, so it has to be set before that
        // call.
        userId = DaemonApplication.getInstance().getLoginUserId();
        Map paramsMap = new HashMap<>();
        paramsMap.put("uid", userId);
        paramsMap.put("utype", "APPUSER");
        requestSharePics(paramsMap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend_layout;
    }

    /**
     * Sets up the gallery rather than a camera: a horizontal LinearLayoutManager, the adapter over
     * picList, and a snap helper that starts at position 0 and whose page listener keeps the
     * counter current.
     */
    private void takePhoto() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        picAdapter = new PicGalleryAdapter(context, picList);
        mRecyclerView.setAdapter(picAdapter);

        galleryHelper = new GallerySnapHelper();
        galleryHelper.setCurrentPosition(0);
        galleryHelper.attachToRecyclerView(mRecyclerView);
        galleryHelper.setOnGalleryPageListener(new GallerySnapHelper.OnGalleryPageListener() {
            @Override
            public void onPageSelected(int curPosition) {
                // Positions are zero-based, so the counter shows one more: position 2 of 5
                // pictures gives "3/5".
                String numContent = (curPosition + 1) + "/" + picList.size();
                setCountText(numContent, mCurSelectPicTv);
            }
        });
    }

    /**
     * 设置分页
     * @param countText
     */
    private void setCountText(String countText, TextView textView) {
        // Only the first character, span 0 to 1, is coloured sky blue, so "3/5" highlights just
        // "3" and "12/15" only its "1"; both callers pass at least "1/N", which keeps index 1
        // inside the text.
        Spannable span = new SpannableString(countText);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorSkyBlue)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    public void shareWxOnclik() {
        // A false result ends the click here, and the permission callback does not retry the
        // action, so the user has to tap again once access is granted.
        boolean isGranted = PermissionUtils.requestStoragePermission(this, 3);
        if (!isGranted) {
            return;
        }
        int position = galleryHelper.getCurrentPosition();
        // Before the response arrives picList is empty, so even position 0 is out of range and the
        // tap does nothing.
        if (picList.size() <= position) {
            return;
        }
        // The bitmap loads asynchronously, so the share runs in the callback only once loading has
        // finished.
        ImageLoader.getInstance().loadBitmap(context, picList.get(position), new ImageLoader.ImageCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                shareHelper.shareToWeChat("示例应用", null, ShareUtils.SCENE_SESSION, bitmap);
            }
        });
    }

    public void shareFriendCircleOnclick() {
        boolean isGranted = PermissionUtils.requestStoragePermission(this, 3);
        if (!isGranted) {
            return;
        }
        int position = galleryHelper.getCurrentPosition();
        if (picList.size() <= position) {
            return;
        }
        ImageLoader.getInstance().loadBitmap(context, picList.get(position), new ImageLoader.ImageCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                shareHelper.shareToFriendCircle("示例应用", null, bitmap);
            }
        });
    }

    public void saveLocalOnclick() {
        boolean isGranted = PermissionUtils.requestStoragePermission(this, 3);
        if (!isGranted) {
            return;
        }
        int position = galleryHelper.getCurrentPosition();
        if (picList.size() <= position) {
            return;
        }
        ImageLoader.getInstance().loadBitmap(context, picList.get(position), new ImageLoader.ImageCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A null bitmap is skipped, so a failed load saves nothing and shows nothing.
                if (null!=bitmap){
                    FileUtils.saveImageToGallery(context, bitmap);
                }
            }
        });
    }

    private void requestSharePics(Map<String, String> paramsMap) {
        // Each of the two callbacks calls hideLoading, so the indicator is cleared whether the
        // request succeeds or fails.
        showLoading();
        final Gson gson = new Gson();
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(paramsMap));
        Request request = new Request.Builder().
                url("https://api.example/vip/share/pictures?uid=" + userId + "&utype=APPUSER").
                get().
                build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs enqueue callbacks on a background thread, so the toast is posted to
                // the UI thread.
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("加载失败，请重试！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideLoading();
                // The body is read into a string once and reused for both parses below.
                String result = response.body().string();
                try {
                    // The first parse, into the raw BaseResponse, only checks return_code; reading
                    // the typed payload needs the TypeToken, so on code 200 the same text is
                    // parsed a second time.
                    final BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                    if (baseResponse.getReturn_code() == 200) {
                        Type type = new TypeToken<BaseResponse<SharePicResult>>() {
                        }.getType();
                        BaseResponse<SharePicResult> response1 = gson.fromJson(result, type);
                        final SharePicResult sharePicResult = response1.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The new pictures are appended and the counter is reset to the
                                // first page, so four pictures show "1/4".
                                picList.addAll(sharePicResult.getList());
                                String curText = 1 + "/" + picList.size();
                                setCountText(curText, mCurSelectPicTv);
                                picAdapter.setVersion(sharePicResult.getVersion());
                                picAdapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(baseResponse.getReturn_msg());
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("解析错误");
                        }
                    });

                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial gets a reaction, a toast; a grant does nothing, so the share or save has
        // to be tapped again.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int code, List<String> perms, boolean has) {

            }

            @Override
            public void onDenied(int code, List<String> perms, boolean has) {
                showToast(getResources().getString(R.string.no_storage_permissions_tips));
            }
        });
    }
}
