/*
 * Downloads an APK over HTTP on a worker thread while a DownLoadDialog shows byte progress, then
 * hands the saved file to the system package installer. download drives the flow: downloadFile
 * streams the response body into the file chosen by getApkFile and posts progress to the UI
 * thread, then install builds the view intent. The context passed in must be an Activity, because
 * downloadFile casts it to post progress updates through runOnUiThread.
 */
package com.melderio.mihome.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.melderio.mihome.ui.view.NumberProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkInstaller {

    /**
     * download does not read this field; it takes its address from its url parameter.
     */
    public static String apkUrl = "http://download.example/download/app.apk?v=3.0";

    public static void download(final Context context, final String url){

        final DownLoadDialog dialog = new DownLoadDialog(context);
        dialog.setCancelable(false);
        dialog.show();
        // The progress bar is only bound after show(), because the dialog's onCreate runs on the
        // first show; reading it earlier would yield null.
        final NumberProgressBar progressBar = dialog.progressBar;

        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    File file = downloadFile(context, url, progressBar);
                    // Leaves a one-second pause between the finished download and the installer
                    // launch.
                    Thread.sleep(1000);
                    install(context, file);
                    dialog.dismiss(); //结束掉进度条对话框
                }catch (Exception ex){
                    // Any failure in the download, the write or the install closes the dialog and
                    // only prints the trace; nothing is reported to the caller.
                    dialog.dismiss();
                    ex.printStackTrace();
                }
            }
        };
        thread.start();
    }

    //将网络文件下载
    private static File downloadFile(final Context context, String path, final NumberProgressBar progressBar) throws Exception
    {
        URL url = new URL(path);

        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        // Only the connect timeout is set here; reads have no timeout.
        conn.setConnectTimeout(5000);

        //获取到文件的大小
        final int maxSize = conn.getContentLength();

        // The cast throws ClassCastException if download was given a context that is not an
        // Activity.
        Activity activity = (Activity)context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getContentLength returns -1 when the server sends no length, and that value
                // becomes the bar's maximum.
                progressBar.setMax(maxSize);
            }
        });

        InputStream is = conn.getInputStream();

        File apkFile = getApkFile(context);

        if(!apkFile.getParentFile().exists())
        {
            apkFile.getParentFile().mkdirs();
        }

        FileOutputStream fos = new FileOutputStream(apkFile);

        BufferedInputStream bis = new BufferedInputStream(is);

        // The buffer holds 64 bytes and each read posts one UI update, so a 1 MB file queues about
        // 16,000 runnables.
        byte[] buffer = new byte[1024/16];

        int len = 0;

        int total=0;

        while((len = bis.read(buffer))!=-1){

            fos.write(buffer, 0, len);

            total+=len;

            // The running total is copied into a final local because the runnable must capture a
            // fixed value, not the variable that keeps changing.
            final int currentTotal = total;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(currentTotal); //更新进度
                }
            });

        }

        fos.flush();

        fos.close();

        bis.close();

        is.close();

        return apkFile;
    }

    private static File getApkFile(Context context){
        String fullPath = FileUtils.getDownloaderPath() + File.separator + "newapp.apk";
        File file = new File(fullPath);
        // Any earlier download at the same path is removed before the new one is written.
        if(file.exists())
            file.delete();
        return file;
    }


    private static void install(Context context, File file)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.melderio.mihome.fileprovider", file);
            // The installer needs read access to the content URI, and these flags grant it to the
            // activity being started.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        else{
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }
}
