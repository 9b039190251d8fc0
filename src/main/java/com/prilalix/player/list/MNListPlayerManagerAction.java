/*
 * Declares the manager's actions: take the device list, set the visible range, release players,
 * and read per-serial context and state.
 */
package com.prilalix.player.list;

import com.cyravio.camera.base.DevicesBean;

import java.util.List;

public interface MNListPlayerManagerAction {

    public void setDeviceList(List<DevicesBean> deviceList);

    public void setPlayArea(int firstJsp, int endJsp);

    public void releaseAllPlayer();

    public void releaseAllPlayerExcludeSn(DevicesBean devicesBean);

    public long getTaskContext(String sn);

    public MNListPlayerState getPlayerState(String sn);
}
