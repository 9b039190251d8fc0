/*
 * Marker event; its one private field is a fixed text label without accessors.
 */
package com.cyravio.camera.event;

/**
 * 刷新NVR IPC的在线状态
 */
public class RefreshNvrIpcExistEvent {

    private String action="刷新NVR IPC的在线状态";


}
