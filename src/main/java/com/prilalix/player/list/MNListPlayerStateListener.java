package com.prilalix.player.list;

import com.cyravio.camera.base.DevicesBean;

/**
 * Called by each list player to report its state and task context for a device.
 */
public interface MNListPlayerStateListener {
    /**
     * 播放状态改变监听器
     *
     * @param device  设备
     * @param state   状态
     * @param context 上下文
     */
    void onPlayerStateChanged(DevicesBean device, MNListPlayerState state, long context);
}
