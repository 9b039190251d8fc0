/*
 * Static helper that formats a message and throws it as an IllegalArgumentException.
 */
package com.prilalix.okhttp.utils;

/**
 * 异常处理
 */

public class Exceptions {
    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }

}
