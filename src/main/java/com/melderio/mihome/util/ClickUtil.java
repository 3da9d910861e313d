package com.melderio.mihome.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers the screens share: click throttling, the soft keyboard, value labels, the
 * device function lists, installed-app checks and the password encoding sent to the server.
 */
public class ClickUtil {
    /** Clicks closer together than this count as one. */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * One timestamp for the whole app: a click on one button throttles a click on any other.
     */
    private static long lastClickTime;

    /** True when the previous click was less than 500 ms ago; the caller then ignores this one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Every call updates the time, so in a steady stream of clicks 400 ms apart, all but the
        // first are ignored.
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True when the touch lands outside the focused input field, so the keyboard should close. */
    public static boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // The edges count as inside; touches on them keep the keyboard.
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }

    /** Passwords and codes go to the server Base64-encoded; callers trim the trailing newline. */
    public static String encode(String value) {
        // Base64.DEFAULT ends the text with a newline and wraps long input; the bytes use the
        // platform charset.
        return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
    }

    /**
     * Looks the URL's host up through the system resolver and returns its address as text, so
     * the dispatcher host can be set per machine (hosts file or DNS).
     */
    public static String resolveHost(Context context, String url) throws UnknownHostException {
        String host = URI.create(url).getHost();
        // Blocks while the resolver answers; keep it off the main thread.
        return InetAddress.getByName(host).getHostAddress();
    }

    /** Reads one query parameter from a scanned URL, e.g. imei=... ; null when it is absent. */
    public static String getUrlParam(String url, String key) {
        int start = url.indexOf('?');
        // Without '?' the whole string is read as the query.
        String query = start >= 0 ? url.substring(start + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // The first matching pair wins; an empty key or a pair without '=' is skipped, and the
            // value is not URL-decoded.
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    /**
     * Splits a device's comma-separated function codes (funcs / vipFuncs of reply 218). A null
     * string gives null, which the screens read as "no list".
     */
    public static List<String> parseFuncs(String funcs) {
        if (funcs == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String code : funcs.split(",")) {
            // Spaces around codes are dropped and empty parts skipped: " 3, ,5" gives [3, 5], and
            // "" gives an empty list.
            if (!code.trim().isEmpty()) {
                list.add(code.trim());
            }
        }
        return list;
    }

    /**
     * Splits the des2 text of a VIP charge pack (duration, then one or two "label:price" parts)
     * at the commas; null when it has fewer than two parts.
     */
    public static List<String> splitDes2(String des2) {
        if (des2 == null) {
            return null;
        }
        // split drops trailing empty parts, and the list from Arrays.asList is fixed-size: callers
        // cannot add or remove.
        List<String> parts = Arrays.asList(des2.split(","));
        return parts.size() < 2 ? null : parts;
    }

    /**
     * Label of a week-day bit set (bit 0 Sunday up to bit 6 Saturday): 127 every day, 65 the
     * weekend, 62 school days, otherwise the day names.
     */
    public static String getFrequencyText(int frequency) {
        // 127 is all seven bits; 65 is bits 0 and 6, Sunday and Saturday; 62 is bits 1 to 5,
        // Monday to Friday.
        if (frequency == 127) {
            return "每天";
        } else if (frequency == 65) {
            return "周末";
        } else if (frequency == 62) {
            return "上学日";
        }
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        StringBuilder sb = new StringBuilder();
        // Monday first, Sunday last, as the week is shown on the screens.
        for (int i = 1; i <= 7; i++) {
            // i = 7 maps to 0, so Sunday comes last: 3 gives "周一,周日", and 0 gives "".
            int day = i % 7;
            if ((frequency & (1 << day)) != 0) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(names[day]);
            }
        }
        return sb.toString();
    }

    /** Size in KB as text (KB, MB or GB); 0 or less gives "". */
    public static String formatSize(long kb) {
        if (kb <= 0) {
            return "";
        } else if (kb < 1024) {
            return kb + "KB";
        } else if (kb < 1024 * 1024) {
            // 1536 KB gives "1.50MB"; the switch to GB comes at 1048576 KB.
            return String.format("%.2fMB", kb / 1024f);
        }
        return String.format("%.2fGB", kb / (1024f * 1024f));
    }

    public static String formatCount(int count) {
        return String.valueOf(count);
    }

    /** The VIP type number shown in brackets after the VIP label; 0 or less is the free level. */
    public static String formatVipType(int type) {
        return type > 0 ? "类型" + type : "免费";
    }

    /** Device kind by the platform number of reply 218. */
    public static String getPlatformName(int platform) {
        switch (platform) {
            case 1:
                return "安卓手机";
            case 2:
                return "安卓平板";
            case 3:
                return "专用手机";
            case 4:
                return "电视";
            case 5:
                return "电脑";
            case 9:
            case 11:
                return "华为手机";
            case 10:
            case 12:
                return "华为平板";
            default:
                return "设备";
        }
    }

    /** Why a locked device is locked (reason of push 288); 6 low battery, 7 power saving. */
    public static String getLockReasonText(int reason) {
        switch (reason) {
            case 1:
                return "家长锁屏";
            case 2:
                return "时段锁屏";
            case 3:
                return "护眼锁屏";
            case 6:
                return "电量过低锁屏";
            case 7:
                return "省电模式锁屏";
            default:
                return "已锁屏";
        }
    }

    public static String getUnlockReasonText(int reason) {
        switch (reason) {
            case 1:
                return "家长解锁";
            default:
                return "未锁屏";
        }
    }

    /** True for emoji and other characters outside the basic plane that the server cannot keep. */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A surrogate marks any character outside the basic plane; 0x2600 to 0x27BF adds the
            // symbol and dingbat blocks.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only whether the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // Check before startActivity: with no matching activity, starting it throws.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Routes sound to the loudspeaker in normal mode before a voice message is played. */
    public static void prepareAudioPlayback(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(AudioManager.MODE_NORMAL);
        am.setSpeakerphoneOn(true);
    }
}
