package com.cyravio.camera.network;

public class Api {
    /**
     * Retrofit base URL. Every PrilaLixAPI path starts with "/", so only this URL's host is kept.
     */
    public static String APP_DEFAULT_DOMAIN = "https://api.cloud.example";
}
