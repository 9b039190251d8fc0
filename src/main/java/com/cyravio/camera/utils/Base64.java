/*
 * Wraps the basic java.util.Base64 coder; decode throws IllegalArgumentException on malformed
 * text, including line breaks.
 */
package com.cyravio.camera.utils;

/**
 * Standard Base64 text of bytes and back.
 */
public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
