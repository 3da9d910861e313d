/*
 * The chat's attachment panel with four actions: pick an image, take a photo, record a video or
 * pick a file. Each starts an activity for result with request code 3, 2, 4 or 5, and
 * onActivityResult turns the outcome into a file path for the ResultCallback. The photo, camera
 * and video actions first ask PermissionUtils using codes 7, 6 and 8. When permission is not
 * granted at once, the grant later arrives through onRequestPermissionsResult into onGranted,
 * which resumes the same action, or into onDenied. takePhoto stores the output path before
 * launching the camera, and the code 2 result reads that path back. setCallback must be called
 * before any result arrives.
 */
package com.melderio.mihome.ui.chatui.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.ui.chatui.ui.activity.ShootingActivity;
import com.melderio.mihome.ui.chatui.util.LogUtil;
import com.melderio.mihome.ui.chatui.util.DurationFormatter;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;

import java.io.File;
import java.util.List;

/**
 * 聊天功能面板  分别为相册 拍照 录像 文件
 */
public class ChatFunctionFragment extends BaseFragment implements PermissionUtils.PermissionCallback {
    private View rootView;
    private TextView photoButton;
    private TextView photographButton;
    private TextView videoButton;
    private TextView fileButton;
    private Context context;
    /**
     * Passed to the camera as its output target.
     */
    private Uri photoUri;//照片uri
    /**
     * The camera writes to photoUri, so the file path is kept here and sent to the callback rather
     * than read from the result intent.
     */
    private String photoPath;//照相路径
    private ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Views and listeners are set up only once; later calls reuse the cached rootView.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_chat_function,container,false);
            photoButton = (TextView) rootView.findViewById(R.id.chat_function_photo);
            photographButton = (TextView) rootView.findViewById(R.id.chat_function_photograph);
            videoButton = (TextView) rootView.findViewById(R.id.chat_function_video_camera);
            fileButton = (TextView) rootView.findViewById(R.id.chat_function_file);

            photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When this returns true the gallery opens immediately; otherwise a later
                    // grant for code 7 opens it from onGranted.
                    if (PermissionUtils.requestStoragePermission(getActivity(),7)){
                        pickImage();
                    }

                }
            });
            /**
             * 拍照
             */
            photographButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionUtils.requestCameraAndStoragePermission(getActivity(),6)){
                        takePhoto();
                    }
                }
            });

            /**
             * 视频操作
             */

            videoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button uses its own code 8, and a later grant for code 8 opens
                    // ShootingActivity in onGranted.
                    if (PermissionUtils.requestCameraAndStoragePermission(getActivity(),8)){
                        Intent intent = new Intent(context, ShootingActivity.class);
                        startActivityForResult(intent,4);
                    }
                }
            });

            //发送文件
            fileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a file asks for no permission first.
                    pickFile();
                }
            });
        }
        return rootView;
    }


    public void takePhoto(){
        // Continues only when external storage is mounted; otherwise it shows a no-SD toast.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//sd卡是否存在
            // The file name is a time string plus ".jpg" inside an "image" folder on external
            // storage. An existing file of that name is deleted and recreated empty for the camera
            // to fill.
            String photoName = DurationFormatter.getTimeString()+".jpg";
            String path = Environment.getExternalStorageDirectory().getPath()+"/image/";//设定默认目录
            path = FileUtils.ensureDirectory(path);
            File compressFile = new File(path, photoName);
            try {
                if (compressFile.exists()){
                    compressFile.delete();
                }
                compressFile.createNewFile();
                photoPath = compressFile.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= 24) {
                    photoUri = FileProvider.getUriForFile(context, "com.melderio.mihome.fileprovider", compressFile);
                }else {
                    photoUri = Uri.fromFile(compressFile);
                }

                //此处调用照相
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                startActivityForResult(intent, 2);
            } catch (Exception e) {
                LogUtil.error("takePhoto",e.toString());
                showToast(context.getResources().getString(R.string.no_sd_path));
            }
        }
        else {
            showToast(context.getResources().getString(R.string.no_sd_path));
        }
    }

    /**
     * 选择照片
     */

    private void pickImage() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        startActivityForResult(pickImageIntent,3);
    }

    public void pickFile(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 2://相片回流
                if (resultCode == Activity.RESULT_OK){
                    try {
                        // Sends the path stored by takePhoto. Exceptions, including a missing
                        // callback, are silently dropped.
                        callback.onImageSelected(photoPath);
                    } catch (Exception e) {
                    }
                }else{
                    Log.d("ChatFunctionFragment","失败");
                }
                break;
            case 3://选择相片回发
                if (resultCode == Activity.RESULT_OK){
                    try {
                        // Turns the gallery's content URI into a file path through the MediaStore
                        // DATA column.
                        String filePath = getPathFromUri(data.getData());
                        callback.onImageSelected(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("ChatFunctionFragment",e.getMessage());
                    }
                }else{
                    Log.d("ChatFunctionFragment","失败");
                }
                break;
            case 4://视频回流
                if (resultCode == Activity.RESULT_OK){
                    try {
                        // ShootingActivity returns the recorded file's path in the "data" string
                        // extra.
                        String videoPath = data.getStringExtra("data");
                        callback.onCameraResult(videoPath);
                        LogUtil.debug("ChatFunctionFragment","shooting path =  " + data.getData());
                    } catch (Exception e) {
                        LogUtil.debug("ChatFunctionFragment","shootng " + e.toString());
                    }
                }else{
                    LogUtil.debug("ChatFunctionFragment","fail ");
                }
                break;
            case 5://文件回发
                // The result code is not checked here; a cancelled pick normally has no data, so
                // it is skipped. A null path is not sent on.
                if (data != null && data.getData() != null){
                    try {
                        String path = getPathFromUri(data.getData());
                        if (path != null)
                            callback.onFileSelected(path);
                    } catch (Exception e) {
                        Log.d("ChatFunctionFragment", String.valueOf(e.getMessage()));
                    }
                }
                break;
        }
    }

    @Override
    protected void init() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils decides the outcome and calls back onGranted or onDenied with the same
        // request code.
        PermissionUtils.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        switch (requestCode){
            // Code 6 comes from the photograph button and resumes photo capture; code 8 comes
            // from the video button and resumes video recording.
            case 6:
                takePhoto();
                break;
            case 8:
                Intent intent = new Intent(context, ShootingActivity.class);
                startActivityForResult(intent,4);
                break;
            case 7:
                pickImage();
                break;
        }

    }

    @Override
    public void onDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        // All three permission-gated actions show the same prompt asking the user to grant
        // permission.
        switch (requestCode){
            case 6:
                showToast("请同意系统权限后继续");
                break;
            case 7:
                showToast("请同意系统权限后继续");
                break;
            case 8:
                showToast("请同意系统权限后继续");
                break;
        }
    }

    //获取真实的文件路径
    public String getPathFromUri(Uri uri){
        // Queries the MediaStore DATA column for the URI. It returns the first row's path, or null
        // when the cursor has no rows, and always closes the cursor after the read.
        String filePath = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Implemented by the host to receive results: a selected or captured image path, a recorded
     * video path, or a picked file path.
     */
    public interface ResultCallback{
        void onImageSelected(String imagePath);
        void onCameraResult(String path);
        void onFileSelected(String path);
    }
}
