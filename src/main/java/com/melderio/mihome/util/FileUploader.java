package com.melderio.mihome.util;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files (avatars, device heads, chat media) to the media server and builds the URLs the
 * server keeps them under. The server answers {"return_code":200,"data":"/path"}; that path is
 * what the app stores and later reads back through buildUrl.
 */
public class FileUploader {
    /** Host the uploaded files are served from. */
    private static final String MEDIA_HOST = "http://media.example";
    private static final String UPLOAD_URL = MEDIA_HOST + "/upload";

    /**
     * One shared instance keeps one OkHttpClient, so all uploads share its connection pool and
     * threads.
     */
    private static FileUploader instance;
    private final OkHttpClient client = new OkHttpClient();

    /** Result of an upload, on OkHttp's thread: code 0 with the stored path, or 1 with the reason. */
    public interface UploadCallback {
        void onResult(int code, String result, String message);
    }

    public static synchronized FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    /**
     * Full URL of a path the server gave for an uploaded file; null when there is no path (no head
     * image yet), which MainFragment takes as "draw the default head now".
     */
    public static String buildUrl(String path) {
        // The server's path starts with "/", so "/a.jpg" becomes MEDIA_HOST + "/a.jpg".
        return path == null || path.isEmpty() ? null : MEDIA_HOST + path;
    }

    /** MD5 of the file as hex bytes separated by spaces (HexUtil); callers strip the spaces. */
    public String computeMd5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return HexUtil.toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // MessageDigest reports a missing algorithm as a checked exception; it is passed on as
            // IOException so callers handle one failure type.
            throw new IOException(e);
        }
    }

    /** Uploads an image with its MD5 as the signature the server checks the upload against. */
    public void postSignFileAsync(String filePath, String md5, UploadCallback callback) {
        File file = new File(filePath);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("sign", md5)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        post(body, callback);
    }

    /** Uploads a chat file under the given name. */
    public void upload(String filePath, String fileName, UploadCallback callback) {
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)))
                .build();
        post(body, callback);
    }

    private void post(RequestBody body, final UploadCallback callback) {
        Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure, timeout or cancel gives code 1 with the exception message,
                // which may be null.
                callback.onResult(1, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json;
                try {
                    // The HTTP status is not checked; only return_code decides. A body that is not
                    // JSON lands in the catch as code 1.
                    json = new JSONObject(response.body().string());
                } catch (Exception e) {
                    callback.onResult(1, null, e.getMessage());
                    return;
                } finally {
                    // Closing here does not affect the lines below, since the body has already
                    // been read into a string.
                    response.close();
                }
                // optInt gives 0 for a missing return_code, which counts as failure. optString
                // gives "" for a missing data, which buildUrl turns into null.
                if (json.optInt("return_code") == 200) {
                    callback.onResult(0, json.optString("data"), json.optString("return_msg"));
                } else {
                    callback.onResult(1, null, json.optString("return_msg"));
                }
            }
        });
    }
}
