package com.melderio.mihome.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.ui.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders (downloads, images, crash logs) and file helpers. The folders lie in the
 * app's own external storage, which needs no permission, or in its internal storage when there is
 * no external storage.
 */
public class FileUtils {

    private static String baseDir() {
        Context context = DaemonApplication.getAppContext();
        // This is null when shared storage is not available. The internal folder is then used, so
        // paths can differ between runs.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Creates the folder when missing and returns its path. */
    public static String ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The mkdirs result is not looked at. The path comes back either way, and a folder
            // that could not be made shows up as a failed write.
            dir.mkdirs();
        }
        return path;
    }

    /** Where downloaded files (update APK, school files, chat and SOS media) are kept. */
    public static String getDownloaderPath() {
        return ensureDirectory(baseDir() + File.separator + "download");
    }

    /** Folder of picked and compressed images and video thumbnails; ends with a separator. */
    public static String getImagesDir() {
        // The trailing separator lets callers append a file name directly, as ThumbnailLoader does
        // with its key.
        return ensureDirectory(baseDir() + File.separator + "images") + File.separator;
    }

    public static String getLogPath() {
        return ensureDirectory(baseDir() + File.separator + "log");
    }

    /** The last part of a path, or null when there is none. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // File drops a trailing separator, so "a/b/" gives "b"; "" gives null.
        String name = new File(path).getName();
        return name.isEmpty() ? null : name;
    }

    /**
     * A readable file path for a picked image: a file Uri gives its path, a content Uri is copied
     * into the images folder. Null when the content cannot be read.
     */
    public static String resolveFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The time in the name keeps copies apart. The suffix is .jpg whatever the picked content
        // is.
        File file = new File(getImagesDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for some providers; that counts as unreadable.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Puts the picture into the phone's gallery and tells the user whether that worked. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "mihome_" + System.currentTimeMillis(), null);
        // insertImage returns null when the gallery insert fails, which selects the failure toast.
        ToastUtil.makeText(context, url != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
