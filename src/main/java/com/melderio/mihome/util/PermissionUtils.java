package com.melderio.mihome.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. The request... methods return true when the permissions are already
 * held; otherwise they ask the user and return false, and the answer comes back through the
 * screen's onRequestPermissionsResult, which hands it to onRequestPermissionsResult here.
 */
public class PermissionUtils {

    /** Answer to a permission request: the granted and the refused permissions, each with a flag
     * telling whether they were all of the asked ones. */
    public interface PermissionCallback {
        void onGranted(int requestCode, List<String> perms, boolean isAllGranted);

        void onDenied(int requestCode, List<String> perms, boolean isAllDenied);
    }

    /**
     * Request code of the storage request a file screen makes on opening; above any file position,
     * which its file taps use as their request code.
     */
    public static final int STORAGE_ON_OPEN = 0xffff;

    /**
     * Storage permissions. From Android 10 the app writes only to its own folders and to the
     * gallery through MediaStore, which need no storage permission, so none is asked there.
     */
    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[0];
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static String[] join(String[] first, String... more) {
        String[] all = new String[first.length + more.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for those of the permissions that are not held yet; true when all are held already. */
    private static boolean request(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        return request(activity, requestCode, storagePermissions());
    }

    public static boolean requestCameraAndStoragePermission(Activity activity, int requestCode) {
        return request(activity, requestCode, join(storagePermissions(), Manifest.permission.CAMERA));
    }

    public static boolean hasCameraAndStoragePermission(Context context) {
        return hasPermissions(context, join(storagePermissions(), Manifest.permission.CAMERA));
    }

    public static boolean requestLocationPermission(Activity activity, int requestCode) {
        return request(activity, requestCode, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /** The chat screen's permissions: microphone for voice, camera for photos and video, storage. */
    public static boolean checkPermissions(Activity activity, int requestCode) {
        return request(activity, requestCode, join(storagePermissions(),
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA));
    }

    /** Splits the answer into granted and refused permissions and reports each part that is not empty. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(requestCode, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(requestCode, denied, granted.isEmpty());
        }
    }
}
