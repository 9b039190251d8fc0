package com.cyravio.camera.utils;

/**
 * 中文环境 cn
 * 美国环境 us
 */
public class Local {
    /**
     * Region codes; both fields are mutable statics.
     */
    public static String CN = "cn";
    public static String US = "us";
}
