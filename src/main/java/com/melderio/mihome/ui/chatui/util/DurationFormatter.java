package com.melderio.mihome.ui.chatui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.util.DateUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the chat screens: voice lengths, time labels between messages, sizes, file
 * names from the time, local files and opening a file in another app.
 */
public class DurationFormatter {

    /** Messages closer together than this share one time label. */
    private static final long LABEL_GAP_MILLIS = 5 * 60 * 1000;

    private DurationFormatter() {
    }

    /** A voice length in milliseconds as seconds, e.g. 5" or, from a minute on, 1'05". */
    public static String format(Long millis) {
        // Integer division drops the rest, e.g. 1999 ms gives 1". A null millis throws on
        // unboxing.
        long seconds = millis / 1000;
        if (seconds < 60) {
            return seconds + "\"";
        }
        // For example, 65000 ms is 65 s and gives 1'05". Minutes are not capped, so 3700 s gives
        // 61'40".
        return seconds / 60 + "'" + String.format(Locale.CHINA, "%02d", seconds % 60) + "\"";
    }

    /**
     * Time label shown above a message: for the first message and for one sent five minutes or
     * more after the one before, else null. Today's messages show "HH:mm", older ones the date too.
     */
    public static String formatTimeLabel(MessageBean before, MessageBean message) {
        Date time = DateUtils.parseDate(message.getCreateTime());
        // A time that cannot be parsed gets no label, even on the first message.
        if (time == null) {
            return null;
        }
        Date beforeTime = before == null ? null : DateUtils.parseDate(before.getCreateTime());
        // The gap is measured from the message before, not from the last label. A long run of
        // messages each under five minutes apart shows one label. A message older than the one
        // before gets no label.
        if (beforeTime != null && time.getTime() - beforeTime.getTime() < LABEL_GAP_MILLIS) {
            return null;
        }
        // "Today" comes from the device clock and its default time zone.
        Calendar today = Calendar.getInstance();
        Calendar sent = Calendar.getInstance();
        sent.setTime(time);
        boolean sameDay = today.get(Calendar.YEAR) == sent.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == sent.get(Calendar.DAY_OF_YEAR);
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(sameDay ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(time);
    }

    /** The current time as "yyyyMMddHHmmss", used to name new files. */
    public static String getTimeString() {
        // Second resolution, so two names made within the same second are equal.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** true when the path names an existing, non-empty file. */
    public static boolean isFileAvailable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A zero-length file counts as unavailable.
        return file.isFile() && file.length() > 0;
    }

    /** true for a path on this device, false for a web address. */
    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && !path.startsWith("http://") && !path.startsWith("https://");
    }

    /** An Intent that lets the user open the file with an app for its type (from its extension). */
    public static Intent getOpenFileIntent(String path, Context context) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.melderio.mihome.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        return intent;
    }
}
