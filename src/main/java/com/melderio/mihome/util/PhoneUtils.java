package com.melderio.mihome.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Facts about this phone that the server requests carry (device id, model, app version) and the
 * phone-number check of the login and binding screens.
 */
public class PhoneUtils {

    /** The app's version name, e.g. "3.0", sent with the login request. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text, not null, when the package is not found.
            return "";
        }
    }

    /**
     * The phone's IMEI, which the server takes as the device identity. Where the system does not
     * give it out (no permission, Android 10 and later) the Android id stands in for it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null: "" when neither id can be read.
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    public static boolean isPhoneNumber(String phone) {
        // Only the bare 11 digits pass; spaces, dashes or a +86 prefix fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
