/*
 * Small shared helpers: a tap throttle, an installation id, a dark-theme test and parsing of
 * scanned device codes. The throttle and the id keep static state, guarded by the class lock.
 * getSn and getVn parse a code the same way: a key=value or JSON form first, then a split into
 * fields.
 */
package com.cyravio.camera.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.UUID;

public class Utils {
    /**
     * Shared by both throttles, so a tap accepted by one also counts against the other.
     */
    private static long lastClickTime;
    private static String uniqueId;

    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    public static boolean isFastClick2000() {
        return isFastClick(2000);
    }

    /**
     * True for a repeat tap within interval ms of the last accepted one.
     */
    private static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        // Example: a tap accepted at 10000 ms and another at 10600 gives 600 < 1000, so it is
        // refused and lastClickTime stays. One at 11000 gives a gap of 1000 and is accepted.
        // Refused taps never move the window.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Id of this installation, made once and kept in the "Config" preferences.
     */
    public static synchronized String getUniqueDeviceID() {
        // Cached in memory after the first call, so only the first call reads preferences.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = SharedPreferUtils.read("Config", "uuid", "");
            if (TextUtils.isEmpty(uniqueId)) {
                // A random UUID without dashes: 32 hex characters.
                uniqueId = UUID.randomUUID().toString().replace("-", "");
                SharedPreferUtils.write("Config", "uuid", uniqueId);
            }
        }
        return uniqueId;
    }

    public static boolean isDarkTheme(Context context) {
        // Keeps only the night bits of uiMode; "undefined" counts as not dark.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Serial of a scanned device code: the "sn" value of "sn=..&vn=.." or {"sn":..}, else the first
     * field of a code split by ',', ';', '|' or a line break. Empty when nothing fits.
     */
    public static String getSn(String code) {
        // Example: "sn=AB12CD34&vn=XY9" gives AB12CD34 here.
        String sn = valueOf(code, "sn");
        if (sn == null) {
            String[] parts = split(code);
            // Fallback example: "AB12CD34,998877" splits into two fields and gives AB12CD34.
            sn = parts.length > 0 ? parts[0] : "";
        }
        // Any candidate that is not 6 to 32 letters or digits becomes "". This includes a key
        // match shorter than 6 characters.
        return sn.matches("[A-Za-z0-9]{6,32}") ? sn : "";
    }

    /**
     * Verification code of a scanned device code: "vn" value, else the second field; empty if none.
     */
    public static String getVn(String code) {
        String vn = valueOf(code, "vn");
        if (vn == null) {
            String[] parts = split(code);
            // A second field holding "=" is a key-value pair, not a code. Example: "AB12CD34,x=1"
            // gives "".
            vn = parts.length > 1 && !parts[1].contains("=") ? parts[1] : "";
        }
        return vn;
    }

    private static String[] split(String code) {
        // Spaces around separators are removed by the pattern, and at the ends by trim. Null gives
        // an empty array.
        return code == null ? new String[0] : code.trim().split("\\s*[,;|\\n\\r]\\s*");
    }

    private static String valueOf(String code, String key) {
        if (code == null) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:^|[?&;,{\\s\"])" + key + "\"?\\s*[=:]\\s*\"?([A-Za-z0-9]+)").matcher(code);
        return m.find() ? m.group(1) : null;
    }
}
