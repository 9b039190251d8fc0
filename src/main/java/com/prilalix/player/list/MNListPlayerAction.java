/*
 * Tile contract: setDevice binds a device, then startPlayer and stopPlayer open and close its
 * stream.
 */
package com.prilalix.player.list;

import com.cyravio.camera.base.DevicesBean;

public interface MNListPlayerAction {
    /**
     * 设置当前的设备
     */
    void setDevice(DevicesBean devicesBean);

    /**
     * 开始播放
     */
    void startPlayer();

    /**
     * 停止播放
     */
    void stopPlayer();
}
