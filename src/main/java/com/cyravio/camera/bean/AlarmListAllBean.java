package com.cyravio.camera.bean;

import java.util.List;

/**
 * Alarm list page reply.
 */
public class AlarmListAllBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<AlarmsBean> alarms;

    public List<AlarmsBean> getAlarms() { return alarms; }
    public void setAlarms(List<AlarmsBean> alarms) { this.alarms = alarms; }
}
