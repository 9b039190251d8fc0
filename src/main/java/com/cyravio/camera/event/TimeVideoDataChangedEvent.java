/*
 * Event holding one private id string, with no constructor arguments or accessors.
 */
package com.cyravio.camera.event;

/**
 * 当为某个设备开启了短视频服务时，应该立即更新该设备的时间
 */
public class TimeVideoDataChangedEvent {
    private String id;

}
