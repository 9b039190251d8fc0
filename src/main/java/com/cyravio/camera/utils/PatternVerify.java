/*
 * Checks user input against regular expressions and formats numbers or text for display.
 * String.matches tests the whole text, so a partial match never passes. Every check returns false
 * for null instead of throwing.
 */
package com.cyravio.camera.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PatternVerify {

    /**
     * Digits only, at least one.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }

    public static boolean verifyEmial(String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /**
     * A phone number: 5 to 15 digits, an optional leading "+".
     */
    public static boolean verifyMobile(String mobile) {
        return mobile != null && mobile.matches("^\\+?[0-9]{5,15}$");
    }

    /**
     * Dotted IPv4 text with four parts of 0 to 255.
     */
    public static boolean isLegalIp(String ip) {
        // Each part rejects leading zeros, so "01" fails. "256" also fails, because after "25"
        // only a digit from 0 to 5 is allowed.
        return ip != null && Pattern.matches("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$", ip);
    }

    /**
     * Names: letters (any script), digits, spaces, '_' and '-' only.
     */
    public static boolean isLegalString(String str) {
        return str != null && str.matches("^[\\p{L}\\p{N} _-]+$");
    }

    /**
     * JSON array text of the values, e.g. [0,1,2].
     */
    public static String arrayToString(int[] array) {
        StringBuilder sb = new StringBuilder("[");
        // A null array gives "[]", the same as an empty array.
        for (int i = 0; array != null && i < array.length; i++) {
            sb.append(i == 0 ? "" : ",").append(array[i]);
        }
        return sb.append("]").toString();
    }

    /**
     * Groups of four characters split by spaces, e.g. a card number.
     */
    public static String getFormatString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The lookahead (?=.) stops a space from being added after the last group. For example,
        // "12345678" becomes "1234 5678", with no trailing space.
        return str.replaceAll("(.{4})(?=.)", "$1 ");
    }
}
