/*
 * Checks a password against the app's rule; null fails.
 */
package com.cyravio.camera.utils;

public class Validate {

    /**
     * Password rule: 6 to 16 characters of letters and digits, holding both.
     */
    public static boolean isNumAndChar(String str) {
        // The two lookaheads require at least one digit and one letter. The class and {6,16} fix
        // the characters and the length.
        return str != null && str.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    }
}
